/*
 * Hosts the app's fragment screens in one container and holds the state they share: the working
 * bitmap imgBit and the screen size in pixels. On creation it starts the ad SDKs and two ad
 * controllers and adds the start screen as the root fragment. Later screen changes go through
 * replaceFragement, which pushes a back-stack entry and shows or hides the banner depending on the
 * target screen. Every back press becomes a confirm dialog whose meaning depends on back-stack
 * depth.
 */
package com.mivevia.photobackgroundchanger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.srlrxqwsiitotk.AdController;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends FragmentActivity
{
	FragmentManager fragmentManager;
	/**
	 * The working image passed between screens: EraseImageFragment and ShareImageFragment read it,
	 * and the erase screen replaces it when done.
	 */
	public Bitmap imgBit;
	/**
	 * Screen size in pixels, filled by setDisplay; fragments size strokes and thumbnails as
	 * percentages of it.
	 */
	public int width,height;
	StartAppAd startAppAd;

	AdController lbBanner;
	AdController LbFull;
	public static final String lBannerId="YOUR_BANNER_ID";
	public static final String lFullId="YOUR_FULL_ID";



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		StartAppAd.showSplash(this, savedInstanceState);

		setContentView(R.layout.activity_main);
		setDisplay();
		startAppAd = new StartAppAd(this);

		lbBanner=new AdController(this,lBannerId);
		LbFull=new AdController(this,lFullId);

		lbBanner.loadAd();
		LbFull.loadAd();


		// fragmentManager must be assigned before addFragment, and width and height are set by
		// now, so the first screen sees real values.
		setDisplay();
		fragmentManager=getSupportFragmentManager();
		addFragment();

		MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");



		NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
		mAdView.loadAd(adRequest);




	}
	private void addFragment()
	{
		StartFragment startFragment=new StartFragment();
		// The start screen is added without addToBackStack, so it is the root and the back-stack
		// count is 0 while it shows.
		fragmentManager.beginTransaction().add(R.id.fragment_container, startFragment,"Start").commit();
	}

	public void replaceFragement(Fragment fragment,String tag)
	{

		// Only the share and start screens get a full ad loaded and the banner shown; every other
		// target hides the banner and calls loadAdToCache instead.
		if(fragment instanceof ShareImageFragment || fragment instanceof StartFragment)
		{
			LbFull.loadAd();
			lbBanner.showElements();
		}
		else
		{
			LbFull.loadAdToCache();
			lbBanner.hideElements();
		}

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fragment_container, fragment,tag);
		// Each replacement adds one back-stack entry; that count is what onBackPressed hands to
		// ConfirmAlert.
		transaction.addToBackStack(null);
		transaction.commit();
	}


	private void setDisplay()
	{
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is never called, so back never pops a single screen; it always asks
		// first.
		ConfirmAlert(fragmentManager.getBackStackEntryCount());
	}



	/**
	 * With count above 0, Yes clears the whole back stack, back to the start screen; with count
	 * 0, Yes closes the activity.
	 */
	public void ConfirmAlert(final int count)
	{
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert !!!!!!!!");
		if(count>0)
		{
			builder.setMessage("Do you want to Restart ?");
		}
		else
		{
			builder.setMessage("Do you want to Exit ?");
			// On the root screen the back press is forwarded to the StartApp ad object as the
			// dialog is built, whatever the user picks.
			startAppAd.onBackPressed();

		}

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				if(count>0)
				{
					LbFull.loadAd();
					// POP_BACK_STACK_INCLUSIVE with a null name pops every entry, which brings
					// back the start screen that onCreate added off the stack.
					fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				else
					finish();
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
		
	

	@Override
	protected void onResume()
	{
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
        startAppAd.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LbFull.destroyAd();
		lbBanner.destroyAd();
	}

}
