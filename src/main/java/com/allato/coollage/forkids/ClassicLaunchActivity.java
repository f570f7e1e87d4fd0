/*
 * Launch screen: it shows the layout and a banner, records the display width in the CollageMaker
 * application object and prepares an interstitial whose listener shows it as soon as it loads. Two
 * SharedPreferences flags in the "stap" file decide the start-up path. The first launch hides the
 * pro view and initialises StartAppSearch without requesting an ad. Later launches request an
 * interstitial. onStart logs signing-key hashes and wires two share buttons, the tapit view opens
 * ChooseCollageActivity, and resuming with callApplovin set or pressing back requests another ad.
 */
package com.allato.coollage.forkids;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.searchboxsdk.android.StartAppSearch;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

@SuppressLint("NewApi")
public class ClassicLaunchActivity extends Activity implements View.OnClickListener{

	/**
	 * Created only in setUpAdmobAds on API levels above FROYO; loadInterstitial checks the same
	 * level, so it never reaches this field when it was not created.
	 */
	private InterstitialAd interstitialAd;
	/**
	 * Static, so it is shared by every instance; onCreate resets it to false, and while it is true
	 * each onResume requests an interstitial.
	 */
	public  static  boolean callApplovin= false;
	
	
	private void setUpAdmobAds() {
		try {
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
				interstitialAd = new InterstitialAd(this);
				interstitialAd
						.setAdUnitId(getString(R.string.admob_interstitial));

				// Because onAdLoaded calls showInterstitial, every successful loadInterstitial
				// ends in the ad being displayed; load failures are ignored.
				interstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						showInterstitial();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
					}

				});

			}
		} catch (Exception e) {

		}

	}

	public  void loadInterstitial(){
		try {
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
				AdRequest adRequest = new AdRequest.Builder()
						.build();
				interstitialAd.loadAd(adRequest);
			}

		} catch (Exception ex) {

		}
	}
	public  void showInterstitial(){
		// Guards against showing before the request has finished loading.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();

		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("launch","launchcalled");
		setContentView(R.layout.classic_launch_activity);
		AdmobController.callAdmobBanner(this);
		setUpAdmobAds();
		findViewById(R.id.tapit).setOnClickListener(this);

		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		// The cast throws ClassCastException unless the manifest's application class is
		// CollageMaker.
		CollageMaker collageCreator = (CollageMaker) this.getApplication();
        collageCreator.setScreenWidth(d.widthPixels);
		
		SharedPreferences stap = getSharedPreferences("stap",
				Context.MODE_PRIVATE);
		 callApplovin= false;
	
		// "onetim" is false only until the first launch finishes, so this branch runs once per
		// install (or per data clear), and no interstitial is requested on that run.
		if (!stap.getBoolean("onetim", false)) {
			findViewById(R.id.pro).setVisibility(View.GONE);				
			StartAppSearch.init(this);
			// commit() writes synchronously, so the flag is stored before onCreate continues.
			stap.edit()
			.putBoolean("onetim",
					true).commit();
		}

		else {	
			
			File f= new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Coollageforkids/");

			if (f.exists()) {
				// With the folder present, the first such launch requests an ad only when online
				// and sets "onetimpro" only then; offline, the flag stays false and the next
				// launch tries again.
				if(!stap.getBoolean("onetimpro", false)){
					if(isOnline()){
						loadInterstitial();
						stap.edit()
						.putBoolean("onetimpro",
								true).commit();
					}
					
				}
				else{
					loadInterstitial();
				}
			} else {

				loadInterstitial();

			}

		}

	}
	public void showProDialoge(){
		try {
			android.app.AlertDialog.Builder builder;
			// Holo panel theme only exists from HONEYCOMB (API 11), so older devices use the
			// default dialog style.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Panel);
				} else {
					builder = new AlertDialog.Builder(this);
				}
				builder.setIcon(R.drawable.pro_icon);
				builder.setTitle("Free Full Version");
				// Not cancelable, so the dialog closes only through one of its two buttons, and
				// each button cancels it.
				builder.setMessage("Great Festival Deal, We are glad to share full version of Collage Maker with lot more effects, frames and stickers.").setCancelable(false)
						.setPositiveButton("Get It Free", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
										
										
										startActivity(new Intent(Intent.ACTION_VIEW, Uri
														.parse("market://details?id=com.allato.coollage.forkids")));
										Toast.makeText(
												getApplicationContext(),
												"Festive offer collage maker full version free available.",
												Toast.LENGTH_SHORT).show();
									
								dialog.cancel();
							}
						})
						.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
		} catch (Exception e) {
			
		}
	}
	public void onProIcon(View v){
		showProDialoge();
	}
	@SuppressLint("NewApi")
	public void t_camera()
	{
	
	    // Only writes a fixed info message under the "tlog" tag.
	    Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void tt_camera()
	{
	    Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void ttt_camera()
	{
	    Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}
	public void tttt_camera()
	{
	    Log.i("tlog", "Check 1 2 3 Hello Hello.");
	}	
	/**
     * @return status of internet connectivity 
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network at all (null) as well as when it is neither
        // connected nor connecting.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
	@Override
	public void onClick(View v) {
		// Only the tapit view is handled; any other id falls to the default and does nothing.
		switch (v.getId()) {
		
		case R.id.tapit:
			Intent in = new Intent(this,
			ChooseCollageActivity.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (callApplovin) {
			loadInterstitial();
		}
	}

	@Override
	protected void onPause() {
		Log.i("checkAd", "onPause called");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.i("checkAd", "onStop called");
		super.onStop();
	}
	@Override
	protected void onStart() {
		super.onStart();
		try {
		    // For each signing certificate of this package, logs the Base64 of its SHA-1 digest
		    // ("SHA" is the SHA-1 alias); Base64.DEFAULT appends a trailing newline to each logged
		    // value.
		    PackageInfo info = getPackageManager().getPackageInfo(
		            "com.allato.coollage.forkids", 
		            PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Log.e("hashkey", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
		    }
		} catch (PackageManager.NameNotFoundException e1) {
		    Log.e("name not found", e1.toString());
		} catch (NoSuchAlgorithmException e) {
		    Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
		    Log.e("exception", e.toString());
		}
		  
		// Listeners are set again on every start, replacing the previous ones instead of stacking.
		findViewById(R.id.shareapp).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				   share.setType("text/plain");
				   String myString=getCaptionShareApp();
				   share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Awesome Split Camera");
			       share.putExtra(android.content.Intent.EXTRA_TITLE, "Awesome Split Camera");
			       share.putExtra(android.content.Intent.EXTRA_TEXT, myString);

			   startActivity(Intent.createChooser(share,"Choose"));
				
			}
		});
		findViewById(R.id.gplus).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gPlusShare();
				
			}
		});
	}
	private String getCaptionShareApp() {
		String string="";
		string = string
				+ "Hey there,\n\n I found this awesome collage maker app on the Play Store.";
		string = string
				+ "\nYou can create beautiful collages of your photos using this app.";

		string = string
				+ "\nDownload it for free on: \n"
				+ "https://play.google.com/store/apps/details?id=%s";
		// The only format specifier is %s, so with package com.allato.coollage.forkids the last
		// line ends "details?id=com.allato.coollage.forkids".
		return String.format(string, getPackageName());
	}
	
	public void gPlusShare() {

		// The text is sent to the target app only when it is installed; otherwise its store page
		// opens instead.
		boolean isExists = this.isPackageExists("com.google.android.apps.plus");
		if (isExists) {
			PackageManager pm = getApplicationContext()
					.getPackageManager();
			ApplicationInfo ai = null;
			try {
				ai = pm.getApplicationInfo(this.getPackageName(), 0);
			} catch (final PackageManager.NameNotFoundException e) {
				ai = null;
			}
			// Falls back to "(unknown)" when this package's own ApplicationInfo lookup fails.
			final String appName = (String) (ai != null ? pm
					.getApplicationLabel(ai) : "(unknown)");

			// setPackage restricts the share intent to that app, so no chooser is shown.
			Intent shareIntent = ShareCompat.IntentBuilder.from(this)
					.setText("I created this awesome "+appName+".\n"+
							"You can download this app from Google Play: https://play.google.com/store/apps/details?id="
							+ this.getPackageName())
					.setType("text/plain").getIntent()
					.setPackage("com.google.android.apps.plus");

			startActivity(shareIntent);

		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.plus"));
			startActivity(intent);
		}
	}
	public boolean isPackageExists(String targetPackage) {
		boolean result = false;
		PackageManager pm = getPackageManager();
		// Linear scan over every installed application; returns false when no package name matches
		// exactly.
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(targetPackage)) {
				result = true;
				break;
			}
		}
		return result;
	}
	@Override
	public void onBackPressed() {
		// The request is made before the activity finishes, and the listener shows the ad whenever
		// it loads.
		loadInterstitial();
		
		super.onBackPressed();
	}

}
