/*
 * Drives the background screen, opened by Flow.background, on a 300x300 grey cut-out whose left
 * half is transparent. It checks filters, the background pick and save by reading pixel (10,150)
 * in the erased half and (250,150) in the grey half.
 */
package com.mivevia.photobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import com.mivevia.photobackgroundchanger.GPUImageFilterTools.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BgChangeTest
{
	/**
	 * All three channels are 0x60, so a tint shows as one channel moving off 0x60.
	 */
	private static final int GREY = 0xFF606060;

	/** A grey cut-out whose left half is erased. */
	private static MainActivity open()
	{
		Bitmap cutout = Flow.solid(300, 300, GREY);
		for (int x = 0; x < 150; x++)
			for (int y = 0; y < 300; y++)
				cutout.setPixel(x, y, Color.TRANSPARENT);
		return Flow.background(cutout);
	}

	private static Bitmap shown(MainActivity act, int id)
	{
		return ((BitmapDrawable) ((ImageView) act.findViewById(id)).getDrawable()).getBitmap();
	}

	@Test
	public void tintChangesTheCutOutAndKeepsItsTransparency()
	{
		MainActivity act = open();
		GridView grid = (GridView) act.findViewById(R.id.filtergrid);
		// Item 3 must push red up while green stays near 0x60. Item 5 must then leave red near
		// 0x60, which shows that it starts from the plain cut-out and not from item 3's result.
		assertEquals(20, grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 3);
		Bitmap tinted = shown(act, R.id.cutoutimg);
		assertTrue(Color.red(tinted.getPixel(250, 150)) > 0x90);
		assertEquals(0x60, Color.green(tinted.getPixel(250, 150)), 2);
		// The erased half stays fully transparent, because the tint is masked to the cut-out's
		// opacity.
		assertEquals(0, Color.alpha(tinted.getPixel(10, 150)));

		grid.performItemClick(null, 5, 5);
		Bitmap green = shown(act, R.id.cutoutimg);
		assertEquals(0x60, Color.red(green.getPixel(250, 150)), 2);
	}

	@Test
	public void pickedBackgroundShowsWhereTheCutOutIsTransparent() throws Exception
	{
		MainActivity act = open();
		assertEquals(Color.WHITE, shown(act, R.id.bgimg).getPixel(10, 150));
		File picture = Flow.jpeg(Flow.solid(600, 400, Color.GREEN), new File(act.getCacheDir(), "bg.jpg"));
		Flow.tap(act, R.id.bgbtn);
		Flow.pick(act, picture.getPath());
		Bitmap background = shown(act, R.id.bgimg);
		// 300x300 from a 600x400 picture: the CROP path keeps the middle 400x400 and scales it to
		// the cut-out's size.
		assertEquals(300, background.getWidth());
		assertEquals(300, background.getHeight());
		// JPEG colours are not exact, so ranges are checked rather than equality.
		assertTrue(Color.green(background.getPixel(10, 150)) > 200 && Color.red(background.getPixel(10, 150)) < 50);
	}

	@Test
	public void saveWritesTheComposedJpegAndOpensTheShareScreen()
	{
		MainActivity act = open();
		Flow.tap(act, R.id.savebtn);
		ShareImageFragment share = (ShareImageFragment) Flow.screen(act);
		Bitmap saved = BitmapFactory.decodeFile(share.file.getPath());
		assertEquals(300, saved.getWidth());
		// OR with 0x030303 allows JPEG to lose up to 3 per channel: for example 0xFFFDFCFE |
		// 0x030303 = 0xFFFFFFFF.
		assertEquals(Color.WHITE, saved.getPixel(10, 150) | 0x030303);
		assertEquals(0x60, Color.red(saved.getPixel(250, 150)), 3);
		// The in-memory composition is not compressed, so the grey is exact here, unlike in the
		// file.
		assertEquals(GREY, act.imgBit.getPixel(250, 150));
	}

	@Test
	public void filterToolsBuildAndAdjustEveryType()
	{
		for (FilterType type : FilterType.values())
		{
			GPUImageFilter filter = GPUImageFilterTools.createFilterForType(RuntimeEnvironment.getApplication(), type);
			new GPUImageFilterTools.FilterAdjuster(filter).adjust(50);
			assertTrue(type == FilterType.FILTER_GROUP ? filter instanceof GPUImageFilterGroup
					: filter.getClass().getSimpleName().toUpperCase().contains(type.name().replace("_", "")));
		}
		GPUImageEmbossFilter emboss = (GPUImageEmbossFilter) GPUImageFilterTools.createFilterForType(null, FilterType.EMBOSS);
		new GPUImageFilterTools.FilterAdjuster(emboss).adjust(50);
		// 50 percent of emboss's 0 to 4 range.
		assertEquals(2.0f, emboss.getIntensity(), 0.001f);
	}
}
