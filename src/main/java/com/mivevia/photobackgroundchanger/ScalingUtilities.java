package com.mivevia.photobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Decodes and scales pictures to a wanted size: FIT keeps the whole picture and its aspect ratio
 * inside the size, CROP fills the size and cuts off what is over.
 */
public class ScalingUtilities
{
	public enum ScalingLogic
	{
		CROP, FIT
	}

	/**
	 * Decodes the file at path, sampled down by the largest whole factor that still leaves enough
	 * pixels to scale to dstWidth x dstHeight with the given logic.
	 */
	public static Bitmap decodeResource(String path, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Integer division: a 600x400 picture for 300x300 gives ratios 2 and 1. A dstWidth or
		// dstHeight of 0 throws ArithmeticException.
		int widthRatio = options.outWidth / dstWidth;
		int heightRatio = options.outHeight / dstHeight;
		options.inJustDecodeBounds = false;
		// CROP takes the smaller ratio so both sides stay at least the target; FIT takes the
		// larger so the longer side fits. Ratios 2 and 1 give 1 for CROP and 2 for FIT. Never
		// below 1.
		options.inSampleSize = Math.max(1, scalingLogic == ScalingLogic.FIT
				? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio));
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		int srcWidth = unscaledBitmap.getWidth();
		int srcHeight = unscaledBitmap.getHeight();
		// Width and height of the source part that is kept, with the destination's aspect ratio
		// for CROP, the whole source for FIT.
		int keptWidth = srcWidth, keptHeight = srcHeight;
		// For FIT the result shrinks on the side where the source is relatively shorter.
		int width = dstWidth, height = dstHeight;
		// Compared as cross products in long, so no division rounds and large sizes do not
		// overflow int.
		boolean wider = (long) srcWidth * dstHeight > (long) dstWidth * srcHeight;
		if(scalingLogic == ScalingLogic.CROP)
		{
			// CROP on 200x100 into 100x100 keeps 100*100/100 = 100 columns, centered from x 50.
			if(wider)
				keptWidth = srcHeight * dstWidth / dstHeight;
			else
				keptHeight = srcWidth * dstHeight / dstWidth;
		}
		else if(wider)
			height = Math.max(1, srcHeight * dstWidth / srcWidth);
		else
			width = Math.max(1, srcWidth * dstHeight / srcHeight);

		int left = (srcWidth - keptWidth) / 2;
		int top = (srcHeight - keptHeight) / 2;
		Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The kept part is centered and scaled with bitmap filtering.
		new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, new Rect(left, top, left + keptWidth, top + keptHeight),
				new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}
}
