// Stand-in type of the Tapjoy SDK (see Tapjoy).
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();
	void onConnectFailure();
}
