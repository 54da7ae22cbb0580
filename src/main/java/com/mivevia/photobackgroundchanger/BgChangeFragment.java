/*
 * Puts the cut-out from the erase screen over a background and saves the two as one picture.
 * onCreateView treats act.imgBit as the untouched cut-out and starts with a white background of
 * the same size. It then wires the background button, the save button and the filter grid. A grid
 * tap filters the cut-out again, a gallery result replaces the background, and save draws the
 * background and then the filtered cut-out into a new bitmap. That bitmap is written as a JPEG,
 * stored back in act.imgBit and handed to a new share fragment. The cut-out's width and height set
 * the size of every bitmap here.
 */
package com.mivevia.photobackgroundchanger;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Background screen: the cut-out from the erase screen (act.imgBit) over a background, white until
 * one is picked from the gallery; a grid of filters for the cut-out; save composes both into one
 * JPEG and opens the share screen with it.
 */
public class BgChangeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	MainActivity act;
	ImageView bgImage, cutoutImage, bgBtn, saveBtn;
	FilterAdapter filterAdapter;
	/** The cut-out as it came from the erase screen; each filter starts from it again. */
	Bitmap cutout;
	/**
	 * filtered is what is shown and saved on top; background always has the cut-out's size,
	 * whether it is the white start or a cropped pick.
	 */
	Bitmap filtered, background;
	/**
	 * Request code for the gallery pick; onActivityResult ignores results that carry any other
	 * code.
	 */
	final int OPEN_GALLERY = 1;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		act = (MainActivity)getActivity();
		cutout = act.imgBit;
		filtered = cutout;
		// Sized like the cut-out so both draw at 0,0 and line up; the white shows wherever the
		// cut-out was erased.
		background = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), Bitmap.Config.ARGB_8888);
		background.eraseColor(Color.WHITE);

		View bgView = inflater.inflate(R.layout.bgchange_fragment, container, false);

		bgImage = (ImageView) bgView.findViewById(R.id.bgimg);
		bgImage.setImageBitmap(background);
		cutoutImage = (ImageView) bgView.findViewById(R.id.cutoutimg);
		cutoutImage.setImageBitmap(filtered);

		bgBtn = (ImageView) bgView.findViewById(R.id.bgbtn);
		saveBtn = (ImageView) bgView.findViewById(R.id.savebtn);
		bgBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

		filterAdapter = new FilterAdapter(act);
		GridView filterGrid = (GridView) bgView.findViewById(R.id.filtergrid);
		filterGrid.setAdapter(filterAdapter);
		filterGrid.setOnItemClickListener(this);

		return bgView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// changeEffect gets the original cut-out every time, and its result only replaces
		// filtered; the background is left as it is.
		filtered = filterAdapter.changeEffect(position, cutout);
		cutoutImage.setImageBitmap(filtered);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.bgbtn:
		{
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, OPEN_GALLERY);
		}
		break;
		case R.id.savebtn:
		{
			saveImage();
		}
		break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data, or for another request, leaves the current background in place.
		if(requestCode != OPEN_GALLERY || data == null)
			return;
		try
		{
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// A null or empty cursor throws in the block below, and the catch turns that into the
			// error toast.
			Cursor cursor = act.getContentResolver().query(data.getData(), filePathColumn, null, null, null);
			String imagePath;
			try
			{
				cursor.moveToFirst();
				imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
			}
			finally
			{
				cursor.close();
			}

			// Filled to the cut-out's size, so it lines up with the cut-out on screen and in the save.
			Bitmap picked = ScalingUtilities.decodeResource(imagePath, cutout.getWidth(), cutout.getHeight(),
					ScalingUtilities.ScalingLogic.CROP);
			// Rotation comes after decoding and can swap width and height, which is why the exact
			// crop to size follows it.
			picked = BitmapUtil.setRotation(picked, imagePath);
			// Example: a 600x400 pick with a 300x300 cut-out has width ratio 2 and height ratio 1,
			// and CROP samples by the smaller, 1. The crop then keeps the middle 400x400 (left
			// 100) and scales it to 300x300.
			background = ScalingUtilities.createScaledBitmap(picked, cutout.getWidth(), cutout.getHeight(),
					ScalingUtilities.ScalingLogic.CROP);
			bgImage.setImageBitmap(background);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(act, "Error!!..please try to another", Toast.LENGTH_LONG).show();
		}
	}

	private void saveImage()
	{
		Bitmap result = Bitmap.createBitmap(cutout.getWidth(), cutout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Background first and cut-out second, so the cut-out's opaque pixels cover the background
		// and its erased pixels let it show.
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(filtered, 0, 0, null);
		// From here act.imgBit holds the composed picture, not the cut-out.
		act.imgBit = result;

		File myDir = new File(Environment.getExternalStorageDirectory() + "/PhotoBackgroundChanger/");
		myDir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File file = new File(myDir, "Photo_" + timeStamp + ".jpg");
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			// JPEG keeps no alpha; quality 90 on the 0 to 100 scale.
			result.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Toast.makeText(act, "Error!!..could not save", Toast.LENGTH_LONG).show();
			// On a write failure the share screen is not opened and this screen stays.
			return;
		}

		ShareImageFragment shareFragment = new ShareImageFragment();
		// The file is set before the fragment is shown, so the share screen has it from the start.
		shareFragment.file = file;
		act.replaceFragement(shareFragment, "Share");
	}
}
