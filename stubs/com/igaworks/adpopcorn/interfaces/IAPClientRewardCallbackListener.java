// Stand-in type of Adpopcorn's SDK: the answers of the reward server stand-in.
package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.model.APClientRewardItem;

public interface IAPClientRewardCallbackListener {
	void onGetRewardInfo(boolean a_bSuccess, String a_strMessage, APClientRewardItem[] a_arrRewardItems);
	void onDidGiveRewardItemResult(boolean a_bSuccess, String a_strMessage, int a_nResultCode, String a_strCompletedRewardKey);
}
