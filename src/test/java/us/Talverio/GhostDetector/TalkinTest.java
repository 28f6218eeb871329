/*
 * Sends one message to Talkin and checks the chat and the cleared field, then sends blanks and
 * checks that nothing is added.
 */
package us.Talverio.GhostDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TalkinTest {

    @Test
    public void aMessageGetsAnAnswerAndAnEmptyOneIsNotSent() {
        Talkin activity = Robolectric.setupActivity(Talkin.class);
        EditText message = activity.findViewById(R.id.message);
        TextView chat = activity.findViewById(R.id.chat);

        message.setText("Who are you?");
        activity.findViewById(R.id.send).performClick();
        // String.split drops the trailing empty string that the final newline leaves.
        String[] lines = chat.getText().toString().split("\n");
        assertEquals("You: Who are you?", lines[0]);
        // The answer is random, so the test checks only that it is in R.array.answers.
        String answer = lines[1].substring("Ghost: ".length());
        assertTrue(answer, Arrays.asList(activity.getResources().getStringArray(R.array.answers)).contains(answer));
        assertEquals("", message.getText().toString());

        String before = chat.getText().toString();
        // Spaces alone trim to nothing, so the chat must stay as it was.
        message.setText("  ");
        activity.findViewById(R.id.send).performClick();
        assertEquals(before, chat.getText().toString());
    }
}
