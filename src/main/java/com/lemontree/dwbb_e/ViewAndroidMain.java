/*
 * Bridges native purchases and sign-in to Unity. Each action calls IabHelper or
 * GoogleSignInClient, both built on the activity given at construction. Each then answers with a
 * UnitySendMessage to the NativeManager object, using a success method or a failure method for
 * that action. onDestroy releases both helpers.
 */
package com.lemontree.dwbb_e;

import android.accounts.Account;
import android.app.Activity;

import com.android.vending.billing.IabHelper;
import com.common.ad.HAdProcManager;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.unity3d.player.UnityPlayer;

public class ViewAndroidMain {

	private Activity m_activity = null;
	private IabHelper m_iabHelper = null;
	private GoogleSignInClient m_googleSignIn = null;

	public ViewAndroidMain(Activity a_activity)
	{
		super();
		m_activity = a_activity;
		m_iabHelper = new IabHelper(a_activity);
		m_googleSignIn = new GoogleSignInClient(a_activity);
	}

	public void onProcessBackEvent() { HAdProcManager.shared().OnFinishMainActivity(); }

	// Every owned product that was not consumed yet is consumed and handed to Unity.
	public void CheckIabInventory()
	{
		for(String strProductId : m_iabHelper.queryInventory()) {
			// A product is reported to Unity only when its consume returns true; nothing is sent
			// for the others.
			if(m_iabHelper.consume(strProductId)) { UnityPlayer.UnitySendMessage("NativeManager", "OnBuyItemIAB", strProductId); }
		}
	}

	public void BuyItem(String a_strProductId)
	{
		// The && short-circuits, so consume runs only after a successful purchase. A failure at
		// either step sends OnBuyItemIABFail with the product id.
		if(m_iabHelper.launchPurchaseFlow(m_activity, a_strProductId) && m_iabHelper.consume(a_strProductId)) {
			UnityPlayer.UnitySendMessage("NativeManager", "OnBuyItemIAB", a_strProductId);
		} else {
			UnityPlayer.UnitySendMessage("NativeManager", "OnBuyItemIABFail", a_strProductId);
		}
	}

	public void TryGooglePlusLogin()
	{
		// A null account counts as failure; on success the account name is sent.
		Account account = m_googleSignIn.signIn();
		if(account != null) {
			UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLogin", account.name);
		} else {
			UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLoginFail", "");
		}
	}

	public void TryGooglePlusLogout()
	{
		m_googleSignIn.signOut();
		// OnGoogleLogout is sent once signOut returns, whatever signOut did.
		UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleLogout", "");
	}

	public void TryGooglePlusWithdraw()
	{
		m_googleSignIn.revokeAccess();
		UnityPlayer.UnitySendMessage("NativeManager", "OnGoogleWithdraw", "");
	}

	public void onDestroy()
	{
		m_iabHelper.dispose();
		m_googleSignIn.disconnect();
	}
}
