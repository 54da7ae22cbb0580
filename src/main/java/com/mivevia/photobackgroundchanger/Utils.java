package com.mivevia.photobackgroundchanger;

import android.os.Environment;

import java.io.File;

public class Utils
{
	/**
	 * Deletes the files in folder, a path under the external storage root such as "/temp/".
	 */
	public static void deleteAllImage(String folder)
	{
		// A missing folder gives null and nothing happens. delete does not recurse into
		// subfolders.
		File[] files = new File(Environment.getExternalStorageDirectory() + folder).listFiles();
		if(files != null)
		{
			for (File file : files)
			{
				file.delete();
			}
		}
	}
}
