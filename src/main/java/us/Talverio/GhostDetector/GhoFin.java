package us.Talverio.GhostDetector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ghost on the detection screen (layout ound, id svbrg): unseen at first, more of it at
 * playTheGame(1) and (2), whole at (3).
 */
public class GhoFin extends ImageView {

	public GhoFin(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAlpha(0f);
	}

	public void playTheGame(int step) {
		// Alpha is step / 3: step 1 gives about 0.33, step 3 gives 1.
		setAlpha(step / 3f);
	}
}
