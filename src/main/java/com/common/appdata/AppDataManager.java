/*
 * Connects calls from the Unity game to Android features. Most static Call* methods queue their
 * work on the main thread through HProcManager.RunInMainThread. Where a result goes back to the
 * game, it is sent as a string to the Unity object "NativeManager" with UnitySendMessage. One
 * shared AppDataManager holds the activity and context passed to Init, plus a lazily created
 * AppDataItem that other code fills with device ids, the user id and references to the Unity
 * activity and ViewAndroidMain. Calls that read the context need Init to have run first, because
 * until then getContext returns null.
 */
package com.common.appdata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.common.ad.HAdProcManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.hlibs.Dialog.HLoadingDialog;
import com.hlibs.Manager.HProcManager;
import com.hlibs.Objects.HPhotoPicker;
import com.hlibs.Objects.HString;
import com.hlibs.Objects.HToast;
import com.hlibs.R;
import com.hlibs.Util.HImageUtil;
import com.hlibs.Util.HUtil;
import com.igaworks.adpopcorn.IgawAdpopcorn;
import com.lemontree.dwbb_e.UnityPlayerActivity;
import com.lemontree.dwbb_e.ViewAndroidMain;
import com.nextapps.naswall.NASWall;
import com.tnkfactory.ad.TnkSession;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class AppDataManager {

	/**
	 * Created by shared(). The static Call* methods reach the activity, the context and the data
	 * item through this instance.
	 */
	static AppDataManager m_sharedInstance = null;
	static boolean m_bStarted = false;

	/**
	 * Set by Init together with m_context, and both refer to the same Activity object. m_context
	 * is kept with the Context type for calls that only need a context.
	 */
	private Activity m_activity = null;
	private Context m_context = null;
	private AppDataItem m_itemData = null;

	public AppDataManager() { super(); }
	/**
	 * The null check and the creation both happen inside the lock, so two threads calling at the
	 * same time get the same instance.
	 */
	public static AppDataManager shared() { synchronized (AppDataManager.class) { if(m_sharedInstance == null) { m_sharedInstance = new AppDataManager(); } } return m_sharedInstance; }

	/**
	 * Must be called with the main activity before any Call* method that reads the context or the
	 * activity.
	 */
	public void Init(Activity a_activityMain) { m_activity = a_activityMain; m_context = a_activityMain; }

	public Context getContext() { return m_context; }
	public Activity getActivity() { return m_activity; }

	/**
	 * Created on the first request, so callers never get null. Later calls return the same item,
	 * which carries state between calls; for example, CallUserLogin writes strUserID here.
	 */
	public AppDataItem GetDataItem() { if(m_itemData == null) { m_itemData = new AppDataItem(); } return m_itemData; }

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void CallGameLoadComplete()
	{
		// Each of the three calls only queues a main-thread task and returns, so this method
		// returns before any reply reaches Unity.
		CallGetCaptureDirPath();
		CallGetAppVersion();
		CallGetDiskFreeSpace();
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void CallCheckCheat()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {

		}});
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void CallToast(final String a_strArg) { HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {

		// The context is read when the task runs, not when it is queued, and HToast is initialized
		// with it before each toast.
		Context context = AppDataManager.shared().getContext();
		HToast.Init(context);
		HToast.ShowToastLong(a_strArg);

	} }); }

	public static void CallSimpleAlert(final String a_strArg) { HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {

		// The argument is shown unchanged as the alert text.
		HUtil.ShowSimpleAlert(AppDataManager.shared().getContext(), a_strArg);

	} }); }

	public static void CallYesNoAlert(String a_strArg)
	{
		// [바디][타이틀][내용][Yes이벤트명][No이벤트명]
		String[] arrParam = (new HString(a_strArg)).ParsingString("`");
		// Fewer than five backtick-separated fields shows no dialog and sends nothing back, and
		// fields after the fifth are ignored. For example, "42`Quit?`Leave now`OnQuit`OnStay"
		// gives five fields in the order listed in the comment above.
		if(arrParam.length >= 5) {
			HProcManager.shared().RunInMainThread(new YesNoAlertRunnable(arrParam));
		}
	}

	/**
	 * Keeps the parsed fields until the queued task runs on the main thread.
	 */
	@SuppressWarnings("unused") private static class YesNoAlertRunnable implements Runnable {
		private String[] arrData = null;
		public YesNoAlertRunnable(String[] a_arrData) { super(); arrData = a_arrData; }
		@Override public void run() {
			int nParam = 0;
			// The body field is never shown to the user. It only goes back to Unity as the message
			// argument for whichever button is pressed.
			final String strBody = arrData[nParam++];
			final String strTitle = arrData[nParam++];
			final String strContent = arrData[nParam++];
			final String strNameYes = arrData[nParam++];
			final String strNameNo = arrData[nParam++];

			HUtil.ShowAlertYesNoLarge(AppDataManager.shared().getContext(), strTitle, strContent, new DialogInterface.OnClickListener() {
				// An empty event name makes that button send nothing. Otherwise the NativeManager
				// method with that name receives the body string.
				public void onClick(DialogInterface dialog, int which) { if(strNameYes.length() > 0) { UnityPlayer.UnitySendMessage("NativeManager", strNameYes, strBody); } }
			}, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { if(strNameNo.length() > 0) { UnityPlayer.UnitySendMessage("NativeManager", strNameNo, strBody); } }
			});
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void CallBackButtonInMain() { HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {

		AppDataItem appData = AppDataManager.shared().GetDataItem();
		// viewAndroidMain is assigned by other code, and until then a back press sent from Unity
		// is ignored.
		if(appData.viewAndroidMain != null) {
			appData.viewAndroidMain.onProcessBackEvent();
		}

	} }); }

	public static void CallKakaoLogin()
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			AppDataManager.shared().GetDataItem();
		} });
	}

	public static void CallKakaoLink(String a_strArg)
	{

	}

	public static void CallKakaoStory(final String a_strArg)
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			HString strArg = new HString(a_strArg);
			Context context = AppDataManager.shared().getContext();
			// Both values come from XML-style tags in the argument, and the message is passed
			// twice, once for each of the two text parameters.
			String strMessage = strArg.ParsingXml("Message").ToString();
			String strImageURL = strArg.ParsingXml("ImageURL").ToString();

			// Any exception from the send is swallowed, so a failed share gives no feedback to
			// Unity or to the user.
			try {
				HUtil.SendStoryLink(AppDataManager.shared().getActivity(), context.getString(R.string.app_name), strMessage, strMessage, strImageURL);
			} catch (Exception e) { }
		} });
	}

	public static void CallMediaScanFile(final String a_strArg)
	{
		// A null or empty path returns at once, so nothing is queued.
		if(a_strArg == null || a_strArg.length() < 1) {
			return;
		}

		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			Context context = AppDataManager.shared().getContext();
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + a_strArg)));
		} });
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void CallSetPushEnable(final String a_strArg)
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			Context context = AppDataManager.shared().getContext();
			// The raw argument is stored. CallGetPushInfo then reads it back, so each change is
			// confirmed to Unity by an OnPushInfo message.
			HUtil.SaveAppData(context, "PUSH_ENABLE", a_strArg);

			AppDataManager.CallGetPushInfo();
		} });
	}

	public static void CallGetPushInfo()
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			Context context = AppDataManager.shared().getContext();
			AppDataItem appData = AppDataManager.shared().GetDataItem();
			// Defaults to "Y" when nothing has been saved, so push counts as enabled until
			// CallSetPushEnable stores another value.
			String strPushEnable = HUtil.LoadAppData(context, "PUSH_ENABLE", "Y");

			// For example, enable "Y", key "abc" and uuid "def" give
			// <root><enable>Y</enable><key>abc</key><uuid>def</uuid></root>.
			String strData = "<root><enable>" + strPushEnable + "</enable><key>" + appData.strPushDeviceID + "</key><uuid>" + appData.strDeviceIDMD5 + "</uuid></root>";
			// An exception from UnitySendMessage is caught and dropped, as in the other reply
			// methods.
			try { UnityPlayer.UnitySendMessage("NativeManager", "OnPushInfo", strData); } catch (Exception e) { }
		} });
	}

	// [이벤트 전달] 홈 디렉토리 경로를 전달한다.
	public static void CallGetHomeDirPath()
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			Context context = AppDataManager.shared().getContext();
			String strDirPath = HUtil.GetHomeDirectory(context);
			try { UnityPlayer.UnitySendMessage("NativeManager", "OnHomeDirPath", strDirPath); } catch (Exception e) { }
		} });
	}

	// [이벤트 전달] 캡처 디렉토리 경로를 전달한다.
	public static void CallGetCaptureDirPath()
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			// The literal "2Cats" is passed with the context, and whatever path comes back is sent
			// as OnCaptureDirPath.
			String strDirPath = HUtil.GetCaptureDirectory(AppDataManager.shared().getContext(), "2Cats");
			try { UnityPlayer.UnitySendMessage("NativeManager", "OnCaptureDirPath", strDirPath); } catch (Exception e) { }
		} });
	}

	public static void CallGetAppVersion()
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			Context context = AppDataManager.shared().getContext();
			// Starts empty so that Unity still receives OnAppVersion, with an empty string, if the
			// package lookup throws.
			String strAppVersion = "";
			try {
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				strAppVersion = pInfo.versionName;
			} catch (Exception e) { }
			try { UnityPlayer.UnitySendMessage("NativeManager", "OnAppVersion", strAppVersion); } catch (Exception e) { }
		} });
	}

	public static void CallGetDiskFreeSpace()
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @SuppressLint("NewApi") @Override public void run() {
			// Measures the partition that holds the app data directory, not external storage.
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long nBlockSize = 0;
			long nAvailBlocks = 0;
			try {
				// The long getters exist from API 18. Older releases use the int getters, and
				// their results are widened into the long variables.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					nBlockSize = stat.getBlockSizeLong();
					nAvailBlocks = stat.getAvailableBlocksLong();
				} else {
					nBlockSize = stat.getBlockSize();
					nAvailBlocks = stat.getAvailableBlocks();
				}
			} catch (Exception e) { }
			// Free bytes are block size times available blocks; for example, 4096 × 250000 =
			// 1,024,000,000. If the StatFs calls throw, both values stay 0 and the product sent is
			// 0.
			try { UnityPlayer.UnitySendMessage("NativeManager", "OnDiskFreeSpace", HString.ToLtoA(nBlockSize * nAvailBlocks)); } catch (Exception e) { }
		} });
	}

	public static void CallSetClipboardText(final String a_strArg)
	{
		HProcManager.shared().RunInMainThread(new Runnable() { @SuppressLint("NewApi") @Override public void run() {
			HString strArg = new HString(a_strArg);
			String strText = strArg.ParsingXml("Text").ToString();				// 복사될 텍스트
			String strLabel = strArg.ParsingXml("Label").ToString();			// 클립 데이터 라벨
			String strToast = strArg.ParsingXml("Toast").ToString();			// 복사 성공 후 출력될 메시지
			// An empty Text tag leaves the clipboard untouched and shows no toast.
			if(strText.length() > 0) {
				Context context = AppDataManager.shared().getContext();
				try {
					ClipboardManager clipBoard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText(strLabel, strText);
					clipBoard.setPrimaryClip(clip);
					HToast.Init(context);
					// A fixed message is used when the Toast tag is missing or empty.
					if(strToast.length() <= 0) {
						strToast = "\ufffd\uaca2\u7531\uc388\ub0ab\ufffd\ubc76\ufffd\ubfc9  \u8e42\ub4ed\uad97\ufffd\ub9ba\ufffd\ubfc0\ufffd\ub4bf\ufffd\ub572\ufffd\ub58e.";
					}
					HToast.ShowToastLong(strToast);
				} catch (Exception e) { }
			}
		} });
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	// 무료 충전 보상 확인 처리
	public static void CallCheckFreeChargeReward()
	{
		// Each check has its own try, so an exception in one provider does not stop the checks
		// after it.
		HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
			try { HAdProcManager.shared().AdpopcornRewardCheck(); } catch (Exception e) { }
			try { HAdProcManager.shared().NASRewardCheck(); } catch (Exception e) { }
			try { HAdProcManager.shared().TNKRewardCheck(); } catch (Exception e) { }
			try { HAdProcManager.shared().TapJoyRewardCheck(); } catch (Exception e) { }
		} });
	}

	public static void CallUserLogin(final String a_strArg)
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appData = AppDataManager.shared().GetDataItem();
				// The id is stored on the shared data item before the reward checks.
				// CallCheckFreeChargeReward queues another main-thread task instead of running
				// inline.
				appData.strUserID = a_strArg;
				AppDataManager.CallCheckFreeChargeReward();
			} catch (Exception e) { }
		} });
	}

	public static void CallAdPOPcorn()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				Context context = AppDataManager.shared().getContext();
				// Opens the IgawAdpopcorn offer wall with the stored context, and any exception is
				// dropped.
				IgawAdpopcorn.openOfferWall(context);
			} catch (Exception e) { }
		} });
	}

	public static void CallNAS()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appData = AppDataManager.shared().GetDataItem();
				// Opens the NASWall on the Unity activity, with the MD5 device id as the user key.
				NASWall.open(appData.unityMainActivity, appData.strDeviceIDMD5);
			} catch (Exception e) { }
		} });
	}

	public static void CallTNK()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appData = AppDataManager.shared().GetDataItem();
				Context context = AppDataManager.shared().getContext();
				// The MD5 device id is set as the user name before the list is shown, so that call
				// comes first.
				TnkSession.setUserName(context, appData.strDeviceIDMD5);
				TnkSession.showAdList(context);
			} catch (Exception e) { }
		} });
	}

	public static void CallTapjoy()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			HAdProcManager.shared().CallTapJoy();
		} });
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	// [사용안함] 배너 광고
	public static void CallShowAdBanner()
	{

	}

	// [사용안함] 배너 광고
	public static void CallHideAdBanner()
	{

	}

	// [사용안함] 배너 광고
	public static void CallSetBannerPriority(final String a_strArg)
	{

	}

	// [사용안함] 배너 광고
	public static void CallSetBannerKey(final String a_strArg)
	{

	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void CallCheckIabInventory()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
				// If viewAndroidMain has not been assigned yet, the NullPointerException is caught
				// and the call does nothing. The same holds for the purchase and Google login
				// methods below.
				appDataItem.viewAndroidMain.CheckIabInventory();
			} catch (Exception e) { }
		} });
	}

	public static void CallBuyItemIAB(final String a_strArg)
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
				// The argument is passed unchanged to ViewAndroidMain.BuyItem.
				appDataItem.viewAndroidMain.BuyItem(a_strArg);
			} catch (Exception e) { }
		} });
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public static void CallGoogleLogin()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
				appDataItem.viewAndroidMain.TryGooglePlusLogin();
			} catch (Exception e) { }
		} });
	}

	public static void CallGoogleLogout()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
				appDataItem.viewAndroidMain.TryGooglePlusLogout();
			} catch (Exception e) { }
		} });
	}

	public static void CallGoogleWithdraw()
	{
		HProcManager.shared().RunInMainThread(new HProcManager.MainThreadProc() { @Override public void onMainThreadProc() {
			try {
				AppDataItem appDataItem = AppDataManager.shared().GetDataItem();
				appDataItem.viewAndroidMain.TryGooglePlusWithdraw();
			} catch (Exception e) { }
		} });
	}

	public static void CallSelectImage(final String a_strData)
	{
		final int nWidth = HString.ParsingXml(a_strData, "w").ToAtoi();		// 최대 가로크기
		final int nHeight = HString.ParsingXml(a_strData, "h").ToAtoi();	// 최대 세로크기
		final int nCropX = HString.ParsingXml(a_strData, "cx").ToAtoi();	// 자를 가로 비율
		final int nCropY = HString.ParsingXml(a_strData, "cy").ToAtoi();	// 자를 세로 비율

		// Runs on the caller's thread, because the picker is started directly rather than through
		// RunInMainThread. The picker's parent is the Unity activity from the data item.
		Activity activityParent = AppDataManager.shared().GetDataItem().unityMainActivity;
		HPhotoPicker.HPhotoPickerListener listener = new HPhotoPicker.HPhotoPickerListener() {
			// Path and camera results are ignored, so only album picks produce a reply to Unity.
			@Override public void onSelectedPhotoFromPath(String a_strFilePath) { }
			@Override public void onSelectedPhotoFromCamera(Bitmap a_bitmapSelected, boolean a_bAppliedCrop) { }

			@Override public void onSelectedPhotoFromAlbum(Bitmap a_bitmapSelected, boolean a_bAppliedCrop, long a_nSelectedFileSize) {
				try {
					Context context = AppDataManager.shared().getContext();
					// The temporary file is named after the current time in milliseconds inside
					// the cache directory, so picks made at different milliseconds get different
					// files.
					final String strTmpImagePath = context.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
					float fKeepX = 1.0f;
					float fKeepY = 1.0f;
					float fKeepScale = 1.0f;
					int nResizeW = 0;
					int nResizeH = 0;
					// A limit of 0 or less turns off that axis. A side already within its limit
					// keeps a ratio of 1.
					if(nWidth > 0 && a_bitmapSelected.getWidth() > nWidth) {
						fKeepX = (float)a_bitmapSelected.getWidth() / nWidth;
					}
					if(nHeight > 0 && a_bitmapSelected.getHeight() > nHeight) {
						fKeepY = (float)a_bitmapSelected.getHeight() / nHeight;
					}
					// Uses the larger shrink ratio, so both limits are met while the aspect ratio
					// is kept. For example, 2000×1000 with w=500 and h=500 gives ratios 4 and 2,
					// so the scale is 4 and the image is resized to 500×250.
					fKeepScale = (fKeepX > fKeepY)? fKeepX : fKeepY;
					if(fKeepScale != 1.0f) {
						nResizeW = (int)(a_bitmapSelected.getWidth() / fKeepScale);
						nResizeH = (int)(a_bitmapSelected.getHeight() / fKeepScale);
					}
					Bitmap imageResized = a_bitmapSelected;
					// Resizing is skipped when the scale is 1. It is also skipped when truncation
					// makes a side 0, which can happen with a very thin image.
					if(nResizeW > 0 && nResizeH > 0) {
						imageResized = HImageUtil.resizeBitmap(a_bitmapSelected, nResizeW, nResizeH);
					}
					// Both outcomes are posted through RunInMainThread. A failed save shows a
					// toast, and a successful save sends the path wrapped in <p> tags as
					// OnSelectImage.
					if(HImageUtil.SaveBitmapToFilePath(imageResized, strTmpImagePath) == false) {
						HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
							Context context = AppDataManager.shared().getContext();
							HToast.Init(context);
							HToast.ShowToastLong("\ufffd\ub646\ufffd\uc52a \u907a\ub348\uc72d\ufffd\uc0a4\u6e72\uacd7\ubfc9 \ufffd\ub58e\ufffd\ub663\ufffd\ube2f\ufffd\ufffd\ufffd\ub4bf\ufffd\ub572\ufffd\ub58e.");
						}});
					} else {
						HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
							String strParam = "<p>" + strTmpImagePath + "</p>";
							UnityPlayer.UnitySendMessage("NativeManager", "OnSelectImage", strParam);
						}});
					}
				} catch (Exception e) { }
			}

			// The error code is not used. The user sees the same toast as when saving fails, and
			// Unity is not notified.
			@Override public void onFailedLoadPhoto(int a_nErrorCode) {
				HProcManager.shared().RunInMainThread(new Runnable() { @Override public void run() {
					Context context = AppDataManager.shared().getContext();
					HToast.Init(context);
					HToast.ShowToastLong("\ufffd\ub646\ufffd\uc52a \u907a\ub348\uc72d\ufffd\uc0a4\u6e72\uacd7\ubfc9 \ufffd\ub58e\ufffd\ub663\ufffd\ube2f\ufffd\ufffd\ufffd\ub4bf\ufffd\ub572\ufffd\ub58e.");
				}});
			}
		};

		// Cropping happens only when both ratio values are positive, for example cx=1 and cy=1 for
		// a square crop. Otherwise a plain album pick is started.
		if(nCropX > 0 && nCropY > 0) {
			HPhotoPicker.shared().PickPhotoFromAlbumApplyCrop(activityParent, nCropX, nCropY, listener);
		} else {
			HPhotoPicker.shared().PickPhotoFromAlbum(activityParent, listener);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	// 디바이스 고유아이디 반환
	public static String GetDeviceID()
	{
		Context context = AppDataManager.shared().getContext();
		String strDeviceID = HUtil.GetDeviceID(context);
		// Runs on the caller's thread. When the id is null or shorter than five characters, the
		// advertising id is fetched instead. A lookup that throws leaves adInfo null, so the
		// original value is returned unchanged.
		if(strDeviceID == null || strDeviceID.length() < 5) {
			AdvertisingIdClient.Info adInfo = null;
			try { adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context); } catch (Exception e) { }
			if(adInfo != null) {
				strDeviceID = adInfo.getId();
			}
		}
		return strDeviceID;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////

	public class AppDataItem
	{
		/**
		 * Default base layout size and scale factors. These values are not computed anywhere in
		 * this class.
		 */
		public int nBasisScreenWidth = 450;
		public int nBasisScreenHeight = 800;
		public float fScaleSizeX = 1.0f;
		public float fScaleSizeY = 1.0f;
		public float fScaleSizeCenter = 1.0f;
		public int nScreenWidth = 0;
		public int nScreenHeight = 0;
		/**
		 * Sent to Unity by CallGetPushInfo together with strDeviceIDMD5. NAS and TNK also use
		 * strDeviceIDMD5 as the user key.
		 */
		public String strPushDeviceID = "";
		public int nType = 0;
		/**
		 * Set by CallUserLogin.
		 */
		public String strUserID = "";
		public String strDeviceID = "";
		public String strDeviceIDMD5 = "";

		public boolean bGameLoadedComplete = false;

		/**
		 * Set by other code. The back-button, purchase and Google login methods reach
		 * ViewAndroidMain through this item.
		 */
		public UnityPlayer unityPlayer = null;
		public UnityPlayerActivity unityMainActivity = null;
		public ViewAndroidMain viewAndroidMain = null;
		public HLoadingDialog dialogLoading = null;

		public AppDataItem() { super(); nType = 0; }

		/**
		 * Destroys the view and clears the reference, so later back presses and purchase or login
		 * calls find null and do nothing.
		 */
		public void OnDestroy()
		{
			if(viewAndroidMain != null) {
				viewAndroidMain.onDestroy();
				viewAndroidMain = null;
			}
		}
	}
}
