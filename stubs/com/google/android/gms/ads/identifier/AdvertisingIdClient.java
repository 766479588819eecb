// Stand-in for Google Play services' advertising id client: like the service, it refuses the
// main thread; elsewhere it answers one random id kept for the device.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {

	static String m_strId = null;

	public static Info getAdvertisingIdInfo(Context a_context)
	{
		if(Looper.myLooper() == Looper.getMainLooper()) { throw new IllegalStateException("Calling this from your main thread can lead to deadlock"); }
		synchronized (AdvertisingIdClient.class) {
			if(m_strId == null) { m_strId = UUID.randomUUID().toString(); }
			return new Info(m_strId);
		}
	}

	/**
	 * This Info has only getId, whereas the Play services one also reports whether limit ad
	 * tracking is on.
	 */
	public static class Info {
		private final String m_strId;
		Info(String a_strId) { m_strId = a_strId; }
		public String getId() { return m_strId; }
	}
}
