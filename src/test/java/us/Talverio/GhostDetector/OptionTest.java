/*
 * Checks that each Option box starts at its default and that one click saves the flipped value
 * under its key, then that Start opens GhoDe.
 */
package us.Talverio.GhostDetector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionTest {

    @Test
    public void boxesSaveTheirKeysAndStartOpensDetection() {
        Option activity = Robolectric.setupActivity(Option.class);
        // This is the same file and mode that Option.onCreate opens.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);

        String[] keys = {"sens", "max", "talk"};
        int[] ids = {R.id.sens, R.id.max, R.id.talk};
        // These match the defaults that Option passes to box, since nothing is saved yet.
        boolean[] defaults = {false, false, true};
        for (int i = 0; i < keys.length; i++) {
            CheckBox box = activity.findViewById(ids[i]);
            assertEquals(keys[i], defaults[i], box.isChecked());
            box.performClick();
            // The old value is the fallback, so only a saved change passes.
            assertEquals(keys[i], !defaults[i], prefs.getBoolean(keys[i], defaults[i]));
        }

        activity.findViewById(R.id.start).performClick();
        assertEquals(GhoDe.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
