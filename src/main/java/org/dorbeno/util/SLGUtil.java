/*
 * Memory and network queries for the game activities.
 */
package org.dorbeno.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Every call asks the system anew, so each figure is read from its own snapshot.
 */
public class SLGUtil {

	/**
	 * Fills a fresh MemoryInfo from ActivityManager, so available and total memory, read by
	 * separate calls, come from separate snapshots.
	 */
	private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		manager.getMemoryInfo(info);
		return info;
	}

	// 可用内存, bytes
	public static long getDeviceAvaialbeMemorySize(Context context) {
		return getMemoryInfo(context).availMem;
	}

	// 总内存, bytes
	public static long getDeviceTotalMemory(Context context) {
		return getMemoryInfo(context).totalMem;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, and a network that exists but is not connected also counts
		// as unavailable.
		return info != null && info.isConnected();
	}
}
