package com.lemontree.dwbb_e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import com.android.vending.billing.IabHelper;
import com.common.appdata.AppDataManager;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class ViewAndroidMainTest extends UnityTestBase {

	@Before public void startApp() { start(); }

	@Test public void backButtonEndsTheAppHalfASecondLater()
	{
		AppDataManager.CallBackButtonInMain();
		idle();
		assertFalse(m_activity.isFinishing());
		// Idling alone leaves the activity running, so finishing is posted with a delay, and 500
		// ms of looper time is what brings it on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(m_activity.isFinishing());
	}

	@Test public void paidItemIsConsumedAndUnpaidOneFails()
	{
		IabHelper.markPaid("gem_100");
		AppDataManager.CallBuyItemIAB("gem_100");
		AppDataManager.CallBuyItemIAB("gem_500");
		AppDataManager.CallBuyItemIAB("gem_100");
		idle();
		assertEquals(Collections.singletonList("gem_100"), sent("OnBuyItemIAB"));
		assertEquals(Arrays.asList("gem_500", "gem_100"), sent("OnBuyItemIABFail"));
	}

	@Test public void inventoryHandsOnOwnedItemsOnce()
	{
		AppDataManager.CallCheckIabInventory();
		idle();
		IabHelper.markOwned("gem_100");
		AppDataManager.CallCheckIabInventory();
		// The item has to leave the owned list when it is handed on, or this second check would
		// send gem_100 again.
		AppDataManager.CallCheckIabInventory();
		idle();
		assertEquals(Collections.singletonList("gem_100"), sent("OnBuyItemIAB"));
	}

	@Test public void googleSignInWithTheDevicesAccountThenOutAndWithdraw()
	{
		AppDataManager.CallGoogleLogin();
		idle();
		// With no Google account on the device, sign-in fails with an empty argument.
		assertEquals(Collections.singletonList(""), sent("OnGoogleLoginFail"));

		shadowOf(AccountManager.get(m_activity)).addAccount(new Account("player@gmail.com", "com.google"));
		AppDataManager.CallGoogleLogin();
		AppDataManager.CallGoogleLogout();
		AppDataManager.CallGoogleWithdraw();
		idle();
		assertEquals(Collections.singletonList("player@gmail.com"), sent("OnGoogleLogin"));
		assertEquals(1, sent("OnGoogleLogout").size());
		assertEquals(1, sent("OnGoogleWithdraw").size());
	}
}
