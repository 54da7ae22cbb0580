package com.mivevia.photobackgroundchanger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.edmodo.cropper.CropImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user does: starts MainActivity, taps, answers the gallery and the dialogs. */
class Flow
{
	static MainActivity start()
	{
		Robolectric.setupContentProvider(Media.class, "media");
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		idle();
		return act;
	}

	static void idle()
	{
		// 100 ms of main-looper time runs posted work, such as fragment transactions and short
		// delays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static Fragment screen(MainActivity act)
	{
		// The fragment in the container is the current screen.
		return act.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	static void tap(MainActivity act, int id)
	{
		// Each tap ends with idle, so the screen change it starts has already happened.
		act.findViewById(id).performClick();
		idle();
	}

	static AlertDialog dialog()
	{
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void answer(int button)
	{
		dialog().getButton(button).performClick();
		idle();
	}

	/**
	 * The crop dialog's view, laid out again: the cropper resizes itself while it is laid out,
	 * and Robolectric drops that layout request, which a device runs on the next frame.
	 */
	static CropImageView cropView()
	{
		CropImageView cropView = (CropImageView) shadowOf(dialog()).getView();
		cropView.requestLayout();
		idle();
		return cropView;
	}

	static Bitmap solid(int width, int height, int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	static File jpeg(Bitmap bitmap, File file) throws Exception
	{
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// Quality 100 keeps JPEG error small for the colour checks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return file;
	}

	/** Answers the gallery request last started with a pick of the file at path. */
	static void pick(MainActivity act, String path)
	{
		// Set before the result arrives, because the app queries Media while handling it. The
		// field is static, so it carries into later tests unless set again.
		Media.path = path;
		// The result must answer the request the app started, so it is taken from the activity.
		Intent request = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(request, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		idle();
	}

	/** The app with the erase screen open on picture, as the crop dialog's Yes opens it. */
	static MainActivity erase(Bitmap picture)
	{
		MainActivity act = start();
		// imgBit is set directly, skipping the gallery and the crop dialog.
		act.imgBit = picture;
		((StartFragment) screen(act)).openEraseFragment();
		idle();
		return act;
	}

	/** The app with the background screen open, from the erase screen's done button. */
	static MainActivity background(Bitmap picture)
	{
		MainActivity act = erase(picture);
		tap(act, R.id.erasedonebtn);
		return act;
	}

	/** The system's media provider: answers the DATA column with path; no path fails the query. */
	public static class Media extends ContentProvider
	{
		static String path;

		public boolean onCreate() { return true; }

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// A null cursor makes the app's query handling fail, which it turns into its error
			// toast.
			if(path == null)
				return null;
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		/**
		 * Writes change nothing; these exist only because ContentProvider declares them.
		 */
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
