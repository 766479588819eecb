// Stand-in for Adpopcorn's client reward server: it holds the user's pending reward items, which
// start empty; only a test's own addPendingRewardItem call adds one. A given item leaves the list.
package com.igaworks.adpopcorn;

import android.content.Context;

import com.igaworks.adpopcorn.cores.model.APClientRewardItem;
import com.igaworks.adpopcorn.interfaces.IAPClientRewardCallbackListener;

import java.util.ArrayList;

public class IgawAdpopcornExtension {

	static final ArrayList<APClientRewardItem> m_ltPending = new ArrayList<APClientRewardItem>();
	static IAPClientRewardCallbackListener m_listener = null;

	public static void setClientRewardCallbackListener(Context a_context, IAPClientRewardCallbackListener a_listener) { m_listener = a_listener; }

	public static synchronized void addPendingRewardItem(APClientRewardItem a_item) { m_ltPending.add(a_item); }

	public static void getClientPendingRewardItems(Context a_context)
	{
		APClientRewardItem[] arrItems;
		synchronized (IgawAdpopcornExtension.class) { arrItems = m_ltPending.toArray(new APClientRewardItem[0]); }
		m_listener.onGetRewardInfo(true, "", arrItems);
	}

	// Called by APClientRewardItem.didGiveRewardItem.
	public static void giveRewardItem(APClientRewardItem a_item)
	{
		boolean bGiven;
		synchronized (IgawAdpopcornExtension.class) { bGiven = m_ltPending.remove(a_item); }
		m_listener.onDidGiveRewardItemResult(bGiven, bGiven? "" : "not pending", bGiven? 1 : 0, a_item.getRTID());
	}
}
