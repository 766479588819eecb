/*
 * Runs an image pick in two halves. PickPhotoFromAlbumApplyCrop stores the listener and crop ratio
 * in the shared instance and starts ACTION_PICK. The host activity's onActivityResult later hands
 * the result back here. Only one pick can be pending, because a new pick replaces the stored
 * listener. The result is decoded, center-cropped when asked, and reported through
 * onSelectedPhotoFromAlbum or onFailedLoadPhoto.
 */
package com.hlibs.Objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class HPhotoPicker {

	public static final int REQUEST_PICK_ALBUM = 0x4850;
	public static final int ERROR_CANCELED = 1;
	public static final int ERROR_LOAD = 2;

	static HPhotoPicker m_sharedInstance = null;

	private HPhotoPickerListener m_listener = null;
	private int m_nCropX = 0;
	private int m_nCropY = 0;

	public interface HPhotoPickerListener {
		void onSelectedPhotoFromPath(String a_strFilePath);
		void onSelectedPhotoFromCamera(Bitmap a_bitmapSelected, boolean a_bAppliedCrop);
		void onSelectedPhotoFromAlbum(Bitmap a_bitmapSelected, boolean a_bAppliedCrop, long a_nSelectedFileSize);
		void onFailedLoadPhoto(int a_nErrorCode);
	}

	public static HPhotoPicker shared() { synchronized (HPhotoPicker.class) { if(m_sharedInstance == null) { m_sharedInstance = new HPhotoPicker(); } } return m_sharedInstance; }

	public void PickPhotoFromAlbum(Activity a_activity, HPhotoPickerListener a_listener) { PickPhotoFromAlbumApplyCrop(a_activity, 0, 0, a_listener); }

	// The picked image is cropped to the ratio a_nCropX:a_nCropY when both are positive.
	public void PickPhotoFromAlbumApplyCrop(Activity a_activity, int a_nCropX, int a_nCropY, HPhotoPickerListener a_listener)
	{
		m_listener = a_listener;
		m_nCropX = a_nCropX;
		m_nCropY = a_nCropY;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// If the launch fails, the listener is cleared so a stray result can't reach it, and
		// ERROR_LOAD is reported at once.
		try { a_activity.startActivityForResult(intent, REQUEST_PICK_ALBUM); } catch (Exception e) { m_listener = null; a_listener.onFailedLoadPhoto(ERROR_LOAD); }
	}

	// Called from the activity's onActivityResult; true when the result was the picker's.
	public boolean onActivityResult(Context a_context, int a_nRequestCode, int a_nResultCode, Intent a_intentData)
	{
		HPhotoPickerListener listener = m_listener;
		// A null listener means no pick is pending or its result was already handled, so a
		// repeated delivery returns false.
		if(a_nRequestCode != REQUEST_PICK_ALBUM || listener == null) { return false; }
		// Cleared before any callback runs, so a repeated result can't call this listener again.
		m_listener = null;
		if(a_nResultCode != Activity.RESULT_OK || a_intentData == null || a_intentData.getData() == null) {
			listener.onFailedLoadPhoto(ERROR_CANCELED);
			return true;
		}
		try (InputStream in = a_context.getContentResolver().openInputStream(a_intentData.getData())) {
			byte[] arrData = in.readAllBytes();
			Bitmap bitmap = BitmapFactory.decodeByteArray(arrData, 0, arrData.length);
			// The throw sends data that can't be decoded down the same ERROR_LOAD path as a read
			// failure.
			if(bitmap == null) { throw new IllegalArgumentException("not an image"); }
			boolean bCrop = (m_nCropX > 0 && m_nCropY > 0);
			if(bCrop) {
				// Center crop: the widest cx:cy part that fits.
				int nWidth = bitmap.getWidth();
				int nHeight = bitmap.getHeight();
				// Example, 1:1 on an 800x400 image: 800*1 > 400*1, so the width becomes 400*1/1 =
				// 400 and the height stays 400. The long products keep large sizes from
				// overflowing int.
				if((long)nWidth * m_nCropY > (long)nHeight * m_nCropX) { nWidth = (int)((long)nHeight * m_nCropX / m_nCropY); }
				else { nHeight = (int)((long)nWidth * m_nCropY / m_nCropX); }
				// The offsets center the crop: (800-400)/2 = 200 from the left and (400-400)/2 = 0
				// from the top.
				bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - nWidth) / 2, (bitmap.getHeight() - nHeight) / 2, nWidth, nHeight);
			}
			// The size reported is the byte count of the file as read, not the size of the decoded
			// or cropped bitmap.
			listener.onSelectedPhotoFromAlbum(bitmap, bCrop, arrData.length);
		} catch (Exception e) {
			listener.onFailedLoadPhoto(ERROR_LOAD);
		}
		return true;
	}
}
