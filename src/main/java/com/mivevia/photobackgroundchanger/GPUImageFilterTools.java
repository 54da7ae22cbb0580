/*
 * Builds a new GPUImage filter for each FilterType and sets the filter's own parameter from a
 * percent. Each call to createFilterForType returns a fresh instance. FILTER_GROUP chains
 * contrast, sepia and vignette into one filter. FilterAdjuster picks the setter by the filter's
 * runtime class and maps 0 to 100 onto that setter's range in a straight line.
 */
package com.mivevia.photobackgroundchanger;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Builds the GPUImage filters that FilterAdapter names and adjusts their own parameter.
 */
public class GPUImageFilterTools
{
	/**
	 * For each constant except FILTER_GROUP, BgChangeTest expects the name without underscores to
	 * appear in the built filter's class name.
	 */
	public enum FilterType
	{
		CONTRAST, BRIGHTNESS, GRAYSCALE, SEPIA, MONOCHROME, HIGHLIGHT_SHADOW, VIGNETTE, POSTERIZE, EMBOSS, FILTER_GROUP
	}

	public static GPUImageFilter createFilterForType(Context context, FilterType type)
	{
		switch (type)
		{
		case CONTRAST:
			return new GPUImageContrastFilter();
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter();
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case SEPIA:
			return new GPUImageSepiaFilter();
		case MONOCHROME:
			return new GPUImageMonochromeFilter();
		case HIGHLIGHT_SHADOW:
			return new GPUImageHighlightShadowFilter();
		case VIGNETTE:
			return new GPUImageVignetteFilter();
		case POSTERIZE:
			return new GPUImagePosterizeFilter();
		case EMBOSS:
			return new GPUImageEmbossFilter();
		case FILTER_GROUP:
			// The group runs its filters in list order: contrast, then sepia, then vignette.
			List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
			filters.add(new GPUImageContrastFilter());
			filters.add(new GPUImageSepiaFilter());
			filters.add(new GPUImageVignetteFilter());
			return new GPUImageFilterGroup(filters);
		default:
			// Reached only by a constant that has no case above.
			throw new IllegalArgumentException("No filter of type " + type);
		}
	}

	/**
	 * Sets a filter's own parameter from a percent (0 to 100) across that parameter's range; does
	 * nothing for a filter without one.
	 */
	public static class FilterAdjuster
	{
		/**
		 * adjust changes this filter in place; nothing is copied.
		 */
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter)
		{
			this.filter = filter;
		}

		public void adjust(int percent)
		{
			// The checks run in order and a subclass takes the first branch its class matches; a
			// filter that matches none, such as the filter group, is left unchanged.
			if(filter instanceof GPUImageContrastFilter)
				((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
			else if(filter instanceof GPUImageBrightnessFilter)
				((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
			else if(filter instanceof GPUImageColorMatrixFilter)
				((GPUImageColorMatrixFilter) filter).setIntensity(range(percent, 0.0f, 2.0f));
			else if(filter instanceof GPUImageMonochromeFilter)
				((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
			else if(filter instanceof GPUImageHighlightShadowFilter)
			{
				((GPUImageHighlightShadowFilter) filter).setShadows(range(percent, 0.0f, 1.0f));
				((GPUImageHighlightShadowFilter) filter).setHighlights(range(percent, 0.0f, 1.0f));
			}
			else if(filter instanceof GPUImageVignetteFilter)
				((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
			else if(filter instanceof GPUImagePosterizeFilter)
				((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percent, 1, 50));
			else if(filter instanceof GPUImageEmbossFilter)
				((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0.0f, 4.0f));
		}

		private float range(int percent, float start, float end)
		{
			// Example: emboss at 50 gives 0 + 4 × 50 / 100 = 2.0, and brightness at 50 gives 0.
			// Posterize at 50 gives 25.5, which the int cast truncates to 25. Percents outside 0
			// to 100 extend past the ends of the range.
			return start + (end - start) * percent / 100.0f;
		}
	}
}
