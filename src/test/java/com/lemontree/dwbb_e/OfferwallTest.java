/*
 * Checks how offerwall points become OnReceiveFreeCash items for Unity. Points added to each
 * network before start must arrive as exactly one item, once a user logs in and a reward check
 * runs. An item holds four backquote-separated fields inside <item> tags: the device id's MD5, the
 * network name, a date-time or reward description, and the amount. Tests that add points before
 * start call start() themselves, or leave it to assertOneItemAfterLogin.
 */
package com.lemontree.dwbb_e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.appdata.AppDataManager;
import com.igaworks.adpopcorn.IgawAdpopcornExtension;
import com.igaworks.adpopcorn.cores.model.APClientRewardItem;
import com.nextapps.naswall.NASWall;
import com.tapjoy.Tapjoy;
import com.tnkfactory.ad.TnkSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

public class OfferwallTest extends UnityTestBase {

	// Checks that the network's points held at start come as one item after the login, and not again.
	private void assertOneItemAfterLogin(String a_strNetwork, int a_nPoint)
	{
		start();
		// No item may be sent before a user exists.
		assertEquals(0, sent("OnReceiveFreeCash").size());
		AppDataManager.CallUserLogin("user1");
		idle();
		AppDataManager.CallCheckFreeChargeReward();
		idle();
		List<String> ltItems = sent("OnReceiveFreeCash");
		assertEquals(1, ltItems.size());
		// The date part must have the yyyy-MM-dd HH:mm:ss shape, followed by the exact point
		// count.
		assertTrue(ltItems.get(0), ltItems.get(0).matches("<item>" + DEVICE_ID_MD5 + "`" + a_strNetwork + "`\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d`" + a_nPoint + "</item>"));
	}

	@Test public void nasPointsAreBoughtAsOneItem() { NASWall.addPoint(30); assertOneItemAfterLogin("NAS", 30); }

	@Test public void tnkPointsAreWithdrawnAsOneItem() { TnkSession.addPoint(25); assertOneItemAfterLogin("TNK", 25); }

	@Test public void tapjoyPointsAreSpentAsOneItemAndEarnedOnesFollow()
	{
		Tapjoy.awardCurrency(40);
		assertOneItemAfterLogin("TAPJOY", 40);
		// Currency earned after login arrives as the second item, without another explicit reward
		// check.
		Tapjoy.awardCurrency(15);
		idle();
		assertTrue(sent("OnReceiveFreeCash").get(1).endsWith("`15</item>"));
	}

	@Test public void adpopcornItemIsGivenOnceEvenWhenListedAgain()
	{
		APClientRewardItem item = new APClientRewardItem("rt1", "ck1", "Gems", "ik1", "Gem", 10);
		IgawAdpopcornExtension.addPendingRewardItem(item);
		start();
		AppDataManager.CallUserLogin("user1");
		idle();
		AppDataManager.CallCheckFreeChargeReward();
		idle();
		// For this network the middle field joins the item's ids and names as
		// rt1/Gems(ck1)/Gem(ik1).
		assertEquals(Collections.singletonList("<item>" + DEVICE_ID_MD5 + "`ADPOPCORN`rt1/Gems(ck1)/Gem(ik1)`10</item>"), sent("OnReceiveFreeCash"));

		// The server lists the given item again: it is not given a second time.
		APClientRewardItem itemAgain = new APClientRewardItem("rt1", "ck1", "Gems", "ik1", "Gem", 10);
		IgawAdpopcornExtension.addPendingRewardItem(itemAgain);
		AppDataManager.CallCheckFreeChargeReward();
		idle();
		// Confirmed once more, it leaves the server and is still not sent again.
		itemAgain.didGiveRewardItem();
		assertEquals(1, sent("OnReceiveFreeCash").size());
	}

	@Test public void noRewardBeforeAUserAndResumeChecksOnceThereIsOne()
	{
		NASWall.addPoint(5);
		start();
		// An empty user id counts as no user, so the points wait.
		AppDataManager.CallUserLogin("");
		idle();
		assertEquals(0, sent("OnReceiveFreeCash").size());
		AppDataManager.CallUserLogin("user1");
		idle();
		assertEquals(1, sent("OnReceiveFreeCash").size());
		// Points earned in a wall are found when the app comes back.
		NASWall.addPoint(7);
		// Pausing and resuming triggers a new reward check without a new login.
		m_controller.pause().resume();
		idle();
		String strItem = sent("OnReceiveFreeCash").get(1);
		assertTrue(strItem, strItem.contains("`NAS`") && strItem.endsWith("`7</item>"));
	}

	@Test public void wallsOpenForTheDevicesUser()
	{
		start();
		// Tapjoy learns the user at the reward check that the login starts.
		AppDataManager.CallUserLogin("user1");
		idle();
		AppDataManager.CallAdPOPcorn();
		AppDataManager.CallNAS();
		AppDataManager.CallTNK();
		AppDataManager.CallTapjoy();
		idle();
		String strUser = " shown for user " + DEVICE_ID_MD5;
		StringBuilder strLog = new StringBuilder();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag("Offerwall")) { strLog.append(item.msg).append('\n'); }
		// Each wall logs one line under the Offerwall tag, in the order the walls were opened, all
		// for the same user id.
		assertEquals("ADPOPCORN wall" + strUser + "\nNAS wall" + strUser + "\nTNK wall" + strUser + "\nTAPJOY Offer Wall" + strUser + "\n", strLog.toString());
	}
}
