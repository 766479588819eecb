// Stand-in type of the Tapjoy SDK (see Tapjoy).
package com.tapjoy;

public interface TJVideoListener {
	void onVideoStart();
	void onVideoError(int a_nStatusCode);
	void onVideoComplete();
}
