/*
 * Tells whether this app's process currently has foreground importance, so callers can decide
 * whether to show a notification.
 */
package org.dorbeno.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DeviceUtil {

	public static String TAG = "DeviceUtil";

	public static float dmDensity = 0.f;
		
	//判断App是否在前台显示时运行，为了通知栏
	public static boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device
		boolean res = false;
		
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		String packageName = context.getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// With no process list the app cannot be confirmed as foreground, so false is returned.
		if (appProcesses == null) {
			return res;
		}

		// Only a process whose name equals the package name exactly can match, so a process named
		// with a suffix such as ":remote" never counts.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				res= true;
				break;
			}
		}
		return res;
	}
}
