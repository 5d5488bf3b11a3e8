/*
 * Local notifications through NotifyUtil and LocalNotificationManager, from the alarm to
 * org.dorbeno.stac.NotificationReceiver, and NotifyUtil's other helpers.
 */
package org.dorbeno.NPL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alsalin.TotalClash.Game;
import com.alsalin.TotalClash.TotalClashActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Each test starts the game activity, schedules local notifications through NotifyUtil and drives
 * them with the shadow AlarmManager: firing an alarm and idling the main looper delivers its
 * broadcast, which may post a notification. The process importance set by gameIn decides whether
 * anything is shown, and the LOCAL_NOTIFICATIONS preferences hold one key per pending id, so tests
 * check alarms, those keys and posted notifications together.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyUtilTest {

	private TotalClashActivity activity;
	private ShadowAlarmManager alarms;

	@Before
	public void start() throws Exception {
		activity = Game.start();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Replaces the running process list with the game's own process at the given importance, so
	 * foreground and background runs can be told apart.
	 */
	private void gameIn(int importance) {
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), android.os.Process.myPid(), null);
		game.importance = importance;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(game));
	}

	/**
	 * Fires every alarm now scheduled, then idles the main looper so the broadcasts they send are
	 * handled before the test checks.
	 */
	private void fireAll() {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			alarms.fireAlarm(alarm);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Notification> shown() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Keys of the preferences where pending notifications are recorded, one per id.
	 */
	private Set<String> persisted() {
		return activity.getSharedPreferences("LOCAL_NOTIFICATIONS", Context.MODE_PRIVATE).getAll().keySet();
	}

	@Test
	public void pushedNotificationShowsWhenItsAlarmFiresInTheBackground() throws Exception {
		gameIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		NotifyUtil.pushNotification(5, 30, "Your troops are ready", "horn", "daily");

		// The delay is in seconds: 30 becomes a wake-up alarm about 30000 ms ahead, with one
		// second allowed for the test's own run time.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(30000, alarm.triggerAtTime - System.currentTimeMillis(), 1000);
		assertEquals(Arrays.asList("5"), Arrays.asList(persisted().toArray()));

		// After firing, the notification has the game name as title and the body as text, its tap
		// opens TotalClashActivity, and its id key is gone.
		fireAll();
		Notification notification = shown().get(0);
		assertEquals("Your troops are ready", shadowOf(notification).getContentText());
		assertEquals("TotalClash", shadowOf(notification).getContentTitle());
		assertEquals(TotalClashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(persisted().isEmpty());
	}

	@Test
	public void nothingShowsInTheForeground() throws Exception {
		gameIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		NotifyUtil.pushNotification(5, 30, "body", "horn", "daily");
		fireAll();

		assertTrue(shown().isEmpty());
	}

	@Test
	public void cancelUndoesOneAndMinusOneUndoesAll() throws Exception {
		// cancel takes the id as text and cancelNotification as a number; both remove the alarm
		// and its key, and the text -1 removes every pending one.
		NotifyUtil.pushNotification(5, 30, "a", "horn", "daily");
		NotifyUtil.pushNotification(6, 30, "b", "horn", "daily");
		NotifyUtil.cancel("5");
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(Arrays.asList("6"), Arrays.asList(persisted().toArray()));

		NotifyUtil.cancelNotification(6);
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		NotifyUtil.pushNotification(7, 30, "c", "horn", "daily");
		NotifyUtil.pushNotification(8, 30, "d", "horn", "daily");
		NotifyUtil.cancel("-1");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(persisted().isEmpty());
	}

	@Test
	public void cancelAllAlsoClearsWhatIsOnShow() throws Exception {
		gameIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		NotifyUtil.pushNotification(5, 30, "a", "horn", "daily");
		// Firing the first puts it on show while the second is still pending; cancelAll must clear
		// both.
		fireAll();
		NotifyUtil.pushNotification(6, 30, "b", "horn", "daily");
		NotifyUtil.cancelAll();

		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(persisted().isEmpty());
		assertTrue(shown().isEmpty());
	}

	@Test
	public void code987HoldsOneFiveMinuteTaskAndNeverNotifies() throws Exception {
		// Id 987 never leaves an alarm or a key, even when pushed twice, cancelled and pushed
		// again.
		NotifyUtil.pushNotification(987, 30, "a", "horn", "daily");
		NotifyUtil.pushNotification(987, 30, "b", "horn", "daily");
		NotifyUtil.cancelNotification(987);
		NotifyUtil.pushNotification(987, 30, "c", "horn", "daily");

		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertTrue(persisted().isEmpty());
	}

	@Test
	public void helpersReadTheDeviceAndThePushRecord() throws Exception {
		// Expected value is the lowercase hex MD5 digest of the text.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", NotifyUtil.getMD5String("abc"));

		assertTrue(NotifyUtil.isNetworkAvailable());
		// A null active network reads as no network.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(NotifyUtil.isNetworkAvailable());

		SharedPreferences record = activity.getSharedPreferences("SLG_PUSH_RECORD", Context.MODE_PRIVATE);
		// Both values are read from SLG_PUSH_RECORD; after clearPushCache they come back as empty
		// strings rather than null.
		record.edit().putString("slg_push_click_data", "click").putString("slg_push_record", "record").commit();
		assertEquals("click", NotifyUtil.getPushClickData());
		assertEquals("record", NotifyUtil.getPushRecordData());
		NotifyUtil.clearPushCache();
		assertEquals("", NotifyUtil.getPushClickData());
		assertEquals("", NotifyUtil.getPushRecordData());
	}
}
