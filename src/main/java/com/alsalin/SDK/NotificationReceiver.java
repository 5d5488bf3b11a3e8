/*
 * Receives broadcasts that carry a notification id, title and content. It shows a system
 * notification only when the game is in the background and the id is still registered in
 * NotificationDBManager. The id is removed from the database both in the foreground case and after
 * a notification is shown, so each registered id produces at most one notification. A later
 * broadcast with the same id fails validation and is only logged.
 */
package com.alsalin.SDK;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import com.kipling.sdk.R;
import com.alsalin.TotalClash.TotalClashActivity;

import java.lang.reflect.Field;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

	private final static String TAG = "NotificationReceiver";
	
	// check whether app is in foreground. 
	private boolean isAppInForeground(Context context) {
		
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		
		// Before Lollipop, the base activity of the top running task is compared with this
		// package. Later versions scan the running processes instead and need one named after the
		// package that is foreground, has reason code 0, and has a hidden processState field equal
		// to 2, read by reflection. Any reflection failure leaves the result false, so the
		// notification is shown.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			
			List<ActivityManager.RunningTaskInfo> runningTaskInfoList = manager.getRunningTasks(1);
			
			if (!runningTaskInfoList.isEmpty()) {
				ActivityManager.RunningTaskInfo info = runningTaskInfoList.get(0);
				ComponentName componentName = info.baseActivity;
				Log.d(TAG, "p1 = " + componentName.getPackageName() + ", p2 = " + context.getPackageName());
				if (componentName.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		} else {
			
			List<RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
			
			try {
				
				Field fieldState = RunningAppProcessInfo.class.getDeclaredField("processState");
				
				for (RunningAppProcessInfo info : processInfos) {
					
					if (info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& info.importanceReasonCode == RunningAppProcessInfo.REASON_UNKNOWN) {
						try {
							int state = fieldState.getInt(info);
							if (state == 2 && info.processName.equals(context.getPackageName())) {
								return true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * Linear scan of the registered ids; an empty list gives false.
	 */
	private boolean validateNotificationId(List<Integer> list, int id) {
		
		for (Integer current_id : list) {
			if (current_id == id) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Log.e(TAG, "onReceive");
		if (intent == null) {
			Log.e(TAG, "onReceive intent is null");
		} else {
			
			// -1 marks a missing id extra, and such broadcasts are ignored.
			int id = intent.getIntExtra("id", -1);
			Log.e(TAG, "onReceive id = " + id);
			if (id != -1) {
				
				NotificationDBManager manager = new NotificationDBManager(context);
				
				if (isAppInForeground(context)) {

					Log.e(TAG, "onReceive application is in foreground");
					// While the game is visible the notification is not shown, but its id is still
					// used up.
					manager.removeNotificationId(id);
				} else { // application is in background
					
					List<Integer> list = manager.queryAllNotificationIds();
					if (!validateNotificationId(list, id)) {
						Log.e(TAG, "failed to validate notification id");
					} else {
						
						String title = intent.getStringExtra("title");
						String content = intent.getStringExtra("content");
						Log.e(TAG, "title = " + title + ", content = " + content);
						
						Intent startIntent = new Intent(context, TotalClashActivity.class);
						// NEW_TASK is needed to start an activity from a receiver context.
						// SINGLE_TOP reuses the activity if it is already on top instead of
						// stacking another.
						startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, startIntent, 0);

						NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
						Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);

						Notification.Builder builder = new Notification.Builder(context);
						builder.setAutoCancel(true)
						.setTicker(content)
						.setContentTitle(title)
						.setContentText(content)
						.setSmallIcon(com.alsalin.TotalClash.R.drawable.notification_icon)
						.setLargeIcon(icon)
						.setContentIntent(pendingIntent) // intent
						.setNumber(1)
						.setWhen(System.currentTimeMillis());
						// The notification id is passed as the notify id, so a second notify with
						// the same id replaces the earlier notification instead of adding another.
						// The device then vibrates for 300 ms.
						notificationManager.notify(id, builder.build());
						((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
						
						// remove it.
						manager.removeNotificationId(id);
					}
				}
				manager.close();
			}
		}
	}
}
