/*
 * Drives GhoDe under Robolectric in real time, with sleeps rather than a paused clock. Each test
 * first writes the Option preferences, with sens and max on and talk chosen per test. The tests
 * then check the whole sequence, the count with and without a dialog, pausing, and back.
 */
package us.Talverio.GhostDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GhoDeTest {

    private SharedPreferences prefs;
    private ActivityController<GhoDe> controller;
    private GhoDe activity;

    @Before
    public void setUp() {
        // The host's part, as a device's decoder: every sound lasts half a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Context app = RuntimeEnvironment.getApplication();
        // These are the same file and mode that Option uses, so these keys are the ones its boxes
        // save.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // Pausing stops a sequence, as pauseStopsTheSequence checks, so none runs on after its
        // test.
        controller.pause();
    }

    private void start(boolean talk) {
        // These are written before setup, so GhoDe has them from onCreate on.
        prefs.edit().putBoolean("sens", true).putBoolean("max", true).putBoolean("talk", talk).commit();
        controller = Robolectric.buildActivity(GhoDe.class).setup();
        activity = controller.get();
    }

    /** Lets GhoDe's thread tick, running what it posts, until done or about 25 s have passed. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // 1250 rounds of 20 ms is about 25 s; the loop only waits, and the asserts after it fail
        // if done never held.
        for (int i = 0; i < 1250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void aWholeSequenceFindsAGhostAndOffersAChat() throws InterruptedException {
        start(true);
        GhoFin ghost = activity.findViewById(R.id.svbrg);
        assertEquals(0f, ghost.getAlpha(), 0f);

        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ghost found!", shadowOf(dialog).getTitle().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("ghost number 1!"));
        assertEquals(1, prefs.getInt("ghostNO", 0));
        // Alpha 1 is step 3 of GhoFin.playTheGame, 3 / 3f.
        assertEquals(1f, ghost.getAlpha(), 0f);
        assertFalse(vibrating());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With max on, the music stream is expected at its highest volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Talkin.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTalkOffTheCountRisesWithNoDialog() throws InterruptedException {
        start(false);
        // The wait is on the count, not a dialog, so the null check that follows covers the whole
        // sequence.
        runUntil(() -> prefs.getInt("ghostNO", 0) == 1);
        assertEquals(1, prefs.getInt("ghostNO", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pauseStopsTheSequence() throws InterruptedException {
        start(true);
        // The first pattern starts at step 9 and the next one at step 14, about 7.7 s in.
        runUntil(this::vibrating);
        assertTrue(vibrating());
        controller.pause();
        // Vibration must stop within pause itself, before any looper idle.
        assertFalse(vibrating());
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(vibrating());
    }

    @Test
    public void backClosesOnceTheAdHasClosed() {
        start(true);
        activity.onBackPressed();
        // No looper idle runs between the call and the check, so finishing must begin within
        // onBackPressed.
        assertTrue(activity.isFinishing());
    }
}
