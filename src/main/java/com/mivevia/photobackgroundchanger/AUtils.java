package com.mivevia.photobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Store actions of the start and share screens: share the app's store link, search the store for
 * the publisher, open this package's store page.
 */
public class AUtils
{
	/**
	 * Sends this package's store link through a chooser, so the user picks the app that shares it.
	 */
	public static void share(Activity act)
	{
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, storePage(act));
		act.startActivity(Intent.createChooser(share, "Share App"));
	}

	public static void moreapps(Activity act, String publisher)
	{
		// publisher is appended to the query as given, without encoding.
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
	}

	public static void rate(Activity act)
	{
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage(act))));
	}

	private static String storePage(Activity act)
	{
		return "market://details?id=" + act.getPackageName();
	}
}
