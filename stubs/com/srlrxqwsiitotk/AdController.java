// Stand-in for an ad network's AdController (no registry serves it): it loads and shows no ad.
package com.srlrxqwsiitotk;

import android.app.Activity;

public class AdController
{
	public AdController(Activity activity, String adId)
	{
	}

	public void loadAd()
	{
	}

	public void loadAdToCache()
	{
	}

	public void showElements()
	{
	}

	public void hideElements()
	{
	}

	public void destroyAd()
	{
	}
}
