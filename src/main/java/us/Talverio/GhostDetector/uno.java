/*
 * Launch screen for a simulated ghost scanner: onCreate makes the window full-screen, starts the
 * ad and analytics SDKs, and wires four image buttons. The scan button goes through a camera
 * permission check before opening nextActivity, and a denied request falls through to ads(). ads()
 * and onBackPressed share one fallback chain, which only runs once the current time is past
 * AdConfig.time: a loaded AdMob interstitial first, then a ready Unity "video" placement, then
 * StartApp. On back press the same chain finishes the activity when the chosen ad closes.
 */
package us.Talverio.GhostDetector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class uno extends Activity {
	/**
	 * Target of the scan flow in runit and onRequestPermissionsResult; the options button opens
	 * Option.class without going through this field.
	 */
	private Class nextActivity = Option.class;
	Context context = this;
	Activity activity = this;
	private InterstitialAd mInterstitialAd;
	/**
	 * Appended to the message of the about dialog.
	 */
	public static final String privacy = "https://policy.example/privacy";
	SharedPreferences prefs;
	
	// Ads are only shown after a fixed point in time
	private void ads() {
		if (System.currentTimeMillis() > AdConfig.time) {
	    	// The first ad source that is available wins, so at most one ad is shown per call.
	    	if (mInterstitialAd.isLoaded()) {
	    		mInterstitialAd.show();
	    	} else {
		        if (UnityMonetization.isReady("video")) {
		               PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
		               // A ready placement whose type is not SHOW_AD leads to nothing being shown,
		               // and StartApp is not tried either.
		               if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
		                      ((ShowAdPlacementContent) placementContent).show(this, null);
		               }
		        } else {				    				    		
			    	StartAppAd.showAd(activity);		    	
		        }
	    	}
		}
	}
	
	@Override
	public void onBackPressed() {
		if (System.currentTimeMillis() > AdConfig.time) {
	    	if (mInterstitialAd.isLoaded()) {
	    		// Replaces the reload listener set in onCreate, so closing this ad finishes the
	    		// activity instead of loading a new interstitial.
	    		mInterstitialAd.setAdListener(new AdListener() {
				    @Override
				    public void onAdClosed() {
				        super.onAdClosed();
				        finish();
				    }
				});
	    		mInterstitialAd.show();
	    	} else {
		        if (UnityMonetization.isReady("video")) {
		               PlacementContent placementContent = UnityMonetization.getPlacementContent("video");
		               if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
		            	   ((ShowAdPlacementContent) placementContent).show(this, new IShowAdListener() {
		            		   
		            		    @Override
		            		    public void onAdStarted(String placementId) {
		            		    }
		            		    
		            		    @Override
		            		    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
		            		        // Runs for any finish state, so a skipped or failed Unity ad
		            		        // also closes the activity.
		            		        finish();
		            		    }
		            		});
		               }
		        } else {
					// Lets StartApp handle the back press before the normal back behaviour closes
					// the activity.
					StartAppAd.onBackPressed(this);
					super.onBackPressed();		        	
		        }	    				    				    		
	    	}
		}
	}		

	public void runit() {	
		// LOLLIPOP_MR1 is API 22, so this branch covers API 23 and up, where camera permission
		// must be granted at runtime; older versions grant it at install and open the next screen
		// directly.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1) { 
			final String[] PERMISSIONS = {Manifest.permission.CAMERA}; 
			if (!hasPermissions(context, PERMISSIONS)) {
	                // The answer arrives asynchronously in onRequestPermissionsResult, which
	                // matches on request code 1.
	                requestPermissions(PERMISSIONS, 1);
	        } else {
				startActivity(new Intent(getApplicationContext(), nextActivity));			
			}
		} else {
			startActivity(new Intent(getApplicationContext(), nextActivity));			
		}
	}
	
	public static boolean hasPermissions(Context context, String... permissions) {
	    // Yields true below API 23, for a null context or array, or for an empty array. Example:
	    // {CAMERA} not yet granted makes the loop return false.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
	        for (String permission : permissions) {
	            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
	                return false;
	            }
	        }
	    }
	    return true;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Re-checks the returned permission names instead of reading grantResults. A wrong request
		// code or a still-missing permission shows an ad instead of navigating.
		if (!(requestCode==1 && hasPermissions(context, permissions))) {
	    	ads();
		} else {
			startActivity(new Intent(getApplicationContext(), nextActivity));				
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

      	MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
    	// Loading starts right away so that isLoaded() can already be true when the user first
    	// triggers ads().
    	mInterstitialAd = new InterstitialAd(this);
    	mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
    	mInterstitialAd.loadAd(new AdRequest.Builder().build());		        	
    	mInterstitialAd.setAdListener(new AdListener() {
    	    @Override
    	    public void onAdClosed() {
    	        // Preloads the next interstitial so that later ads() calls have one ready.
    	        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    	    }
    	});
		
		// The last argument turns Unity test mode off.
		UnityMonetization.initialize(this, "YOUR_UNITY_GAME_ID", null, false);	

		new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true).build(this, "YOUR_FLURRY_API_KEY");			
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppAd.disableSplash();			   								

		this.setContentView(R.layout.a);
		
		ImageView scanButton = findViewById(R.id.gvbsrg);  
		scanButton.setOnClickListener(new View.OnClickListener() {	        	
        public void onClick(View v) { 
        	runit();
			}
		});	
		
		ImageView aboutButton = findViewById(R.id.cawefe);  
		aboutButton.setOnClickListener(new View.OnClickListener() {	        	
        public void onClick(View v) { 
					new AlertDialog.Builder(context).setTitle("ABOUT")
					.setCancelable(false)
					.setMessage("This app is a simulation of scanner for detecting ghosts. You can use it to scare friends!\n\nPrivacy policy: " + privacy)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { 
								// The dialog is not cancelable, so this button is the only way to
								// close it, and closing it always tries to show an ad.
								ads();
							}
					})
					.setIcon(android.R.drawable.ic_dialog_alert).show();
			}
		});	

		ImageView adButton = findViewById(R.id.gdrrd);  
		adButton.setOnClickListener(new View.OnClickListener() {	        	
        public void onClick(View v) { 
        	ads();															
			}
		});
		// Hides the ad button during the same period in which ads() would do nothing; INVISIBLE
		// keeps its space in the layout.
		if (System.currentTimeMillis() < AdConfig.time) {
			adButton.setVisibility(View.INVISIBLE);
		}

		ImageView optionsButton = findViewById(R.id.hfyh);  
		optionsButton.setOnClickListener(new View.OnClickListener() {	        	
        public void onClick(View v) {         	
        	startActivity(new Intent(getApplicationContext(), Option.class));
			}
		});
	}

}
