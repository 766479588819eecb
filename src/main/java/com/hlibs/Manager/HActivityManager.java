/*
 * Keeps the main activity and the one in front in a lazily created shared instance, so any code
 * can end both through finishapp. Init and setCurActivity must run first, or finishapp has nothing
 * to finish.
 */
package com.hlibs.Manager;

import android.app.Activity;

public class HActivityManager {

	static HActivityManager m_sharedInstance = null;

	private Activity m_activityMain = null;
	private Activity m_activityCur = null;

	public static HActivityManager shared() { synchronized (HActivityManager.class) { if(m_sharedInstance == null) { m_sharedInstance = new HActivityManager(); } } return m_sharedInstance; }

	public void Init(Activity a_activityMain) { m_activityMain = a_activityMain; }

	public void setCurActivity(Activity a_activity) { m_activityCur = a_activity; }

	// Ends the app: the current activity first, then the main one.
	public void finishapp()
	{
		// Skipped when the current activity is the main one, so finish is called only once on it.
		if(m_activityCur != null && m_activityCur != m_activityMain) { m_activityCur.finish(); }
		if(m_activityMain != null) { m_activityMain.finish(); }
	}
}
