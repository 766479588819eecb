// Stand-in type of the Tapjoy SDK (see Tapjoy).
package com.tapjoy;

public interface TJPlacementListener {
	void onRequestSuccess(TJPlacement a_placement);
	void onRequestFailure(TJPlacement a_placement, TJError a_error);
	void onContentReady(TJPlacement a_placement);
	void onContentShow(TJPlacement a_placement);
	void onContentDismiss(TJPlacement a_placement);
	void onPurchaseRequest(TJPlacement a_placement, TJActionRequest a_request, String a_strProductId);
	void onRewardRequest(TJPlacement a_placement, TJActionRequest a_request, String a_strItemId, int a_nQuantity);
}
