/*
 * Stand-in for the Cocos2d-x engine's notification center, through which the native game hears of
 * SDK results. Each message is logged under this class's name and printed, so a run can read what
 * the native side would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxNotificationCenter {

	public static final String TAG = "Cocos2dxNotificationCenter";

	public static void sendMsg(String name, String msg) {
		Log.i(TAG, name + " " + msg);
		System.out.println("[native] " + name + " " + msg);
	}
}
