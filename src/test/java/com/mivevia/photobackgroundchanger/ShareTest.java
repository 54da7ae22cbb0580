/*
 * Robolectric tests of the share screen that the background screen's save button opens. Each test
 * gets there through open(), taps one button, then inspects the shadowed activity's next started
 * intent and the latest toast. The success paths check the chooser and store intents. The failure
 * paths check that a toast is shown and that no activity starts.
 */
package com.mivevia.photobackgroundchanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
	/** The share screen as the background screen's save opens it. */
	private static MainActivity open()
	{
		MainActivity act = Flow.background(Flow.solid(300, 300, Color.BLUE));
		Flow.tap(act, R.id.savebtn);
		return act;
	}

	@Test
	public void showsTheImageAndSharesTheSavedJpeg()
	{
		MainActivity act = open();
		ImageView shown = (ImageView) act.findViewById(R.id.shareimg);
		// The preview must be the same bitmap object as act.imgBit, since assertSame compares
		// identity and not content.
		assertSame(act.imgBit, ((BitmapDrawable) shown.getDrawable()).getBitmap());

		Flow.tap(act, R.id.shareimgbtn);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent as its EXTRA_INTENT extra, so the type and
		// stream are read from there.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The stream must equal a file URI built from the fragment's file field.
		assertEquals(Uri.fromFile(((ShareImageFragment) Flow.screen(act)).file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareWithoutAFileAsksToSaveFirst()
	{
		MainActivity act = open();
		((ShareImageFragment) Flow.screen(act)).file = null;
		Flow.tap(act, R.id.shareimgbtn);
		assertEquals("First Save File", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void shareWithoutANetworkSaysSo()
	{
		MainActivity act = open();
		ConnectivityManager manager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the shadowed connectivity check report that no connection
		// exists.
		shadowOf(manager).setActiveNetworkInfo(null);
		Flow.tap(act, R.id.shareimgbtn);
		assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void rateOpensTheStorePage()
	{
		MainActivity act = open();
		Flow.tap(act, R.id.ratebtn);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.mivevia.photobackgroundchanger", intent.getDataString());
	}
}
