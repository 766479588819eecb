// Stand-in type of the Tapjoy SDK (see Tapjoy).
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String a_strCurrencyName, int a_nBalance);
	void onSpendCurrencyResponseFailure(String a_strError);
}
