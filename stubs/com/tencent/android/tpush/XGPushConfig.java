/*
 * Stand-in for the push service's settings, which are not part of this repository: only its debug
 * output, which XGPushManager follows.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	static boolean debug = false;

	public static void enableDebug(Context context, boolean debug) {
		XGPushConfig.debug = debug;
	}
}
