/*
 * Runs a full-screen, screen-on Activity that loops a background sound and, while resumed, drives
 * a scripted sequence from a timer. A background thread sleeps for speed ms and then posts one
 * tick to the main thread, and each tick raises the counter visible. Certain counts start
 * vibration patterns, move ghostPreview through stages 1 to 3, fire a particle burst and a second
 * sound, and finally raise a stored count of ghosts found. After that it asks whether to open
 * Talkin or show an ad. onResume starts the thread, and onPause ends it and stops the sounds and
 * vibration.
 */
package us.Talverio.GhostDetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class GhoDe extends Activity {


    /**
     * Loaded in onCreate, whose listener reloads it after each close. onBackPressed replaces that
     * listener with one that finishes the Activity instead.
     */
    private InterstitialAd mInterstitialAd;
    private SharedPreferences prefs;
    /**
     * Vibrator patterns made of a start delay of 0 followed by on and off times in ms. They are
     * passed with repeat index 0, so each loops until cancel(), and the pulses get shorter at each
     * stage (500, 300, 100).
     */
    private long pattern1[] = {0, 500, 500};
    private long pattern2[] = {0, 300, 300};
    private long pattern3[] = {0, 100, 100};
    private Vibrator vibrator;
    private Thread thread;
    private MediaPlayer mPlayer;
    private MediaPlayer mPlayer2;
    /**
     * These are static so the static setParticleSystem can reach them. They hold whichever
     * Activity was created last, until that Activity is destroyed.
     */
    private static ParticleSystem particleSystem;
    /**
     * Loop flag for the thread from makeit(). onResume sets it and onPause clears it.
     */
    private boolean runned = true;
    private static GhoFin ghostPreview;
    private static Context context;
    /**
     * Tick counter, changed only inside Runnables posted to the main thread. After 30 no branch
     * matches, so while the dialog is open the counter keeps rising with no effect until a dialog
     * button sets it back to 0.
     */
    private int visible = 0;
    /**
     * Milliseconds between ticks: 1000 by default, or 700 when the "sens" preference is on.
     */
    int speed = 1000;
    Activity activity = this;

    @Override
    protected void onDestroy() {
        // MediaPlayer.create returns null if it fails, so any exception here is swallowed and
        // onDestroy still goes on.
        try {
            mPlayer.stop();
            mPlayer.release();
        } catch (Exception e) {
        }
        // Clears the statics only if they belong to this instance, so a newer GhoDe's references
        // are left as they are.
        if (context == this) {
            context = null;
            ghostPreview = null;
            particleSystem = null;
        }
        super.onDestroy();
    }

    private void ads() {

         // Tries the sources in order: the AdMob interstitial if it is loaded, then the Unity
         // "video" placement if it is ready and of type SHOW_AD, and otherwise StartApp.
         if (System.currentTimeMillis()>AdConfig.time) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (UnityMonetization.isReady("video")) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ((ShowAdPlacementContent) placementContent).show(this, null);
                }
            } else {
                StartAppAd.showAd(activity);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same order as ads(), but each ad ends the Activity when it closes or finishes.
        // The StartApp branch calls super.onBackPressed() right away.
        if (System.currentTimeMillis()>AdConfig.time) {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        finish();
                    }
                });
                mInterstitialAd.show();
            } else if (UnityMonetization.isReady("video")) {
                PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
                if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                    ((ShowAdPlacementContent) placementContent).show(this, new IShowAdListener() {
                        @Override
                        public void onAdStarted(String s) {

                        }

                        @Override
                        public void onAdFinished(String s, UnityAds.FinishState finishState) {
                            finish();
                        }
                    });
                }
            } else {
                StartAppAd.onBackPressed(this);
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView, so the window setup runs first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // A stored "sens" flag shortens the tick to 700 ms. makeit() also checks for 700 to skip
        // ticks.
        if (prefs.getBoolean("sens", false)) {
            speed = 700;
        }

        MobileAds.initialize(this, AdConfig.admobID);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdConfig.admobAdsID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close, so the next call to ads() usually finds an interstitial ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        UnityMonetization.initialize(this, AdConfig.unityID, null, false);

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .build(this, AdConfig.flurryID);

        StartAppSDK.init(this, AdConfig.startapp, true);

        StartAppAd.disableSplash();


        setContentView(R.layout.ound);

        // Kept static so the static setParticleSystem() can use it as the burst origin.
        ghostPreview = findViewById(R.id.svbrg);

        // The looping ambient sound. onPause pauses it and onResume starts it again.
        mPlayer = MediaPlayer.create(this, R.raw.wf);
        try {
            mPlayer.setLooping(true);
            mPlayer.start();
        } catch (Exception e) {
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Creates the background effect: 120 particles, each living 29500 ms, with 4 emitted per
        // second. setParticleSystem() also treats this field being non-null as its signal to run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            particleSystem = new ParticleSystem(this, 120, R.drawable.brthyh, 29500);
            particleSystem.setSpeedByComponentsRange(0.01f, 0.04f, -0.01f, -0.02f)
                    .setAcceleration(0.0000003f, 30)
                    .setInitialRotationRange(0, 360)
                    .addModifier(new AlphaModifier(0, 255, 0, 300))
                    .addModifier(new AlphaModifier(255, 20, 300, 12000))
                    .addModifier(new ScaleModifier(0.04f, 1.2f, 300, 13000))
                    .emit(-5000, -5000, 4);
        }

    }

    /**
     * Creates the Handler on the calling thread, which is the main thread when called from
     * onResume. Every counter change therefore runs on the UI thread and needs no locking.
     */
    private void makeit() {
        final Handler mHandler = new Handler();
        thread = new Thread(new Runnable() {
            public void run() {
                // runned is cleared in onPause, and the interrupt wakes the sleep and ends this
                // loop, even when onResume has already set runned again for a new thread.
                while (runned) {
                    try {
                        Thread.sleep(speed);
                        mHandler.post(new Runnable() {
                            public void run() {
                                visible++;
                                // In sensitive mode the first tick jumps to 4, so every stage
                                // comes three ticks early. Count 9 arrives after 6 ticks of 700 ms
                                // (4.2 s) instead of 9 ticks of 1000 ms (9 s).
                                if (visible == 1) {
                                    if (speed == 700) {
                                        visible += 3;
                                    }
                                } else if (visible == 9) {
                                    try {
                                        // Repeat index 0 keeps this pattern looping until a later
                                        // cancel().
                                        vibrator.vibrate(pattern1, 0);
                                    } catch (Exception e) {
                                    }
                                } else if (visible == 14) {
                                    try {
                                        // Cancels the current pattern before starting a faster
                                        // one, so only one pattern runs at a time.
                                        vibrator.cancel();
                                        vibrator.vibrate(pattern2, 0);
                                    } catch (Exception e) {
                                    }
                                } else if (visible == 22) {
                                    try {
                                        vibrator.cancel();
                                        vibrator.vibrate(pattern3, 0);
                                    } catch (Exception e) {
                                    }
                                    // ghostPreview is null once the Activity that set it has been
                                    // destroyed, so the stage call is skipped.
                                    if (ghostPreview != null)
                                        ghostPreview.playTheGame(1);
                                } else if (visible == 24) {
                                    // The stored "max" flag sets the music stream to its highest
                                    // volume just before the second sound plays.
                                    if (prefs.getBoolean("max", false)) {
                                        try {
                                            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                                        } catch (Exception e) {
                                        }
                                    }
                                    setParticleSystem();
                                    // Releases any earlier second player before making a new one,
                                    // so at most one is held.
                                    if (mPlayer2 != null)
                                        mPlayer2.release();
                                    mPlayer2 = MediaPlayer.create(GhoDe.this, R.raw.sx);
                                    mPlayer2.start();

                                } else if (visible == 25) {
                                    if (ghostPreview != null)
                                        ghostPreview.playTheGame(2);
                                } else if (visible == 30) {
                                    if (ghostPreview != null)
                                        ghostPreview.playTheGame(3);
                                    // Stops the background emission started in onCreate. onResume
                                    // does not restart it.
                                    particleSystem.stopEmitting();
                                    try {
                                        vibrator.cancel();
                                    } catch (Exception e) {
                                    }

                                    // commit() writes the count synchronously, so the number shown
                                    // in the dialog is already stored.
                                    int value = prefs.getInt("ghostNO", 0) + 1;
                                    prefs.edit().putInt("ghostNO", value).commit();
                                    // The "talk" flag, on by default, decides whether to offer the
                                    // chat. Because the dialog cannot be cancelled, the counter
                                    // only resets through one of its buttons.
                                    if (prefs.getBoolean("talk", true)) {
                                        new AlertDialog.Builder(context)
                                                .setTitle("Ghost found!")
                                                .setCancelable(false)
                                                .setMessage("You have found ghost number " + value + "!\n" + "Do you want to chat " +
                                                        "with this ghost?")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {
                                                        // Resets the counter so the whole sequence can play
                                                        // again.
                                                        startActivity(new Intent(getApplicationContext(), Talkin.class));
                                                        visible = 0;
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int which) {
                                                        // Shows an ad through the same source order as
                                                        // ads(), then resets the counter.
                                                        ads();
                                                        visible = 0;
                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                                    } else
                                        visible = 0;
                                }
                            }
                        });
                    } catch (Exception e) {
                        // When onPause interrupts the thread during sleep, the
                        // InterruptedException lands here and the loop ends.
                        break;
                    }
                }
            }
        });
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new thread. The one from the previous pause was already
        // interrupted.
        runned = true;
        try {
            makeit();
        } catch (Exception e) {
        }
        try {
            if (!mPlayer.isPlaying())
                mPlayer.start();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag and interrupting the thread together stop the loop whether it is
        // asleep or about to check the flag.
        runned = false;
        try {
            mPlayer2.stop();
            mPlayer2.release();
            mPlayer2 = null;
        } catch (Exception e) {
        }
        try {
            mPlayer.pause();
        } catch (Exception e) {
        }
        // Wakes the sleeping thread so it exits now instead of after one more tick.
        if (thread != null)
            thread.interrupt();
        try {
            vibrator.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Fires a one-shot burst of 100 particles, each fading out over 4000 ms, from the ghostPreview
     * view. It uses the static Activity and view, so it only runs while particleSystem is set,
     * that is, after onCreate on HONEYCOMB or later and before onDestroy.
     */
    public static void setParticleSystem() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (particleSystem != null) {
                ParticleSystem ps2 = new ParticleSystem((Activity) context, 100, R.drawable.brthyh, 4000);
                ps2.setSpeedRange(0.1f, 0.4f)
                        .setRotationSpeed(100f)
                        .setFadeOut(4000)
                        .oneShot(ghostPreview, 100);
            }
        }
    }
}
