// Stand-in for the Tapjoy SDK and its server, which are not available here. It keeps the user's
// currency balance, which starts at 0; only a test's own awardCurrency call credits it, and that
// also tells the earned-currency listener. connect needs a non-empty SDK key.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {

	static int m_nBalance = 0;
	static boolean m_bConnected = false;
	static String m_strUserID = "";
	static TJEarnedCurrencyListener m_listenerEarned = null;

	public static boolean connect(Context a_context, String a_strSdkKey, Hashtable<String, ?> a_flags, TJConnectListener a_listener)
	{
		m_bConnected = (a_strSdkKey != null && a_strSdkKey.length() > 0);
		m_listenerEarned = null;
		m_strUserID = "";
		if(m_bConnected) { a_listener.onConnectSuccess(); } else { a_listener.onConnectFailure(); }
		return m_bConnected;
	}

	// Activity tracking only feeds the network's statistics, which the stand-in does not keep.
	public static void onActivityStart(Activity a_activity) { }

	public static void onActivityStop(Activity a_activity) { }

	public static void setEarnedCurrencyListener(TJEarnedCurrencyListener a_listener) { m_listenerEarned = a_listener; }

	// The stand-in plays no videos, so the listener is never told.
	public static void setVideoListener(TJVideoListener a_listener) { }

	public static void setUserID(String a_strUserID) { m_strUserID = a_strUserID; }

	static String getUserID() { return m_strUserID; }

	/**
	 * Takes no listener and credits the balance at once, whereas the SDK's awardCurrency takes a
	 * listener for the server's answer.
	 */
	public static void awardCurrency(int a_nAmount)
	{
		synchronized (Tapjoy.class) { m_nBalance += a_nAmount; }
		if(m_listenerEarned != null) { m_listenerEarned.onEarnedCurrency("Points", a_nAmount); }
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener a_listener)
	{
		if(!m_bConnected) { a_listener.onGetCurrencyBalanceResponseFailure("not connected"); return; }
		a_listener.onGetCurrencyBalanceResponse("Points", m_nBalance);
	}

	public static void spendCurrency(int a_nAmount, TJSpendCurrencyListener a_listener)
	{
		boolean bSpent;
		synchronized (Tapjoy.class) {
			bSpent = (m_bConnected && a_nAmount <= m_nBalance);
			if(bSpent) { m_nBalance -= a_nAmount; }
		}
		if(bSpent) { a_listener.onSpendCurrencyResponse("Points", m_nBalance); }
		else { a_listener.onSpendCurrencyResponseFailure("balance too low"); }
	}
}
