package com.mivevia.photobackgroundchanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

/**
 * Helpers for EXIF rotation, tinting with transparency kept, and a network check.
 */
public class BitmapUtil
{
	/**
	 * Turns bitmap upright by the EXIF orientation of the file at path; unchanged when the file
	 * has none or cannot be read.
	 */
	public static Bitmap setRotation(Bitmap bitmap, String path)
	{
		// Mirrored and transposed orientations match no case, so the bitmap stays as it is.
		int degrees = 0;
		try
		{
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL))
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				break;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if(degrees == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// A new bitmap. For 90 and 270 its sides swap, so 300x150 becomes 150x300.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * A new bitmap with color laid over src in mode, at strength percent of full opacity.
	 * Transparent pixels of src stay transparent, so a background behind it still shows.
	 */
	public static Bitmap setLight(Bitmap src, int color, int strength, PorterDuff.Mode mode)
	{
		Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		// The alpha comes from strength: 50 gives 50*255/100 = 127 in the top byte over color's
		// RGB. strength must be 0 to 100 for the alpha to fit one byte.
		canvas.drawColor(((strength * 255 / 100) << 24) | (color & 0xFFFFFF), mode);
		// Keeps the tinted pixels only as far as src itself is opaque.
		Paint mask = new Paint();
		mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(src, 0, 0, mask);
		return result;
	}

	public static boolean isNetConnected(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
