/*
 * Static bitmap helpers: a filtered rescale to an exact size, which can change the aspect ratio,
 * and a JPEG save at quality 90 that closes the file stream on success or failure.
 */
package com.hlibs.Util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

public class HImageUtil {

	public static Bitmap resizeBitmap(Bitmap a_bitmap, int a_nWidth, int a_nHeight) { return Bitmap.createScaledBitmap(a_bitmap, a_nWidth, a_nHeight, true); }

	// Writes the bitmap as JPEG; false when the file can't be written.
	public static boolean SaveBitmapToFilePath(Bitmap a_bitmap, String a_strFilePath)
	{
		try (FileOutputStream out = new FileOutputStream(a_strFilePath)) {
			return a_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) { return false; }
	}
}
