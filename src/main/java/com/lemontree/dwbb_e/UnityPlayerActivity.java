/*
 * Hosts the Unity player as the activity's content view. It wires the player, this activity and a
 * new ViewAndroidMain into AppDataManager's shared item so other code can reach them. Each
 * lifecycle step is forwarded to HAdProcManager, and picker results are routed to HPhotoPicker.
 */
package com.lemontree.dwbb_e;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.ad.HAdProcManager;
import com.common.appdata.AppDataManager;
import com.common.appdata.AppDataManager.AppDataItem;
import com.hlibs.Objects.HPhotoPicker;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

	protected UnityPlayer m_unityPlayer = null;

	@Override protected void onCreate(Bundle a_savedInstanceState)
	{
		super.onCreate(a_savedInstanceState);
		m_unityPlayer = new UnityPlayer(this);
		setContentView(m_unityPlayer);

		AppDataItem appData = AppDataManager.shared().GetDataItem();
		appData.unityPlayer = m_unityPlayer;
		appData.unityMainActivity = this;
		appData.viewAndroidMain = new ViewAndroidMain(this);
		HAdProcManager.shared().Init(this);
	}

	@Override protected void onResume() { super.onResume(); HAdProcManager.shared().OnResume(this); }

	/**
	 * Pause and stop notify the ad manager before the platform call; resume and start notify it
	 * after.
	 */
	@Override protected void onPause() { HAdProcManager.shared().OnPause(); super.onPause(); }

	@Override protected void onStart() { super.onStart(); HAdProcManager.shared().OnStart(); }

	@Override protected void onStop() { HAdProcManager.shared().OnStop(); super.onStop(); }

	@Override protected void onDestroy()
	{
		// Teardown runs before super.onDestroy, in the reverse order of onCreate.
		HAdProcManager.shared().OnDestroy();
		AppDataManager.shared().GetDataItem().OnDestroy();
		super.onDestroy();
	}

	@Override protected void onActivityResult(int a_nRequestCode, int a_nResultCode, Intent a_intentData)
	{
		super.onActivityResult(a_nRequestCode, a_nResultCode, a_intentData);
		// Every result is offered to the picker, which acts only on its own request code.
		HPhotoPicker.shared().onActivityResult(this, a_nRequestCode, a_nResultCode, a_intentData);
	}
}
