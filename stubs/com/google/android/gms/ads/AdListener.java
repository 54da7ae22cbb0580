// Stand-in for the ad SDK's AdListener (no registry serves that SDK); no ad calls it.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}
}
