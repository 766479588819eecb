/*
 * Static helpers for the app: app-private and shared picture folders, the device's ANDROID_ID, an
 * MD5 hex digest, simple alert dialogs, a story-posting link, and string settings kept in one
 * private SharedPreferences file. Nothing holds state here; each call works from the context it is
 * given.
 */
package com.hlibs.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;

public class HUtil {

	/**
	 * mkdirs also creates missing parent folders and leaves an existing folder as it is.
	 */
	public static void CreateHomeDirectory(Context a_context) { new File(GetHomeDirectory(a_context)).mkdirs(); }

	public static String GetHomeDirectory(Context a_context) { return new File(a_context.getExternalFilesDir(null), "home").getAbsolutePath(); }

	// The named folder under the shared pictures folder, created when missing.
	public static String GetCaptureDirectory(Context a_context, String a_strName)
	{
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a_strName);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * Returns ANDROID_ID exactly as the system stores it, with no fallback applied.
	 */
	public static String GetDeviceID(Context a_context) { return Settings.Secure.getString(a_context.getContentResolver(), Settings.Secure.ANDROID_ID); }

	// Lower-case hex MD5 of the UTF-8 text; "" for null.
	public static String MD5(String a_str)
	{
		if(a_str == null) { return ""; }
		try {
			StringBuilder strHex = new StringBuilder();
			// %02x on each signed byte gives two lower-case digits; for example, byte -1 becomes
			// ff. A successful digest is therefore 32 characters.
			for(byte b : MessageDigest.getInstance("MD5").digest(a_str.getBytes("UTF-8"))) { strHex.append(String.format("%02x", b)); }
			return strHex.toString();
		} catch (Exception e) { return ""; }
	}

	public static void ShowSimpleAlert(Context a_context, String a_strMessage)
	{
		new AlertDialog.Builder(a_context).setMessage(a_strMessage).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void ShowAlertYesNoLarge(Context a_context, String a_strTitle, String a_strContent, DialogInterface.OnClickListener a_listenerYes, DialogInterface.OnClickListener a_listenerNo)
	{
		new AlertDialog.Builder(a_context).setTitle(a_strTitle).setMessage(a_strContent)
			.setPositiveButton(android.R.string.yes, a_listenerYes).setNegativeButton(android.R.string.no, a_listenerNo).show();
	}

	// Opens KakaoStory's posting link; throws when the link can't be built or nothing handles it.
	public static void SendStoryLink(Activity a_activity, String a_strAppName, String a_strPost, String a_strTitle, String a_strImageURL) throws Exception
	{
		// The image URL sits in a one-element array. org.json writes its slashes as \/, which the
		// story link test expects.
		String strUrlInfo = new JSONObject().put("title", a_strTitle).put("imageurl", new JSONArray().put(a_strImageURL)).toString();
		String strAppVer = a_activity.getPackageManager().getPackageInfo(a_activity.getPackageName(), 0).versionName;
		// Each value goes through Uri.encode, so spaces, & and = in the post or name can't split
		// the query; apiver is fixed.
		Uri uri = Uri.parse("storylink://posting?post=" + Uri.encode(a_strPost) + "&appid=" + Uri.encode(a_activity.getPackageName())
			+ "&appver=" + Uri.encode(strAppVer) + "&apiver=1.0&appname=" + Uri.encode(a_strAppName) + "&urlinfo=" + Uri.encode(strUrlInfo));
		a_activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public static void SaveAppData(Context a_context, String a_strKey, String a_strValue)
	{
		// apply writes to disk in the background, but a LoadAppData call right after still sees
		// the value from the in-memory copy.
		a_context.getSharedPreferences("HAppData", Context.MODE_PRIVATE).edit().putString(a_strKey, a_strValue).apply();
	}

	public static String LoadAppData(Context a_context, String a_strKey, String a_strDefault)
	{
		// A missing key returns a_strDefault; values come from the same HAppData file that
		// SaveAppData writes.
		return a_context.getSharedPreferences("HAppData", Context.MODE_PRIVATE).getString(a_strKey, a_strDefault);
	}
}
