// Stand-in for Adpopcorn's reward item, part of the reward server stand-in in IgawAdpopcornExtension.
package com.igaworks.adpopcorn.cores.model;

import com.igaworks.adpopcorn.IgawAdpopcornExtension;

public class APClientRewardItem {

	private final String m_strRTID, m_strCampaignKey, m_strCampaignTitle, m_strItemKey, m_strItemName;
	private final long m_nRewardQuantity;

	public APClientRewardItem(String a_strRTID, String a_strCampaignKey, String a_strCampaignTitle, String a_strItemKey, String a_strItemName, long a_nRewardQuantity)
	{
		m_strRTID = a_strRTID;
		m_strCampaignKey = a_strCampaignKey;
		m_strCampaignTitle = a_strCampaignTitle;
		m_strItemKey = a_strItemKey;
		m_strItemName = a_strItemName;
		m_nRewardQuantity = a_nRewardQuantity;
	}

	public String getRTID() { return m_strRTID; }
	public String getCampaignKey() { return m_strCampaignKey; }
	public String getCampaignTitle() { return m_strCampaignTitle; }
	public String getItemKey() { return m_strItemKey; }
	public String getItemName() { return m_strItemName; }
	public long getRewardQuantity() { return m_nRewardQuantity; }

	public void didGiveRewardItem() { IgawAdpopcornExtension.giveRewardItem(this); }
}
