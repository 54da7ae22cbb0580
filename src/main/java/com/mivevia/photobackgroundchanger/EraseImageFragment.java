/*
 * Shows the activity's bitmap in an erasing view, lets two seek bars set the eraser stroke width
 * and its offset, and sends undo, redo and reset to that view along with the activity's bitmap.
 * When done is pressed, it wraps the erased bitmap in a soft shadow, stores it back in the
 * activity's imgBit and swaps in the background-change screen. It also shows an interstitial ad if
 * one has loaded. Stroke sizes are kept in pixels, taken as percentages of the screen width.
 */
package com.mivevia.photobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class EraseImageFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
	MainActivity act;
	ImageView eraseDoneBtn;
	EraseDrawing eraseImg;
	
	InterstitialAd mInterstitialAd;

	/**
	 * Pixel sizes copied into eraseImg each time they change; both start at 1% of the screen
	 * width, e.g. 1080*1/100 = 10 on a 1080-pixel-wide screen.
	 */
	int eraser,offset;
	
	ImageView undoBtn,redoBtn,resetBtn;
	
	SeekBar eraserSeekBar,offsetSeekBar;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		act = (MainActivity)getActivity();
		
		eraser =1;
		eraser = (act.width*eraser)/100;
		
		offset =1;
		offset = (act.width*offset)/100;
		
		
		View starterView = inflater.inflate(R.layout.erase_fragment, container, false);
		
		RelativeLayout frame = (RelativeLayout) starterView.findViewById(R.id.erase_frame);
		ViewGroup.LayoutParams layoutParams=frame.getLayoutParams();
		// The frame is made exactly as tall as the bitmap, so act.imgBit must already be set when
		// this fragment is created.
		layoutParams.height = act.imgBit.getHeight();
		
		eraseImg = (EraseDrawing) starterView.findViewById(R.id.eraseImage);
		eraseImg.setBitmap(act.imgBit);
		eraseImg.sWidth = eraser;
		eraseImg.offset = offset;
		
		undoBtn = (ImageView) starterView.findViewById(R.id.undobtn);
		redoBtn = (ImageView) starterView.findViewById(R.id.redobtn);
		resetBtn = (ImageView) starterView.findViewById(R.id.resetbtn);
		
		eraseDoneBtn = (ImageView) starterView.findViewById(R.id.erasedonebtn);

		//seekbar		
		eraserSeekBar= (SeekBar)starterView.findViewById(R.id.eraser_seekbar);
		// onProgressChanged reads progress/4 as a percent of the screen width, so progress 4 is
		// the starting 1%.
		eraserSeekBar.setProgress(4);
		eraserSeekBar.setOnSeekBarChangeListener(this);
		
		offsetSeekBar= (SeekBar)starterView.findViewById(R.id.offset_seekbar);
		offsetSeekBar.setProgress(4);
		offsetSeekBar.setOnSeekBarChangeListener(this);
		
		undoBtn.setOnClickListener(this);
		redoBtn.setOnClickListener(this);
		resetBtn.setOnClickListener(this);
		eraseDoneBtn.setOnClickListener(this);

		NativeExpressAdView mAdView = (NativeExpressAdView) starterView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
		mAdView.loadAd(adRequest);
		mInterstitialAd = new InterstitialAd(starterView.getContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

		// Each closed interstitial starts a fresh load, so a later press of done can show another
		// one.
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();


		return starterView;
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.undobtn:
		{
			// This fragment only replaces act.imgBit when done is pressed, so until then these
			// calls get the bitmap as it was when the screen opened.
			eraseImg.undoPath(act.imgBit);
		}
			break;
		case R.id.redobtn:
		{
			eraseImg.redoPath(act.imgBit);
		}
			break;
		case R.id.resetbtn:
		{
			eraseImg.setClear(act.imgBit);
		}
		break;
		case R.id.erasedonebtn:
		{
			// imgBit is replaced before the fragment swap, so anything reading it afterwards sees
			// the shadowed result.
			act.imgBit = processingBitmap_Blur(eraseImg.bitmap);
			openBgChangeFragment();

			// The ad is shown only if a load has already finished; otherwise the press moves on
			// without one.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}

		}
		break;
		default:
			break;

		}

	}
	
	/**
	 * Draws the source's alpha mask in translucent black, then draws it again through an outer
	 * blur of radius 50 so a soft halo spreads only outside the opaque shape, then draws the
	 * source on top. The result has the source's size, so any halo past the edges is clipped.
	 */
	private Bitmap processingBitmap_Blur(Bitmap src){  
        int width = src.getWidth();  
        int height = src.getHeight();  
        Paint paintBlur = new Paint(); 
         
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
        
        Canvas canvas = new Canvas(dest);  
       
        Bitmap alpha = src.extractAlpha();
        paintBlur.setColor(0x55000000);
        canvas.drawBitmap(alpha, 0, 0, paintBlur);
	             
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.OUTER);
        paintBlur.setMaskFilter(blurMaskFilter);
	    canvas.drawBitmap(alpha, 0, 0, paintBlur);
	                 
        canvas.drawBitmap(src, 0, 0, new Paint());  
         
        return dest;  
    } 
	
	private void openBgChangeFragment()
	{
		BgChangeFragment bgEditFragment =new BgChangeFragment() ;
		act.replaceFragement(bgEditFragment,"bgedit");
		
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{

		switch (seekBar.getId()) 
		{
		case R.id.offset_seekbar:
		{
			// Progress 0 to 4 is ignored and the last size stays. Above that, progress/4 is a
			// percent of the screen width: progress 20 on 1080 pixels gives 5% and 54 pixels.
			// Integer division makes progress 5 to 7 all 1%.
			if(progress>4)
			{
				progress = progress/4;
				offset = (act.width*progress)/100;
				eraseImg.offset= offset;
			}
		}
		break;
		case R.id.eraser_seekbar:
		{
			// Same mapping as the offset bar, applied to the stroke width.
			if(progress>4)
			{
				progress = progress/4;
				eraser = (act.width*progress)/100;
				eraseImg.sWidth=eraser;
			}
		}
		break;

		default:
			break;
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{

	}



}
