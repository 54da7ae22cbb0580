// Stand-in for the ad SDK's MobileAds (no registry serves that SDK): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	public static void initialize(Context context, String appId)
	{
	}
}
