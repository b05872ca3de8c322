// Stand-in for Tencent XG push's XGPushManager: push is not rebuilt here, so registering is accepted and does nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	public static void registerPush(Context context, String account) {
	}
}
