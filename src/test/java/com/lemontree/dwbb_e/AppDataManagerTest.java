/*
 * Drives AppDataManager's Call methods the way Unity would, on a fresh Robolectric device started
 * in @Before. Each test then checks what came back: NativeManager messages read through sent(),
 * toasts, dialogs, started activities, broadcasts and the clipboard. Each test runs idle() so
 * posted main-thread work finishes before it asserts. The image tests register a PNG stream under
 * a content URI and feed the pick result back to the activity.
 */
package com.lemontree.dwbb_e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.common.appdata.AppDataManager;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;

public class AppDataManagerTest extends UnityTestBase {

	@Before public void startApp() { start(); }

	@Test public void startSetsUpTheAppAndPushInfoCarriesTheSetting()
	{
		AppDataManager.AppDataItem appData = AppDataManager.shared().GetDataItem();
		assertEquals(m_activity, appData.unityMainActivity);
		assertTrue(appData.viewAndroidMain != null && appData.unityPlayer != null);

		// Two requests give two OnPushInfo messages in call order: Y before the switch and N after
		// it. Both carry the registration key and the device id's MD5 as uuid.
		AppDataManager.CallGetPushInfo();
		AppDataManager.CallSetPushEnable("N");
		idle();
		String strKey = GCMRegistrar.getRegistrationId(m_activity);
		// The key must not be empty, so the device has been registered by this point.
		assertTrue(strKey.length() > 0);
		assertEquals(Arrays.asList("<root><enable>Y</enable><key>" + strKey + "</key><uuid>" + DEVICE_ID_MD5 + "</uuid></root>",
			"<root><enable>N</enable><key>" + strKey + "</key><uuid>" + DEVICE_ID_MD5 + "</uuid></root>"), sent("OnPushInfo"));
	}

	@Test public void gameLoadCompleteAndHomeDirAnswerPathsVersionAndSpace()
	{
		AppDataManager.CallGameLoadComplete();
		AppDataManager.CallGetHomeDirPath();
		idle();
		String strCapture = sent("OnCaptureDirPath").get(0);
		// The capture folder must end in /2Cats, the same app name the story link test expects,
		// and must exist on disk.
		assertTrue(strCapture.endsWith("/2Cats") && new File(strCapture).isDirectory());
		assertEquals(Collections.singletonList("1.0.0"), sent("OnAppVersion"));
		// Free space arrives as decimal text; the test requires only that it is not negative.
		assertTrue(Long.parseLong(sent("OnDiskFreeSpace").get(0)) >= 0);
		assertTrue(new File(sent("OnHomeDirPath").get(0)).isDirectory());
	}

	@Test public void toastAndSimpleAlertShowTheText()
	{
		AppDataManager.CallToast("saved");
		AppDataManager.CallSimpleAlert("no network");
		idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertEquals("no network", shadowOf(dialog).getMessage().toString());
	}

	@Test public void yesNoAlertSendsThePressedButtonsEventWithTheBody()
	{
		// Without the trailing backquote no dialog is shown; the test needs the fifth, empty
		// field.
		AppDataManager.CallYesNoAlert("item42`Buy`Buy this?`OnYes");
		idle();
		assertNull(ShadowAlertDialog.getLatestDialog());

		AppDataManager.CallYesNoAlert("item42`Buy`Buy this?`OnYes`");
		idle();
		AlertDialog dialog = (AlertDialog)ShadowAlertDialog.getLatestDialog();
		assertEquals("Buy", shadowOf(dialog).getTitle().toString());
		assertEquals("Buy this?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Pressing No sends nothing at all to Unity.
		assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Pressing Yes sends the first field as the argument of the method named in the fourth
		// field.
		assertEquals(Collections.singletonList("item42"), sent("OnYes"));
	}

	@Test public void kakaoStoryOpensThePostingLink()
	{
		AppDataManager.CallKakaoStory("<Message>Come play</Message><ImageURL>http://img.example/a.png</ImageURL>");
		idle();
		Uri uri = shadowOf(m_activity).getNextStartedActivity().getData();
		assertEquals("storylink", uri.getScheme());
		assertEquals("Come play", uri.getQueryParameter("post"));
		assertEquals("2Cats", uri.getQueryParameter("appname"));
		// The JSON is checked in its encoded form, with slashes written as \/.
		assertTrue(uri.getQueryParameter("urlinfo").contains("http:\\/\\/img.example\\/a.png"));
	}

	@Test public void mediaScanBroadcastsThePathButNotAnEmptyOne()
	{
		// The empty path must broadcast nothing, so the test expects exactly one scan intent,
		// carrying the file URI of the real path.
		AppDataManager.CallMediaScanFile("");
		AppDataManager.CallMediaScanFile("/sdcard/Pictures/2Cats/a.jpg");
		idle();
		int nScan = 0;
		for(Intent intent : shadowOf(m_activity.getApplication()).getBroadcastIntents()) {
			if(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) { nScan++; assertEquals("file:///sdcard/Pictures/2Cats/a.jpg", intent.getDataString()); }
		}
		assertEquals(1, nScan);
	}

	@Test public void clipboardTakesTheTextAndToastsOnlyWhenThereIsText()
	{
		ClipboardManager clipboard = (ClipboardManager)m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
		AppDataManager.CallSetClipboardText("<Label>code</Label><Toast>Copied</Toast>");
		idle();
		// Without a <Text> tag, neither the clipboard nor a toast is touched.
		assertTrue(!clipboard.hasPrimaryClip() && ShadowToast.getLatestToast() == null);
		AppDataManager.CallSetClipboardText("<Text>ABCD-1234</Text><Label>code</Label><Toast>Copied</Toast>");
		idle();
		assertEquals("ABCD-1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test public void deviceIdIsAndroidIdOrTheAdvertisingIdWhenTooShort() throws Exception
	{
		assertEquals(DEVICE_ID, AppDataManager.GetDeviceID());
		// A one-character id counts as too short. The main thread still gets it back unchanged,
		// while a worker thread gets an id of at least five characters.
		android.provider.Settings.Secure.putString(m_activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9");
		// The advertising id can't be asked for on the main thread.
		assertEquals("9", AppDataManager.GetDeviceID());
		String strAdId = Executors.newSingleThreadExecutor().submit(AppDataManager::GetDeviceID).get();
		assertTrue(strAdId.length() >= 5);
	}

	@Test public void selectImageCropsResizesAndSavesThePickedImage() throws Exception
	{
		Uri uri = Uri.parse("content://media/external/images/media/7");
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(800, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		shadowOf(m_activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));

		// The picked 800x400 image must come out 100x100, the <w> and <h> asked for, and be saved
		// in the cache folder.
		AppDataManager.CallSelectImage("<w>100</w><h>100</h><cx>1</cx><cy>1</cy>");
		Intent intentPick = shadowOf(m_activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, intentPick.getAction());
		shadowOf(m_activity).receiveResult(intentPick, Activity.RESULT_OK, new Intent().setData(uri));
		idle();
		String strParam = sent("OnSelectImage").get(0);
		// The path is taken from the reply by dropping its first three and last four characters.
		File file = new File(strParam.substring(3, strParam.length() - 4));
		assertTrue(file.isFile() && file.getParentFile().equals(m_activity.getCacheDir()));
		android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
		assertEquals(100, bitmap.getWidth());
		assertEquals(100, bitmap.getHeight());
	}

	@Test public void selectImageCancelledShowsTheFailureToast()
	{
		AppDataManager.CallSelectImage("<w>100</w><h>100</h>");
		Intent intentPick = shadowOf(m_activity).getNextStartedActivityForResult().intent;
		shadowOf(m_activity).receiveResult(intentPick, Activity.RESULT_CANCELED, null);
		idle();
		// RESULT_CANCELED with no data takes the picker's ERROR_CANCELED path; the test only
		// checks that some toast appeared.
		assertTrue(ShadowToast.getLatestToast() != null);
		assertEquals(0, sent("OnSelectImage").size());
	}
}
