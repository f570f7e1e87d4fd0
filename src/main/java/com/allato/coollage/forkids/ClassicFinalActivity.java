/*
 * Shows the collage left in ClassicEditActivity.finalBitmap, saves it as a numbered PNG in the
 * Coollageforkids folder and passes it to the media scanner. After that, the share buttons hand
 * the same file to ShareLib. The success flag gates all sharing, because shareLib is not created
 * after a failed save. An interstitial ad is set up and loaded in onCreate and shown as soon as it
 * arrives. Start Over and Back show a rating prompt until the "rated" flag in the "add"
 * preferences is set; after that they set ClassicLaunchActivity.callApplovin and finish.
 */
package com.allato.coollage.forkids;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.inox.sharing.library.ShareLib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClassicFinalActivity extends Activity {

	/**
	 * The trailing slash is needed because saveBitmapToFile joins path + fileName directly.
	 */
	final String LOCAL_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Coollageforkids/";

	Bitmap finalBitmap;
	/**
	 * Stays null until a collage bitmap is present. Otherwise it holds the name of the file that
	 * was written.
	 */
	String TEMP_FILE_NAME = null;
	/**
	 * Set true only once the PNG has been written; saved() reads it.
	 */
	boolean success = false;

	SharedPreferences sp;
	int rated;
	SharedPreferences.Editor editor;

	private ShareLib shareLib;
    private InterstitialAd interstitialAd;

    public void t_camera()
	{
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
	
	private void setUpAdmobAds() {
        try {
            // Ad objects are only built above API level 8. Any exception is swallowed so an ad
            // problem does not stop the screen.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Shows the ad the moment it has loaded.
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                });

            }
        } catch (Exception ey) {
        }
    }

    public void loadInterstitial() {
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // The result arrives through the listener attached in setUpAdmobAds, so that
                // method must run first and interstitialAd must already exist.
                interstitialAd.loadAd(adRequest);
            }
            } catch (Exception ey) {

        }
    }

    public void showInterstitial() {

        // The isLoaded check keeps show() from running before an ad is ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cla_activity_final);
		AdmobController.callAdmobBanner(this);
		
		setUpAdmobAds();
        loadInterstitial();
		
		// When the editor left no bitmap, nothing is shown or saved and success stays false.
		if(ClassicEditActivity.finalBitmap != null)
		{
			finalBitmap = ClassicEditActivity.finalBitmap;
	
			ImageView iv = (ImageView) findViewById(R.id.final_image);
			iv.setImageBitmap(finalBitmap);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
	
			SharedPreferences sh = getSharedPreferences("save", MODE_PRIVATE);
			// The counter names each save; e.g. index 2 writes "MyCollage_2.png" and then stores
			// 3.
			int index = sh.getInt("collage", 0);
			TEMP_FILE_NAME = "MyCollage_" + index + ".png";
	
			success = saveBitmapToFile(LOCAL_PATH, TEMP_FILE_NAME, finalBitmap);
	
			if (success == true) {
				// commit() writes at once. The counter only advances after a successful save, so a
				// failed attempt reuses the same name next time.
				sh.edit().putInt("collage", index + 1).commit();
				// The pro icon is hidden when this save's index is 2 or more, i.e. from the third
				// successful save on.
				if (index >= 2) {
					this.findViewById(R.id.proicon).setVisibility(View.GONE);
				}
	
				// Scanning makes the new file visible to gallery apps. The completion callback
				// does nothing.
				MediaScannerConnection.scanFile(this, new String[] { LOCAL_PATH
						+ TEMP_FILE_NAME }, new String[] { "image/*" },
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
	
							}
						});
				Toast.makeText(this, "Image is saved to " + LOCAL_PATH + " " + TEMP_FILE_NAME ,
						Toast.LENGTH_LONG).show();
	
			}
	
			if (success == false) {
				Toast.makeText(this,
						"Could not save to temporary location...\n"
								+ "Please insert SD card", Toast.LENGTH_SHORT)
						.show();
				// On a failed save this return skips creating shareLib; the share buttons then
				// only say that nothing was saved.
				return;
			}
		}
		
		// Reached only after a successful save or when there was no bitmap. In both cases, the
		// share handlers check success before using shareLib.
		shareLib = new ShareLib(this, 1, getResources().getString(R.string.app_name));

	}

	@SuppressLint("NewApi")
			public void showProDialoge()
			{
				try
				{
				AlertDialog.Builder builder;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
		       		builder= new AlertDialog.Builder(ClassicFinalActivity.this,android.R.style.Theme_Holo_Panel);
		      	}
				else{
					builder= new AlertDialog.Builder(ClassicFinalActivity.this);
		      	}
				builder.setIcon(R.drawable.pro_icon);
				
				builder.setTitle("Free Full Version");
				builder.setMessage("Great Festival Deal, We are glad to share full version of Collage Maker with lot more effects, frames and stickers.")
						.setCancelable(false)
						.setPositiveButton("Get It Free",
								new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
															int id) {
																startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.allato.coollage.forkids")));
																Toast.makeText(getApplicationContext(), "Festive offer collage maker full version free available.", Toast.LENGTH_SHORT).show();
											dialog.cancel();
										}
									})
							.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) 
									{										
										dialog.cancel();
									}
								});
						AlertDialog alert = builder.create();
           				alert.show();
						}
						catch(Exception e){}
					}
			
			@Override
				protected void onResume() 
				{					
					super.onResume();
				}
				
				@Override
				protected void onDestroy() 
				{
					super.onDestroy();
					// Walks the view tree from the root view "relate", detaching drawable
					// callbacks and removing children so the views stop holding references. It
					// then requests a garbage collection.
					unbindDrawables(findViewById(R.id.relate));
					System.gc();
					
				}	
				
				/**
				 * Depth-first: every child is visited before removeAllViews() clears the group, so
				 * each descendant is reached.
				 */
				private void unbindDrawables(View view)
				{
					if (view.getBackground() != null)
				{
					view.getBackground().setCallback(null);
				}
					if ( view instanceof ViewGroup)
						{
					for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
						{
							unbindDrawables(((ViewGroup) view).getChildAt(i));
						}
								((ViewGroup) view).removeAllViews();
							}
	}
	
	/**
	 * Without a saved file (no collage, or a failed save) there is nothing to share, and
	 * shareLib may not exist.
	 */
	private boolean saved() {
		if (!success)
			Toast.makeText(this, "The collage was not saved, so it can't be shared",
					Toast.LENGTH_SHORT).show();
		return success;
	}

	/**
	 * The three share handlers differ only in the sharing type they set: 1 here, 2 for Instagram,
	 * 4 for others.
	 */
	public void onFacebook(View view) {
		if (!saved())
			return;
                shareLib.setFbAppId("YOUR_FACEBOOK_APP_ID");
                shareLib.setSharingType(1);
		// Names the same file that saveBitmapToFile wrote in onCreate.
		shareLib.setImageUri(Uri.fromFile(new File(LOCAL_PATH,TEMP_FILE_NAME)));
		shareLib.Share();
	}

	public void onProIcon(View view) {

		showProDialoge();
	}

	public void onInsta(View view) {
		if (!saved())
			return;
		shareLib.setSharingType(2);
		shareLib.setImageUri(Uri.fromFile(new File(LOCAL_PATH,TEMP_FILE_NAME)));
		shareLib.Share();

	}

	public void onOthers(View view) {
		if (!saved())
			return;
		shareLib.setSharingType(4);
		shareLib.setImageUri(Uri.fromFile(new File(LOCAL_PATH,TEMP_FILE_NAME)));
		shareLib.Share();
	}

	/**
	 * "rated" is 0 until the user chooses to rate. Rating stores 1, so the prompt never appears
	 * again. "No Thanks" stores nothing and opens ClassicLaunchActivity, so the prompt returns
	 * next time.
	 */
	public void onStartOver(View view) {
		sp = getSharedPreferences("add", MODE_PRIVATE);
		editor = sp.edit();
		rated = sp.getInt("rated", 0);
		if (rated == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Hey, if you like the app, please rate us 5 stars on the play store. Thanks a lot")
					.setIcon(R.drawable.icon).setTitle("Express Collage")
					.setCancelable(false)
					.setNegativeButton("Rate 5 stars!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									editor.putInt("rated", 1);
									editor.commit();
									startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ getPackageName())));
									dialog.cancel();
									finish();
								}
							})
					.setPositiveButton("No Thanks!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									Intent intent=new Intent(ClassicFinalActivity.this, ClassicLaunchActivity.class);
									startActivity(intent);
									finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			ClassicLaunchActivity.callApplovin = true;
			finish();
		}

	}
	
	/**
	 * Same prompt as onStartOver, except "No Thanks" only finishes. super.onBackPressed() is not
	 * called, so each branch ends with its own finish(). The dialog branch waits for a button
	 * because the dialog cannot be cancelled.
	 */
	@Override
	public void onBackPressed()
	{
		sp = getSharedPreferences("add", MODE_PRIVATE);
		editor = sp.edit();
		rated = sp.getInt("rated", 0);
		if (rated == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Hey, if you like the app, please rate us 5 stars on the play store. Thanks a lot")
					.setIcon(R.drawable.icon).setTitle("Collage Maker")
					.setCancelable(false)
					.setNegativeButton("Rate 5 stars!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									editor.putInt("rated", 1);
									editor.commit();
									startActivity(new Intent(Intent.ACTION_VIEW,
											Uri.parse("market://details?id="
													+ getPackageName())));
									dialog.cancel();
									finish();
								}
							})
					.setPositiveButton("No Thanks!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
									finish();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			ClassicLaunchActivity.callApplovin = true;
			finish();
		}
	}

	/**
	 * Returns false without writing when external storage is not mounted. mkdirs() creates any
	 * missing parent folders. The result is compress()'s return value, and any exception turns it
	 * to false. The quality value 100 has no effect on PNG.
	 */
	boolean saveBitmapToFile(String path, String fileName, Bitmap bitmap) {
		boolean saved = false;

		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File saveFile = new File(path);
			if (!saveFile.exists()) {
				saveFile.mkdirs();
			}

			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(path + fileName);
				saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
				fout.flush();
				fout.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				saved = false;
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			} finally {
				// A failed compress or flush skips the close above.
				try {
					if (fout != null)
						fout.close();
				} catch (IOException e) {
				}
			}
		}

		return saved;
	}

}
