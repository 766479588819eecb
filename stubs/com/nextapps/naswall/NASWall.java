// Stand-in for the NAS offerwall SDK and its server, which are not available here. It keeps the
// user's point balance, which starts at 0; only a test's own addPoint call credits it. Opening the
// wall logs it (tag "Offerwall") with the user.
package com.nextapps.naswall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class NASWall {

	static int m_nPoint = 0;
	static String m_strUserId = "";

	public interface OnUserPointListener {
		void OnSuccess(String a_strUserId, int a_nPoint, String a_strUnit);
		void OnError(String a_strUserId, int a_nCode);
	}

	public interface OnPurchaseItemListener {
		void OnSuccess(String a_strUserId, String a_strItemId, int a_nPurchaseCount, int a_nPoint, String a_strUnit);
		void OnNotEnoughPoint(String a_strUserId, String a_strItemId, int a_nPurchaseCount);
		void OnError(String a_strUserId, String a_strItemId, int a_nPurchaseCount, int a_nErrorCode);
	}

	public static void init(Context a_context, boolean a_bTestMode, String a_strUserId) { m_strUserId = a_strUserId; }

	public static synchronized void addPoint(int a_nPoint) { m_nPoint += a_nPoint; }

	public static void open(Activity a_activity, String a_strUserId) { Log.i("Offerwall", "NAS wall shown for user " + a_strUserId); }

	public static void getUserPoint(Context a_context, OnUserPointListener a_listener) { a_listener.OnSuccess(m_strUserId, m_nPoint, "P"); }

	// Each item costs one point.
	public static void purchaseItem(Context a_context, String a_strItemId, int a_nCount, OnPurchaseItemListener a_listener)
	{
		int nLeft;
		synchronized (NASWall.class) {
			nLeft = m_nPoint - a_nCount;
			if(nLeft >= 0) { m_nPoint = nLeft; }
		}
		if(nLeft < 0) { a_listener.OnNotEnoughPoint(m_strUserId, a_strItemId, a_nCount); }
		else { a_listener.OnSuccess(m_strUserId, a_strItemId, a_nCount, nLeft, "P"); }
	}
}
