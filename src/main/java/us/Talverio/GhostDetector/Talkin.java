package us.Talverio.GhostDetector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

/**
 * Chat with the ghost, opened by Yes in GhoDe's "Ghost found!" dialog. Each message gets an
 * answer picked from R.array.answers.
 */
public class Talkin extends Activity {
	/**
	 * One generator for the whole activity.
	 */
	private final Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.talkin);

		final String[] answers = getResources().getStringArray(R.array.answers);
		final TextView chat = findViewById(R.id.chat);
		final EditText message = findViewById(R.id.message);
		Button send = findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// trim, so a message of only spaces counts as empty.
				String text = message.getText().toString().trim();
				// An empty message is not sent.
				if (text.length() > 0) {
					// nextInt(n) gives 0 to n-1. An empty answers array would throw here.
					chat.append("You: " + text + "\nGhost: " + answers[random.nextInt(answers.length)] + "\n");
					message.setText("");
				}
			}
		});
	}
}
