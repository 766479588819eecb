// Stand-in for the push registration service: register gives the app one random registration id,
// kept on the device until the app's data is cleared.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	public static void register(Context a_context)
	{
		SharedPreferences pref = a_context.getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE);
		if(pref.getString("regId", "").length() < 1) { pref.edit().putString("regId", UUID.randomUUID().toString()).apply(); }
	}

	public static String getRegistrationId(Context a_context) { return a_context.getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE).getString("regId", ""); }
}
