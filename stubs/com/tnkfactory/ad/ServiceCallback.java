// Stand-in type of the TNK SDK: the answer of a TnkSession call.
package com.tnkfactory.ad;

import android.content.Context;

public interface ServiceCallback {
	void onReturn(Context a_context, Object a_result);
}
