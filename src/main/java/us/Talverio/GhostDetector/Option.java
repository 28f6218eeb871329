package us.Talverio.GhostDetector;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Options screen, opened by Scan and Options on uno. Its boxes set the preferences that GhoDe
 * reads, and Start opens GhoDe.
 */
public class Option extends Activity {
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same file and mode as GhoDe and the tests read. Any other name and the boxes would
		// change nothing there.
		prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		this.setContentView(R.layout.option);

		// Each default must match GhoDe's, or a box could show a state that GhoDe does not act on.
		box(R.id.sens, "sens", false);
		box(R.id.max, "max", false);
		box(R.id.talk, "talk", true);

		Button start = findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), GhoDe.class));
			}
		});
	}

	// Shows the saved value, with GhoDe's default, and saves each change at once.
	private void box(int id, final String key, boolean byDefault) {
		CheckBox box = findViewById(id);
		box.setChecked(prefs.getBoolean(key, byDefault));
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// commit writes before returning, so the value is stored before Start can be
				// pressed.
				prefs.edit().putBoolean(key, checked).commit();
			}
		});
	}
}
