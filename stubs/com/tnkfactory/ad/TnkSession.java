// Stand-in for the TNK offerwall SDK and its server, which are not available here. It keeps the
// user's point balance, which starts at 0; only a test's own addPoint call credits it. Opening the
// wall logs it (tag "Offerwall") with the user name.
package com.tnkfactory.ad;

import android.content.Context;
import android.util.Log;

public class TnkSession {

	static int m_nPoint = 0;
	static String m_strUserName = "";

	// Launches only feed the network's statistics, which the stand-in does not keep.
	public static void applicationStarted(Context a_context) { }

	public static void setUserName(Context a_context, String a_strUserName) { m_strUserName = a_strUserName; }

	public static synchronized void addPoint(int a_nPoint) { m_nPoint += a_nPoint; }

	public static void showAdList(Context a_context) { Log.i("Offerwall", "TNK wall shown for user " + m_strUserName); }

	public static void queryPoint(Context a_context, boolean a_bShowProgress, ServiceCallback a_callback) { a_callback.onReturn(a_context, m_nPoint); }

	// Takes the whole balance and answers the amount taken.
	public static void withdrawPoints(Context a_context, String a_strDescription, boolean a_bShowProgress, ServiceCallback a_callback)
	{
		int nPoint;
		synchronized (TnkSession.class) { nPoint = m_nPoint; m_nPoint = 0; }
		a_callback.onReturn(a_context, nPoint);
	}
}
