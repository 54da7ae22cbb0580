package com.mivevia.photobackgroundchanger;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app: MainActivity created, started and resumed, and prints the screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Showing: " + act.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container).getClass().getSimpleName());
	}
}
