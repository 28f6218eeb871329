/*
 * Tests uno, the first screen, by clicking its buttons. More shows an ad and stays, Scan asks for
 * the camera and opens Option only once it is granted, and Options opens Option. About shows a
 * dialog holding uno.privacy, and back finishes.
 */
package us.Talverio.GhostDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnoTest {

    /**
     * Field initialisers run for each test, since JUnit makes a new instance per test method, so
     * every test gets a freshly set up uno.
     */
    private final uno activity = Robolectric.setupActivity(uno.class);
    private final ShadowActivity shadow = shadowOf(activity);

    private void assertOpened(Class<?> screen) {
        // getNextStartedActivity takes intents off a queue in order and gives null once none is
        // left.
        Intent next = shadow.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startsWithFourButtons() {
        for (int id : new int[] {R.id.gvbsrg, R.id.cawefe, R.id.gdrrd, R.id.hfyh}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The More button shows an ad, which closes at once and leaves uno open.
        activity.findViewById(R.id.gdrrd).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void scanAsksForCameraThenOpensOptionOnlyOnGrant() {
        activity.findViewById(R.id.gvbsrg).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Code 1 is the one that the calls to onRequestPermissionsResult below pass back.
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The system's permission screen, not Option.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());

        String[] camera = {Manifest.permission.CAMERA};
        activity.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_DENIED});
        // The permission screen's intent was taken above, so null means the denial opened nothing.
        assertNull(shadow.getNextStartedActivity());

        // The grant is recorded before the result arrives, so a permission check made then agrees
        // with it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(1, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertOpened(Option.class);
    }

    @Test
    public void scanWithCameraGrantedOpensOptionAtOnce() {
        // With the camera already granted, Option must be the very next intent, with no request
        // screen before it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.gvbsrg).performClick();
        assertOpened(Option.class);
    }

    @Test
    public void optionsButtonOpensOption() {
        activity.findViewById(R.id.hfyh).performClick();
        assertOpened(Option.class);
    }

    @Test
    public void aboutShowsPrivacyLink() {
        activity.findViewById(R.id.cawefe).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ABOUT", shadowOf(dialog).getTitle().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // Checking containment rather than equality leaves the rest of the message free.
        assertTrue(message.contains(uno.privacy));
    }

    @Test
    public void backClosesOnceTheAdHasClosed() {
        // As in GhoDeTest, no looper idle runs first, so finishing must begin within
        // onBackPressed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
