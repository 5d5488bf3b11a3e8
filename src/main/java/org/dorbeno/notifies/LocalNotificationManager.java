/*
 * Schedules local notifications as alarms that broadcast to org.dorbeno.stac.NotificationReceiver,
 * keeps the codes of the scheduled ones in SharedPreferences so they can all be cancelled, and shows
 * a notification when its broadcast arrives. A notification is known by its code, which is also the
 * request code of its alarm and the id of the notification on show.
 */
package org.dorbeno.notifies;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.dorbeno.stac.NotificationReceiver;

public class LocalNotificationManager {

	private final Context context;

	public LocalNotificationManager(Context context) {
		this.context = context;
	}

	private SharedPreferences persisted() {
		return context.getSharedPreferences("LOCAL_NOTIFICATIONS", Context.MODE_PRIVATE);
	}

	private AlarmManager alarmManager() {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static int requestCode(String code) {
		return code.hashCode();
	}

	public void notify(LocalNotification notification) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.putExtra("code", notification.code);
		intent.putExtra("title", notification.title);
		intent.putExtra("body", notification.body);
		intent.putExtra("number", notification.numberAnnotation);
		intent.putExtra("icon", notification.iconResourceId);
		intent.putExtra("vibrate", notification.vibrate);
		intent.putExtra("activity", notification.activityClassName);
		PendingIntent pi = PendingIntent.getBroadcast(context, requestCode(notification.code), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager().set(AlarmManager.RTC_WAKEUP, notification.fireDate.getTime(), pi);
	}

	public void cancel(String code) {
		// Extras take no part in matching, so the receiver and the request code find the alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context, requestCode(code),
				new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
		if (pi != null) {
			alarmManager().cancel(pi);
			pi.cancel();
		}
	}

	public void cancelAll() {
		for (String code : persisted().getAll().keySet()) {
			cancel(code);
		}
	}

	public void persistNotification(LocalNotification notification) {
		persisted().edit().putLong(notification.code, notification.fireDate.getTime()).commit();
	}

	public void unpersistNotification(String code) {
		persisted().edit().remove(code).commit();
	}

	public void unpersistAllNotifications() {
		persisted().edit().clear().commit();
	}

	public void clearCurrentNotificationContent() {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public void fireNotificationNew(Context context, Intent intent) {
		String code = intent.getStringExtra("code");
		Intent startIntent = new Intent();
		startIntent.setClassName(context, intent.getStringExtra("activity"));
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode(code), startIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setAutoCancel(true)
		.setTicker(intent.getStringExtra("body"))
		.setContentTitle(intent.getStringExtra("title"))
		.setContentText(intent.getStringExtra("body"))
		.setSmallIcon(intent.getIntExtra("icon", 0))
		.setNumber(intent.getIntExtra("number", 0))
		.setContentIntent(pendingIntent)
		.setWhen(System.currentTimeMillis());
		if (intent.getBooleanExtra("vibrate", false)) {
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(requestCode(code),
				builder.build());
		// Fired, so no longer scheduled.
		unpersistNotification(code);
	}
}
