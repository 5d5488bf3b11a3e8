/*
 * Local notifications through SDKManager: the alarm, the NotificationDBManager row, and
 * NotificationReceiver showing the notification once, only in the background.
 */
package com.alsalin.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alsalin.TotalClash.Game;
import com.alsalin.TotalClash.R;
import com.alsalin.TotalClash.TotalClashActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Each test starts a fresh activity, so alarms, shown notifications and database rows begin empty.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private TotalClashActivity activity;
	private ShadowAlarmManager alarms;
	/**
	 * Opened on the same activity, so it reads the rows that SDKManager writes when it schedules
	 * or cancels.
	 */
	private NotificationDBManager db;

	@Before
	public void start() throws Exception {
		activity = Game.start();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		db = new NotificationDBManager(activity);
	}

	private List<Notification> shown() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private void receive(int id) {
		// Builds the broadcast NotificationReceiver handles, carrying title and content; id -1
		// leaves the id extra out to cover a broadcast with no id.
		Intent intent = new Intent(activity, NotificationReceiver.class).putExtra("title", "t").putExtra("content", "c");
		if (id != -1) {
			intent.putExtra("id", id);
		}
		new NotificationReceiver().onReceive(activity, intent);
	}

	@Test
	public void alarmShowsTheNotificationInTheBackground() throws Exception {
		// The alarm must use elapsed realtime; firing it and idling the main looper delivers the
		// broadcast and shows the notification.
		SDKManager.notify(7, "Energy", "Your energy is full", 60);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);

		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shown().get(0);
		assertEquals("Your energy is full", shadowOf(notification).getContentText());
		assertEquals(R.drawable.notification_icon, notification.getSmallIcon().getResId());
		assertEquals(TotalClashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Showing the notification uses up its row.
		assertTrue(db.queryAllNotificationIds().isEmpty());
	}

	@Test
	public void sameIdReplacesAlarmAndRow() throws Exception {
		SDKManager.notify(7, "a", "first", 60);
		SDKManager.notify(7, "b", "second", 120);

		// Scheduling id 7 again replaces both the alarm and the row rather than adding a second
		// one.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals("second", db.getNotificationById(7).getContent());
		assertEquals(Arrays.asList(7), db.queryAllNotificationIds());
	}

	@Test
	public void cancelRemovesAlarmAndRowAndUnknownIdChangesNothing() throws Exception {
		SDKManager.notify(7, "a", "first", 60);
		SDKManager.notify(8, "b", "second", 60);
		SDKManager.cancelNotification(7);
		// Id 99 was never scheduled, so cancelling it leaves the alarm and row of id 8 alone.
		SDKManager.cancelNotification(99);

		assertEquals(1, alarms.getScheduledAlarms().size());
		// The one remaining alarm is identified by the id extra its broadcast intent carries.
		assertEquals(8, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getIntExtra("id", -1));
		assertNull(db.getNotificationById(7));
		assertEquals(Arrays.asList(8), db.queryAllNotificationIds());
	}

	@Test
	public void showsOnceAndIgnoresUnknownAndMissingIds() throws Exception {
		db.addNotification(7, "t", "c");
		// Only the first broadcast for 7 finds a row; the second finds it used up, 8 has no row,
		// and a broadcast without id is ignored, so one notification shows.
		receive(7);
		receive(7);
		receive(8);
		receive(-1);

		assertEquals(1, shown().size());
	}

	@Test
	public void inTheForegroundOnlyTheIdIsUsedUp() throws Exception {
		// Marks the game's own process as foreground, so the receiver takes the game to be open.
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), android.os.Process.myPid(), null);
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		game.processState = 2;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(game));
		db.addNotification(7, "t", "c");
		receive(7);

		// In the foreground nothing is shown, yet the row is still used up, so a later broadcast
		// for 7 would show nothing either.
		assertTrue(shown().isEmpty());
		assertTrue(db.queryAllNotificationIds().isEmpty());
	}
}
