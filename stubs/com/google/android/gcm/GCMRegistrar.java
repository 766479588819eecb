// Stand-in for the push registration service: register gives the app one random registration id,
// kept on the device until the app's data is cleared.
package com.google.android.gcm;

import android.content.Context;

import java.util.UUID;

public final class GCMRegistrar {

	public static void register(Context a_context)
	{
		if(getRegistrationId(a_context).length() < 1) {
			// The id is stored at once and no sender ids are taken, whereas the real registrar
			// gets the id from the server and delivers it to the app's intent service.
			a_context.getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE).edit().putString("regId", UUID.randomUUID().toString()).apply();
		}
	}

	public static String getRegistrationId(Context a_context) { return a_context.getSharedPreferences("GCMRegistrar", Context.MODE_PRIVATE).getString("regId", ""); }
}
