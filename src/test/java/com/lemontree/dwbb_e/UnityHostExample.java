/*
 * Replays a text script of AppDataManager calls against a real activity and prints every visible
 * effect after each call. Counters, plus the last toast and dialog seen, let each step print only
 * what is new since the previous line.
 */
package com.lemontree.dwbb_e;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.common.appdata.AppDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Plays the Unity engine's part, which is not available here: starts the app, then for each line of
// the calls file ("Method" or "Method argument") calls that static method of AppDataManager from a
// Unity thread and prints what came back. Not run by plain `mvn test`:
//   mvn -B test -Dtest=UnityHostExample -Dcalls=src/test/resources/unity-calls.txt
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test public void playCalls() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID is set before the activity starts, so values derived from the device
		// are the same on every run.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// A single worker thread makes every call, so each call runs off the main looper and in
		// script order.
		ExecutorService threadUnity = Executors.newSingleThreadExecutor();
		int nLog = 0, nBroadcast = 0;
		Toast toastShown = null;
		AlertDialog dialogShown = null;
		for(String strLine : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/unity-calls.txt")))) {
			if(strLine.trim().isEmpty()) { continue; }
			// Splitting at the first space only keeps spaces inside the argument; for example,
			// "CallToast hello there" passes "hello there".
			final String[] arrPart = strLine.split(" ", 2);
			System.out.println("> " + strLine);
			Object result = threadUnity.submit(() -> {
				Method method = null;
				// The last public method with a matching name is used, so overloads are not told
				// apart.
				for(Method m : AppDataManager.class.getMethods()) { if(m.getName().equals(arrPart[0])) { method = m; } }
				// A method with parameters gets the rest of the line, or "" when none was given;
				// other methods are called with no argument.
				return (method.getParameterCount() > 0)? method.invoke(null, (arrPart.length > 1)? arrPart[1] : "") : method.invoke(null);
			}).get();
			// invoke returns null for void methods, so only real return values are printed.
			if(result != null) { System.out.println("< returns " + result); }
			// Tasks may post more tasks, delayed ones too: run until none is left.
			while(!shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) { shadowOf(Looper.getMainLooper()).runToEndOfTasks(); }

			List<ShadowLog.LogItem> ltLog = ShadowLog.getLogsForTag("Unity");
			// nLog and nBroadcast carry over between script lines, so each step prints only the
			// entries added since the last step.
			for(; nLog < ltLog.size(); nLog++) { System.out.println("< " + ltLog.get(nLog).msg); }
			// A toast or dialog is printed only when an object other than the last one seen shows
			// up.
			if(ShadowToast.getLatestToast() != toastShown) { toastShown = ShadowToast.getLatestToast(); System.out.println("< toast: " + ShadowToast.getTextOfLatestToast()); }
			if(ShadowAlertDialog.getLatestAlertDialog() != dialogShown) {
				dialogShown = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("< dialog: " + shadowOf(dialogShown).getTitle() + " / " + shadowOf(dialogShown).getMessage());
			}
			// Draining getNextStartedActivity prints each launched activity once.
			for(Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) { System.out.println("< started: " + intent.getAction() + " " + intent.getDataString()); }
			List<Intent> ltBroadcast = shadowOf(app).getBroadcastIntents();
			for(; nBroadcast < ltBroadcast.size(); nBroadcast++) { System.out.println("< broadcast: " + ltBroadcast.get(nBroadcast).getAction() + " " + ltBroadcast.get(nBroadcast).getDataString()); }
			// Once the activity is finishing, this line is printed again after every later call.
			if(activity.isFinishing()) { System.out.println("< the app has ended"); }
		}
		threadUnity.shutdown();
	}
}
