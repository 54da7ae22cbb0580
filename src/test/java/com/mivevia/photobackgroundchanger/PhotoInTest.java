/*
 * Tests how a picture enters the app. A gallery pick or a camera shot shows a crop dialog; No
 * returns to the start screen and Yes opens the erase screen with act.imgBit. Bad picks show
 * toasts, the camera picture is turned upright by its EXIF tag, and the temp folder is emptied
 * afterwards. ScalingUtilities' FIT and CROP are also checked on a two-colour picture.
 */
package com.mivevia.photobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest
{
	private static Bitmap shownInCropDialog()
	{
		CropImageView cropView = Flow.cropView();
		// The bitmap the cropper holds, read from its mBitmap field by reflection after
		// Flow.cropView lays the cropper out again.
		return ReflectionHelpers.getField(cropView, "mBitmap");
	}

	@Test
	public void galleryPickGoesThroughTheCropDialogToTheEraseScreen() throws Exception
	{
		MainActivity act = Flow.start();
		File picture = Flow.jpeg(Flow.solid(640, 480, Color.GREEN), new File(act.getCacheDir(), "pick.jpg"));
		Flow.tap(act, R.id.gallerybtn);
		Flow.pick(act, picture.getPath());

		assertEquals("Crop Your Image", shadowOf(Flow.dialog()).getTitle().toString());
		Bitmap shown = shownInCropDialog();
		// The picture in the dialog is at most half the activity's width and height fields.
		assertTrue(shown.getWidth() <= act.width / 2 && shown.getHeight() <= act.height / 2);

		Flow.answer(AlertDialog.BUTTON_NEGATIVE);
		// No leaves act.imgBit null, so nothing moves on to later screens.
		assertNull(act.imgBit);
		assertTrue(Flow.screen(act) instanceof StartFragment);

		Flow.tap(act, R.id.gallerybtn);
		Flow.pick(act, picture.getPath());
		Flow.cropView();
		Flow.answer(AlertDialog.BUTTON_POSITIVE);
		// Yes scales the picture so that at least one side matches the width or height field.
		assertTrue(act.imgBit.getWidth() == act.width || act.imgBit.getHeight() == act.height);
		int middle = act.imgBit.getPixel(act.imgBit.getWidth() / 2, act.imgBit.getHeight() / 2);
		assertTrue(Color.green(middle) > 200 && Color.red(middle) < 50);
		assertTrue(Flow.screen(act) instanceof EraseImageFragment);
	}

	@Test
	public void badGalleryPicksShowErrors()
	{
		MainActivity act = Flow.start();
		Flow.tap(act, R.id.gallerybtn);
		// A cancelled result with null data gives the invalid pic toast.
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("Error!!..invalid pic", ShadowToast.getTextOfLatestToast());

		Flow.tap(act, R.id.gallerybtn);
		// A null path makes Flow.Media return a null cursor; this failure shows the other toast
		// and no crop dialog.
		Flow.pick(act, null);
		assertEquals("Error!!..please try to another", ShadowToast.getTextOfLatestToast());
		assertNull(Flow.dialog());
	}

	@Test
	public void cameraPictureIsCroppedUprightAndTempEmptied() throws Exception
	{
		MainActivity act = Flow.start();
		Flow.tap(act, R.id.camerabtn);
		Intent request = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
		File output = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		File temp = new File(Environment.getExternalStorageDirectory(), "temp");
		// The camera is asked to write into the temp folder under the external storage root.
		assertEquals(temp, output.getParentFile());

		Flow.jpeg(Flow.solid(300, 150, Color.RED), output);
		ExifInterface exif = new ExifInterface(output.getPath());
		// ROTATE_90 on a 300x150 picture must come out taller than wide.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		shadowOf(act).receiveResult(request, Activity.RESULT_OK, null);
		Flow.idle();

		Bitmap shown = shownInCropDialog();
		assertTrue(shown.getHeight() > shown.getWidth());
		// Handling the camera result leaves the temp folder empty.
		assertEquals(0, temp.list().length);

		// With no temp folder to write to, the camera is still asked, with no output Uri.
		assertTrue(temp.delete() && temp.createNewFile());
		Flow.tap(act, R.id.camerabtn);
		request = shadowOf(act).getNextStartedActivityForResult().intent;
		assertNull(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	@Test
	public void scalingFitsOrCrops()
	{
		Bitmap picture = Flow.solid(200, 100, Color.BLUE);
		for (int x = 0; x < 50; x++)
			for (int y = 0; y < 100; y++)
				picture.setPixel(x, y, Color.RED);

		// The source is wider (200 × 100 > 100 × 100), so FIT keeps width 100 and sets height to
		// 100 × 100 / 200 = 50. The red band at x 0 to 49 shrinks to x 0 to 24, so (2,25) is red.
		Bitmap fit = ScalingUtilities.createScaledBitmap(picture, 100, 100, ScalingUtilities.ScalingLogic.FIT);
		assertEquals(100, fit.getWidth());
		assertEquals(50, fit.getHeight());
		assertEquals(Color.RED, fit.getPixel(2, 25));

		// CROP keeps 100 × 100 / 100 = 100 source columns starting at left 50, so the red band at
		// x 0 to 49 is cut off and (2,50) is blue.
		Bitmap crop = ScalingUtilities.createScaledBitmap(picture, 100, 100, ScalingUtilities.ScalingLogic.CROP);
		assertEquals(100, crop.getWidth());
		assertEquals(100, crop.getHeight());
		assertEquals(Color.BLUE, crop.getPixel(2, 50));
	}
}
