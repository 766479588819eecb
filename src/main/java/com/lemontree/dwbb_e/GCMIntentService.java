/*
 * Holds one static step that starts push registration and stores the registration id it reads back
 * into AppDataManager's shared item.
 */
package com.lemontree.dwbb_e;

import android.content.Context;

import com.common.appdata.AppDataManager;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService {

	// Registers the device for push and keeps its id for OnPushInfo.
	public static void startGCM(Context a_context)
	{
		GCMRegistrar.register(a_context);
		AppDataManager.shared().GetDataItem().strPushDeviceID = GCMRegistrar.getRegistrationId(a_context);
	}
}
