/*
 * Shrinks the activity's bitmap to a thumbnail and renders one filtered preview per slot of the
 * icons array up front; the adapter then hands each preview to its list as a plain ImageView.
 * changeEffect maps an index to an effect: a GPUImage filter through setEffect, a colour overlay
 * through BitmapUtil.setLight, or a chain of both built by calling itself on earlier indices.
 * setEffect works on whatever image the latest changeEffect call loaded into the shared GPUView
 * field, so setEffect must follow that load.
 */
package com.mivevia.photobackgroundchanger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivevia.photobackgroundchanger.GPUImageFilterTools.FilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterAdapter extends BaseAdapter
{
    /**
     * Its length of 20 is both getCount and the range of indices the constructor renders, so only
     * effects 0 through 19 become previews.
     */
    public Bitmap [] icons=new Bitmap[20];
    MainActivity context;
    private GPUImageFilter mFilter;
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    private GPUImage GPUView;
    public Bitmap effectBit;

    public FilterAdapter(Activity c)
    {
        context=(MainActivity) c;
        effectBit=context.imgBit;
        // extractThumbnail scales and centre-crops to exactly 20% of each screen dimension, e.g. a
        // 1080 by 1920 screen gives a 216 by 384 thumbnail.
        effectBit = ThumbnailUtils.extractThumbnail(effectBit, (int) (context.width*0.2), (int) (context.height*0.2));
        Log.e("height",""+ (int) (context.height*0.15));
        Log.e("width",""+ (int) (context.width*0.2));
        // All filtering happens here, so the constructor's cost grows with icons.length and
        // getView only wraps a ready bitmap.
        for (int i = 0; i < icons.length; i++)
        {
            icons[i]=changeEffect(i,effectBit);
        }
    }

    @Override
    public int getCount()
    {
        return icons.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for every position, so callers must go by the position or item id to find
        // the effect.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new ImageView is built on each call and convertView is not reused.
        ImageView image=new ImageView(context);
        image.setImageBitmap(icons[position]);
        return image;
    }

    /**
     * Returns the bitmap for effect index which, or the input itself for index 0 and for any index
     * without a case. Each call first builds a new GPUImage holding resultBit and stores it in
     * GPUView, replacing any earlier one.
     */
    public Bitmap changeEffect(int which, Bitmap resultBit)
    {
        Bitmap bitmap = null;
        GPUView = new GPUImage(context);
        GPUView.setImage(resultBit);
        GPUView.requestRender();
        switch (which)
        {
            case 0:
            {

                // Index 0 returns the same bitmap object, unfiltered.
                bitmap = resultBit;
            }
            break;

            case 1:
            {
                bitmap = setEffect(FilterType.CONTRAST,100);
            }
            break;

            case 2:
            {
                bitmap = setEffect(FilterType.BRIGHTNESS,40);
            }
            break;

            case 3:
            {
                // Indices 3 to 7 tint the original with a red, yellow, green, blue or cyan overlay
                // in SCREEN mode at strength 50.
                bitmap = BitmapUtil.setLight(resultBit, Color.RED, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 4:
            {
                bitmap = BitmapUtil.setLight(resultBit, Color.YELLOW, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 5:
            {
                bitmap = BitmapUtil.setLight(resultBit, Color.GREEN, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 6:
            {
                bitmap = BitmapUtil.setLight(resultBit, Color.BLUE, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 7:
            {
                bitmap = BitmapUtil.setLight(resultBit, Color.CYAN, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 8:
            {
                bitmap = setEffect(FilterType.GRAYSCALE,0);
            }
            break;
            case 9:
            {
                // Indices 9 to 13 first recurse for the greyscale version (8) and then apply the
                // same five tints; 15 to 19 do this on sepia (14), 21 to 25 on monochrome (20) and
                // 27 to 31 on highlight-shadow (26). The nested call replaces GPUView, which does
                // no harm here because none of these cases calls setEffect afterwards.
                Bitmap bit = changeEffect(8,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.RED, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 10:
            {
                Bitmap bit = changeEffect(8,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.YELLOW, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 11:
            {
                Bitmap bit = changeEffect(8,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.GREEN, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 12:
            {
                Bitmap bit = changeEffect(8,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.BLUE, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 13:
            {
                Bitmap bit = changeEffect(8,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.CYAN, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 14:
            {
                bitmap = setEffect(FilterType.SEPIA,50);
            }
            break;
            case 15:
            {
                Bitmap bit = changeEffect(14,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.RED, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 16:
            {
                Bitmap bit = changeEffect(14,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.YELLOW, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 17:
            {
                Bitmap bit = changeEffect(14,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.GREEN, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 18:
            {
                Bitmap bit = changeEffect(14,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.BLUE, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 19:
            {
                Bitmap bit = changeEffect(14,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.CYAN, 50, PorterDuff.Mode.SCREEN);
            }
            break;

            case 20:
            {
                bitmap = setEffect(FilterType.MONOCHROME,10);
            }
            break;
            case 21:
            {
                Bitmap bit = changeEffect(20,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.RED, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 22:
            {
                Bitmap bit = changeEffect(20,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.YELLOW, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 23:
            {
                Bitmap bit = changeEffect(20,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.GREEN, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 24:
            {
                Bitmap bit = changeEffect(20,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.BLUE, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 25:
            {
                Bitmap bit = changeEffect(20,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.CYAN, 50, PorterDuff.Mode.SCREEN);
            }
            break;

            case 26:
            {
                bitmap = setEffect(FilterType.HIGHLIGHT_SHADOW,100);
            }
            break;

            case 27:
            {
                Bitmap bit = changeEffect(26,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.RED, 50, PorterDuff.Mode.SCREEN);
            }
            break;

            case 28:
            {
                Bitmap bit = changeEffect(26,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.YELLOW, 50, PorterDuff.Mode.SCREEN);
            }
            break;

            case 29:
            {
                Bitmap bit = changeEffect(26,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.GREEN, 50, PorterDuff.Mode.SCREEN);
            }
            break;

            case 30:
            {
                Bitmap bit = changeEffect(26,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.BLUE, 50, PorterDuff.Mode.SCREEN);
            }
            break;
            case 31:
            {
                Bitmap bit = changeEffect(26,resultBit);
                bitmap = BitmapUtil.setLight(bit, Color.CYAN, 50, PorterDuff.Mode.SCREEN);
            }
            break;

            case 32:
            {
                Bitmap bit = changeEffect(26,resultBit);
                // Chains two GPU filters: each nested changeEffect loads its own input into a new
                // GPUImage, so greyscale is applied to the highlight-shadow output.
                bitmap = changeEffect(8,bit);
            }
            break;

            case 33:
            {
                Bitmap bit = changeEffect(26,resultBit);
                bitmap =  changeEffect(14,bit);
            }
            break;

            case 34:
            {
                // Indices 34 and 35 feed the vignette result (36) into greyscale or sepia in the
                // same way.
                Bitmap bit = changeEffect(36,resultBit);
                bitmap = changeEffect(8,bit);
            }
            break;

            case 35:
            {
                Bitmap bit = changeEffect(36,resultBit);
                bitmap =  changeEffect(14,bit);
            }
            break;

            case 36:
            {
                bitmap = setEffect(FilterType.VIGNETTE,20);
            }
            break;

            case 37:
            {
                bitmap = setEffect(FilterType.POSTERIZE,40);
            }
            break;

            case 38:
            {
                bitmap = setEffect(FilterType.EMBOSS,50);
            }
            break;


            case 39:
            {
                bitmap = setEffect(FilterType.FILTER_GROUP,0);
            }
            break;

            // Indices past 39, and negative ones, return the input unchanged.
            default:
                bitmap = resultBit;
                break;
        }
        return bitmap;
    }

    /**
     * Applies a filter type to the image already set on GPUView, which changeEffect sets just
     * before this call; percent is passed to the filter adjuster as its adjustment value.
     */
    private Bitmap setEffect(FilterType type, int percent)
    {
        // A new filter and adjuster are built on each call; the fields hold them only until the
        // next call overwrites them.
        mFilter = GPUImageFilterTools.createFilterForType(context, type);
        mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        mFilterAdjuster.adjust(percent);
        GPUView.setFilter(mFilter);
        GPUView.requestRender();
        return GPUView.getBitmapWithFilterApplied();
    }
}
