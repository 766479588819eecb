// Stand-in type of the Tapjoy SDK (see Tapjoy).
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
	void onGetCurrencyBalanceResponse(String a_strCurrencyName, int a_nBalance);
	void onGetCurrencyBalanceResponseFailure(String a_strError);
}
