// Stand-in for Google Play's in-app billing, which is not available here. The store holds, per
// device, the products the user will pay for and the owned products not yet consumed. It answers
// unpaid: only a test's own markPaid or markOwned call puts a product there.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class IabHelper {

	static final HashSet<String> m_setPaid = new HashSet<String>();
	static final ArrayList<String> m_ltOwned = new ArrayList<String>();

	private Context m_context = null;

	public IabHelper(Context a_context) { m_context = a_context; }

	public static synchronized void markPaid(String a_strProductId) { m_setPaid.add(a_strProductId); }

	public static synchronized void markOwned(String a_strProductId) { m_ltOwned.add(a_strProductId); }

	// True when the user paid: the product is then owned until it is consumed.
	public boolean launchPurchaseFlow(Activity a_activity, String a_strProductId)
	{
		synchronized (IabHelper.class) {
			// The purchase completes at once and returns a boolean, whereas Play billing shows the
			// store's purchase screen and reports through a listener.
			if(m_context == null || !m_setPaid.remove(a_strProductId)) { return false; }
			m_ltOwned.add(a_strProductId);
			return true;
		}
	}

	public List<String> queryInventory() { synchronized (IabHelper.class) { return new ArrayList<String>(m_ltOwned); } }

	public boolean consume(String a_strProductId) { synchronized (IabHelper.class) { return m_context != null && m_ltOwned.remove(a_strProductId); } }

	public void dispose() { m_context = null; }
}
