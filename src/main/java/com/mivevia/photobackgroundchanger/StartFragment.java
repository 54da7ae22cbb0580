/*
 * Shows the start menu, whose share and more-apps buttons hand off to AUtils and whose camera and
 * gallery buttons start other activities for a result. onActivityResult sends each request code to
 * a handler that gets a file path, decodes the image at half the activity's width and height,
 * corrects its rotation and opens a fixed-ratio crop dialog. Confirming the crop scales the result
 * to the activity's full width and height, stores it in the activity's imgBit and swaps in the
 * erase fragment. The camera path relies on createImageFile setting imagePath before the capture
 * intent starts.
 */
package com.mivevia.photobackgroundchanger;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartFragment extends Fragment implements View.OnClickListener {

	MainActivity act;
	ImageView appShareBtn, galleryBtn, cameraBtn, moreBtn;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so they must
	 * stay distinct.
	 */
	final int OPEN_GALLERY = 1;
	final int OPEN_CAMERA = 2;

	/**
	 * Set by createImageFile and read by getImageFromCamera when the capture returns; if file
	 * creation threw, it stays unset and a camera result is ignored. The gallery handler declares
	 * its own local of the same name, so that handler leaves this field untouched.
	 */
	private String imagePath;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		RelativeLayout starterView = (RelativeLayout) inflater.inflate(
				R.layout.menu_fragment, container, false);

		// The host must be a MainActivity; width, height, imgBit and replaceFragement are all used
		// through this reference.
		act = (MainActivity) getActivity();

		cameraBtn = (ImageView) starterView.findViewById(R.id.camerabtn);
		galleryBtn = (ImageView) starterView.findViewById(R.id.gallerybtn);
		moreBtn = (ImageView) starterView.findViewById(R.id.morebtn);
		appShareBtn = (ImageView) starterView.findViewById(R.id.appsharebtn);

		cameraBtn.setOnClickListener(this);
		galleryBtn.setOnClickListener(this);
		appShareBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);

		return starterView;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.camerabtn:
			cameraBtnClicked();
			break;

		case R.id.gallerybtn:
			galleryBtnClicked();
			break;

		case R.id.morebtn:
			moreBtnClicked();
			break;

		case R.id.appsharebtn:
			appShareBtnClicked();
			break;
		}
	}

	private void appShareBtnClicked() {

		AUtils.share(getActivity());
	}

	private void moreBtnClicked() {

		AUtils.moreapps(getActivity(), "Sample+Dev+Team");
	}

	private void galleryBtnClicked() {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, OPEN_GALLERY);
	}

	private void cameraBtnClicked() {

		// A failed file creation is only logged, and the capture intent still starts with a null
		// EXTRA_OUTPUT.
		File f = null;
		try {
			f = createImageFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Intent cameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, f == null ? null : Uri.fromFile(f));
		startActivityForResult(cameraIntent, OPEN_CAMERA);
	}

	public File createImageFile() throws IOException {
		// Files go under a temp folder on external storage; mkdirs returns false when the folder
		// already exists, which is fine here.
		String getRoot = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(getRoot + "/temp/");
		myDir.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// createTempFile inserts generated characters between prefix and suffix, giving names like
		// FX + timestamp + _ + digits + .jpg, so two shots in the same second don't collide.
		File image = File.createTempFile("FX" + timeStamp + "_", ".jpg", myDir);

		imagePath = image.getAbsolutePath();
		return image;
	}

	private void getImageFromCamera(int resultCode, Intent data) {

		// The photo is read from the file at imagePath, so the returned Intent is not used.
		if (resultCode == act.RESULT_OK && imagePath != null) {

			Bitmap resultBit = ScalingUtilities.decodeResource(imagePath,
					act.width / 2, act.height / 2,
					ScalingUtilities.ScalingLogic.CROP);
			resultBit = BitmapUtil.setRotation(resultBit, imagePath);
			cropImage(resultBit);
			// The decoded bitmap is held in memory, so the temp folder can be cleared right after
			// decoding.
			Utils.deleteAllImage("/temp/");

		}

	}

	public void getImageFromGallery(int resultCode, Intent data) {

		if (data != null) {

			try {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				// Reads the MediaStore DATA column to turn the picked content Uri into a file
				// path; a null cursor or empty result throws here and is reported by the toast
				// below.
				Cursor cursor = act.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String imagePath;
				try {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					imagePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}

				if (imagePath != null) {

					Bitmap resultBit = ScalingUtilities.decodeResource(
							imagePath, act.width / 2, act.height / 2,
							ScalingUtilities.ScalingLogic.FIT);
					resultBit = BitmapUtil.setRotation(resultBit, imagePath);
					cropImage(resultBit);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(act, "Error!!..please try to another",
						Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(act, "Error!!..invalid pic", Toast.LENGTH_LONG)
					.show();
		}

	}

	private void cropImage(Bitmap resultBit) {

		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("Crop Your Image");
		final CropImageView cropView = new CropImageView(act);
		cropView.setImageBitmap(resultBit);
		// The crop box keeps width to three quarters of height, e.g. a 1080x1920 activity gives
		// 1080:1440, a 3:4 frame.
		cropView.setAspectRatio(act.width, (int) (act.height * 0.75f));
		cropView.setFixedAspectRatio(true);

		builder.setView(cropView);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// The crop is scaled to the activity's full size and stored on the activity before
				// the erase fragment replaces this one.
				act.imgBit = cropView.getCroppedImage();
				act.imgBit = ScalingUtilities.createScaledBitmap(act.imgBit,
						act.width, act.height,
						ScalingUtilities.ScalingLogic.FIT);

				openEraseFragment();
			}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();

	}

	protected void openEraseFragment() {

		EraseImageFragment eraseFragment = new EraseImageFragment();
		act.replaceFragement(eraseFragment, "Erase");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes other than the two defined here fall through and are ignored.
		switch (requestCode) {
		case OPEN_GALLERY:
			getImageFromGallery(resultCode, data);
			break;
		case OPEN_CAMERA:
			getImageFromCamera(resultCode, data);
			break;
		}
	}

}
