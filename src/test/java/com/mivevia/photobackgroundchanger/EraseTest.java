/*
 * Tests the erase screen, opened by Flow.erase on a solid blue 300x300 picture. The seek bars set
 * the stroke width and offset, a drag erases a stroke above the finger, and undo, redo and reset
 * rebuild the bitmap. Done moves on to the background screen with a shadowed cut-out.
 */
package com.mivevia.photobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EraseTest
{
	private static EraseDrawing eraseView(MainActivity act)
	{
		return (EraseDrawing) act.findViewById(R.id.eraseImage);
	}

	/** A finger drag along y = 150 from x = 40 to x = 160. */
	private static void drag(MainActivity act)
	{
		EraseDrawing view = eraseView(act);
		long now = SystemClock.uptimeMillis();
		// The three events make one stroke: DOWN starts a path, MOVE and UP extend it, and the
		// view draws it after each event.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 160, 150, 0));
	}

	private static int alpha(MainActivity act, int x, int y)
	{
		return Color.alpha(eraseView(act).bitmap.getPixel(x, y));
	}

	@Test
	public void dragErasesAStrokeAboveTheFinger()
	{
		MainActivity act = Flow.erase(Flow.solid(300, 300, Color.BLUE));
		((SeekBar) act.findViewById(R.id.eraser_seekbar)).setProgress(40);
		((SeekBar) act.findViewById(R.id.offset_seekbar)).setProgress(40);
		drag(act);
		// 10% of the 320 px screen: a stroke 32 px wide, 32 px above the finger.
		assertEquals(0, alpha(act, 100, 118));
		assertEquals(0, alpha(act, 100, 132));
		assertEquals(255, alpha(act, 100, 150));
		assertEquals(255, alpha(act, 100, 90));
		assertEquals(255, alpha(act, 200, 118));
	}

	@Test
	public void seekBarsStartAtOnePercentAndSetWidthAndOffset()
	{
		MainActivity act = Flow.erase(Flow.solid(300, 300, Color.BLUE));
		SeekBar eraser = (SeekBar) act.findViewById(R.id.eraser_seekbar);
		SeekBar offset = (SeekBar) act.findViewById(R.id.offset_seekbar);
		// Each progress step is a quarter percent of the 320 px used here: 4 gives 3 px, 20 gives
		// 16, 80 gives 64.
		assertEquals(4, eraser.getProgress());
		assertEquals(4, offset.getProgress());
		assertEquals(3, eraseView(act).sWidth);
		assertEquals(3, eraseView(act).offset);

		eraser.setProgress(80);
		offset.setProgress(20);
		assertEquals(64, eraseView(act).sWidth);
		assertEquals(16, eraseView(act).offset);
		eraser.setProgress(3);
		// The test expects progress below the starting 4 to leave the width unchanged.
		assertEquals(64, eraseView(act).sWidth);
	}

	@Test
	public void undoRedoAndReset()
	{
		MainActivity act = Flow.erase(Flow.solid(300, 300, Color.BLUE));
		drag(act);
		// With the default width and offset of 3, a finger at y 150 erases around row 147.
		assertEquals(0, alpha(act, 100, 147));
		Flow.tap(act, R.id.undobtn);
		assertEquals(255, alpha(act, 100, 147));
		Flow.tap(act, R.id.redobtn);
		assertEquals(0, alpha(act, 100, 147));
		Flow.tap(act, R.id.resetbtn);
		assertEquals(255, alpha(act, 100, 147));
		Flow.tap(act, R.id.redobtn);
		// Reset also empties the redo list, so redo has nothing to restore.
		assertEquals(255, alpha(act, 100, 147));
		// After reset the view's bitmap equals act.imgBit pixel for pixel.
		assertTrue(eraseView(act).bitmap.sameAs(act.imgBit));
	}

	@Test
	public void doneShadowsTheCutOutAndOpensTheBackgroundScreen()
	{
		Bitmap picture = Flow.solid(300, 300, Color.BLUE);
		MainActivity act = Flow.erase(picture);
		((SeekBar) act.findViewById(R.id.eraser_seekbar)).setProgress(40);
		drag(act);
		Flow.tap(act, R.id.erasedonebtn);

		assertTrue(Flow.screen(act) instanceof BgChangeFragment);
		assertEquals("bgedit", Flow.screen(act).getTag());
		// Done stores a new bitmap in act.imgBit, not the picture that was passed in.
		assertNotSame(picture, act.imgBit);
		assertEquals(Color.BLUE, act.imgBit.getPixel(100, 250));
		int shadow = act.imgBit.getPixel(100, 147);
		// Where the stroke erased, the result is partly transparent with no blue, while the
		// untouched pixel at (100,250) stays blue.
		assertTrue(Color.alpha(shadow) > 0 && Color.alpha(shadow) < 255 && Color.blue(shadow) == 0);
	}
}
