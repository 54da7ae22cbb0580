// Stand-in for the ad SDK's NativeExpressAdView (no registry serves that SDK): an empty view that
// never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View
{
	public NativeExpressAdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Takes no room, as no ad ever fills it. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(0, 0);
	}

	public void loadAd(AdRequest request)
	{
	}
}
