// Stand-in for IGAWorks' common SDK (Adpopcorn's sessions and user id), which is not available here.
package com.igaworks;

import android.content.Context;

public class IgawCommon {

	static String m_strUserId = "";

	// Sessions only feed the network's statistics, which the stand-in does not keep.
	public static void startSession(Context a_context) { }

	public static void endSession() { }

	public static void setUserId(Context a_context, String a_strUserId) { m_strUserId = a_strUserId; }

	public static String getUserId() { return m_strUserId; }
}
