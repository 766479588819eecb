// Stand-in for the Adpopcorn offerwall, which is not available here: opening the wall logs it
// (tag "Offerwall") with the user id set through IgawCommon.
package com.igaworks.adpopcorn;

import android.content.Context;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;

public class IgawAdpopcorn {

	// The stand-in's wall is never closed, so the listener is never told.
	public static void setEventListener(Context a_context, IAdPOPcornEventListener a_listener) { }

	public static void openOfferWall(Context a_context) { Log.i("Offerwall", "ADPOPCORN wall shown for user " + IgawCommon.getUserId()); }
}
