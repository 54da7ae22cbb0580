// Stand-in for the GPU: OpenGL ES does not exist under Robolectric, so this shadow of GPUImage,
// registered in robolectric.properties, skips the GL set-up and hands back the image it was given
// instead of rendering the filter. The filters themselves are the library's real classes.
package com.mivevia.photobackgroundchanger.shadows;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@Implements(GPUImage.class)
public class ShadowGPUImage
{
	private Bitmap image;

	@Implementation
	protected void __constructor__(Context context)
	{
	}

	@Implementation
	protected void setImage(Bitmap bitmap)
	{
		image = bitmap;
	}

	@Implementation
	protected void setFilter(GPUImageFilter filter)
	{
	}

	@Implementation
	protected void requestRender()
	{
	}

	@Implementation
	protected Bitmap getBitmapWithFilterApplied()
	{
		// Same object back, where GPUImage renders and returns a new bitmap.
		return image;
	}
}
