// Stand-in type of the Tapjoy SDK (see Tapjoy).
package com.tapjoy;

public interface TJEarnedCurrencyListener {
	void onEarnedCurrency(String a_strCurrencyName, int a_nAmount);
}
