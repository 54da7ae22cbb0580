package com.mivevia.photobackgroundchanger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: MainActivity created, started and resumed, and prints the screen it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		// If Flow.screen gives null, getClass throws and the test fails.
		System.out.println("Showing: " + Flow.screen(Flow.start()).getClass().getSimpleName());
	}
}
