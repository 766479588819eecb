// Stand-in for a Tapjoy placement (see Tapjoy): the content is ready as soon as it is asked for,
// and showing it logs (tag "Offerwall") the placement and the user.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TJPlacement {

	private final String m_strName;
	private final TJPlacementListener m_listener;
	private boolean m_bContentReady = false;

	public TJPlacement(Context a_context, String a_strName, TJPlacementListener a_listener) { m_strName = a_strName; m_listener = a_listener; }

	public void requestContent()
	{
		m_listener.onRequestSuccess(this);
		m_bContentReady = true;
		m_listener.onContentReady(this);
	}

	public void showContent()
	{
		if(!m_bContentReady) { return; }
		m_bContentReady = false;
		Log.i("Offerwall", "TAPJOY " + m_strName + " shown for user " + Tapjoy.getUserID());
		m_listener.onContentShow(this);
	}
}
