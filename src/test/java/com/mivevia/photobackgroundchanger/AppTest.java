/*
 * Robolectric tests of the start screen. The app opens on StartFragment, and the share button
 * sends a chooser that wraps a text send of the store link. More apps opens a store search for the
 * publisher. Back asks to exit on the start screen and to restart on any later screen.
 */
package com.mivevia.photobackgroundchanger;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	@Test
	public void startsOnTheStartScreen()
	{
		MainActivity act = Flow.start();
		assertTrue(Flow.screen(act) instanceof StartFragment);
		// Both fields must be set to positive values by the time the activity has started.
		assertTrue(act.width > 0 && act.height > 0);
	}

	@Test
	public void shareAppSendsTheStoreLink()
	{
		MainActivity act = Flow.start();
		Flow.tap(act, R.id.appsharebtn);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("market://details?id=com.mivevia.photobackgroundchanger", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsSearchesThePublisher()
	{
		MainActivity act = Flow.start();
		Flow.tap(act, R.id.morebtn);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Sample+Dev+Team", intent.getDataString());
	}

	@Test
	public void backOnTheStartScreenAsksToExit()
	{
		MainActivity act = Flow.start();
		act.onBackPressed();
		assertEquals("Do you want to Exit ?", shadowOf(Flow.dialog()).getMessage().toString());
		// No keeps the activity running; the second back opens a new dialog, which Flow.dialog
		// finds as the latest one.
		Flow.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(act.isFinishing());
		act.onBackPressed();
		Flow.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
	}

	@Test
	public void backPastTheStartScreenRestarts()
	{
		MainActivity act = Flow.erase(Flow.solid(200, 200, Color.BLUE));
		assertTrue(Flow.screen(act) instanceof EraseImageFragment);
		act.onBackPressed();
		assertEquals("Do you want to Restart ?", shadowOf(Flow.dialog()).getMessage().toString());
		Flow.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(Flow.screen(act) instanceof StartFragment);
		// Restart also empties the back stack, not only the screen shown.
		assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
	}
}
