/*
 * Gives each test a clean app. @Before clears the cached singletons and sets a known ANDROID_ID,
 * start() builds the activity and idles it, and sent() reads UnitySendMessage calls back from log
 * lines tagged Unity.
 */
package com.lemontree.dwbb_e;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.common.ad.HAdProcManager;
import com.common.appdata.AppDataManager;
import com.hlibs.Manager.HActivityManager;
import com.hlibs.Manager.HProcManager;
import com.hlibs.Objects.HPhotoPicker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// A new device whose ANDROID_ID is DEVICE_ID for each test; start() launches the app as Android does.
// sent() reads what Unity receives.
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {

	static final String DEVICE_ID = "0123456789abcdef";
	/**
	 * The user id the tests expect in pushed info and reward items for this device.
	 */
	static final String DEVICE_ID_MD5 = "4032af8d61035123906e58e067140cc5";

	protected ActivityController<UnityPlayerActivity> m_controller = null;
	protected UnityPlayerActivity m_activity = null;

	@Before public void newDevice() throws Exception
	{
		// The singletons outlive a test in Robolectric's class loader: each test starts a new app.
		for(Class<?> c : new Class<?>[] { HAdProcManager.class, AppDataManager.class, HProcManager.class, HActivityManager.class, HPhotoPicker.class }) {
			// Reflection reaches the package-private m_sharedInstance fields. Each listed class
			// must keep a static field of that name, or getDeclaredField throws.
			Field field = c.getDeclaredField("m_sharedInstance");
			field.setAccessible(true);
			field.set(null, null);
		}
		// Set before any test starts the activity.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
	}

	void start()
	{
		// setup() runs create, start, postCreate, resume and visible, so onCreate and the ad
		// manager's OnResume both run.
		m_controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		m_activity = m_controller.get();
		idle();
	}

	/**
	 * idle runs every main-looper task that is due now; delayed tasks are left for later.
	 */
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	// The arguments of the UnitySendMessage("NativeManager", a_strMethod, ...) calls so far.
	static List<String> sent(String a_strMethod)
	{
		List<String> ltArgs = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// The split keeps any spaces in the argument in the fourth part; the first part,
			// before the object name, is not checked.
			String[] arrPart = item.msg.split(" ", 4);
			if(arrPart[1].equals("NativeManager") && arrPart[2].equals(a_strMethod)) { ltArgs.add(arrPart[3]); }
		}
		return ltArgs;
	}
}
