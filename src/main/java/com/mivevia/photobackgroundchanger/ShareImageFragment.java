/*
 * Shows the activity's finished bitmap with rate and share buttons, plus a native ad and an
 * interstitial that reloads each time it closes. Sharing needs a file in the public file field and
 * a network connection. It then opens a system chooser for a JPEG stream and shows the
 * interstitial if one is ready.
 */
package com.mivevia.photobackgroundchanger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

public class ShareImageFragment extends Fragment implements View.OnClickListener
{

    ImageView shareImage;
    MainActivity act;
    ImageView rateBtn,shareImageBtn;
    /**
     * Nothing in this class assigns it; while it is null, pressing share only shows a toast.
     */
    public File file;

    InterstitialAd mInterstitialAd;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        act = (MainActivity)getActivity();

        View editView = inflater.inflate(R.layout.shareimage_fragment, container, false);

        rateBtn=(ImageView)editView.findViewById(R.id.ratebtn);
        shareImageBtn=(ImageView)editView.findViewById(R.id.shareimgbtn);

        rateBtn.setOnClickListener(this);
        shareImageBtn.setOnClickListener(this);

        shareImage = (ImageView) editView.findViewById(R.id.shareimg);
        shareImage.setImageBitmap(act.imgBit);

        NativeExpressAdView mAdView =   (NativeExpressAdView) editView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID_PLACEHOLDER").build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(editView.getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

        // Reloading on close keeps an ad ready for the next share.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        return editView;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.ratebtn:
            {
                rateBtnClicked();
            }
            break;
            case R.id.shareimgbtn:
            {
                shareImageBtnClicked();
            }
            break;
            default:
                break;
        }
    }

    protected void shareImage()
    {
        // The file check runs first, so with neither a file nor a connection the user sees only
        // the save message.
        if(file!=null)
        {
            if(BitmapUtil.isNetConnected(act.getBaseContext()))
            {
                shareIt(file);
            }
            else
            {
                Toast.makeText(act.getBaseContext(), "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(act.getBaseContext(), "First Save File", Toast.LENGTH_SHORT).show();
        }
    }


    private void shareIt(File file) {

        Intent share = new Intent(Intent.ACTION_SEND);
        // The chooser is started with the NEW_TASK flag, and the image goes as a file URI built
        // from the path, typed as JPEG whatever the file's actual format.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, "Share Image"));

        // The interstitial appears right after the chooser is launched, and only if a load has
        // finished.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void shareImageBtnClicked()
    {
        shareImage();
    }

    private void rateBtnClicked()
    {
        AUtils.rate(getActivity());
    }



}
