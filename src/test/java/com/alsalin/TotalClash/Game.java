/*
 * The native game's part in the tests: starts TotalClashActivity as Android does, answers the
 * permission prompts, and reads what reaches Cocos2dxNotificationCenter once the UI and GL threads
 * are idle. The process-wide state that a real start finds fresh is reset first.
 */
package com.alsalin.TotalClash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alsalin.SDK.SDKManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.ext.TotalClashUtil;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;
import org.dorbeno.NPL.NotifyUtil;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class Game {

	public static TotalClashActivity start() throws Exception {
		return launch().setup().get();
	}

	/** The activity, not yet created, after the reset. */
	public static ActivityController<TotalClashActivity> launch() throws Exception {
		for (Field field : SDKManager.class.getDeclaredFields()) {
			field.setAccessible(true);
			if (field.get(null) instanceof Collection) {
				((Collection<?>) field.get(null)).clear();
			}
		}
		set(SDKManager.class, "adid", null);
		set(TotalClashActivity.class, "permissionRequestTimes", 0);
		set(NotifyUtil.class, "_manager", null);
		set(NotifyUtil.class, "_disconnectFuture", null);
		set(TotalClashUtil.class, "isDeviceNewInstall", false);
		return Robolectric.buildActivity(TotalClashActivity.class);
	}

	private static void set(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs what waits on the UI thread, then what waits on the GL thread, twice over. */
	public static void settle() throws Exception {
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			final CountDownLatch done = new CountDownLatch(1);
			TotalClashActivity.getInstance().runOnGLThread(new Runnable() {
				@Override
				public void run() {
					done.countDown();
				}
			});
			done.await(10, TimeUnit.SECONDS);
		}
	}

	/** Each message the native side has heard, as "NAME body". */
	public static List<String> messages() throws Exception {
		settle();
		return logs(Cocos2dxNotificationCenter.TAG);
	}

	public static List<String> logs(String tag) {
		List<String> logs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			logs.add(item.msg);
		}
		return logs;
	}

	/** Grants each permission the activity prompts for, through the system's answer, until it asks no more. */
	public static void answerPermissions(TotalClashActivity activity) {
		ShadowActivity.IntentForResult prompt;
		while ((prompt = shadowOf(activity).getNextStartedActivityForResult()) != null
				&& PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.intent.getAction())) {
			String[] names = prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
			shadowOf(activity.getApplication()).grantPermissions(names);
			shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { PackageManager.PERMISSION_GRANTED }));
		}
	}
}
