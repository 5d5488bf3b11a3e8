/*
 * Static helpers for scheduling local notifications and reading push preferences. sendNotify
 * builds a LocalNotification due a number of seconds ahead, hands it to a lazily created
 * LocalNotificationManager and also persists it. The cancel paths remove both the scheduled entry
 * and the persisted one. Code 987 is handled apart, by a single-thread scheduler holding at most
 * one pending five-minute task. The SharedPreferences file SLG_PUSH_RECORD backs the clear and
 * read helpers.
 */
package org.dorbeno.NPL;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alsalin.TotalClash.TotalClashActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.dorbeno.notifies.LocalNotification;
import org.dorbeno.notifies.LocalNotificationManager;
import org.dorbeno.util.GameContext;
import org.dorbeno.util.SLGUtil;

/**
 * 工具类
 * 
 */
public class NotifyUtil {
	/**
	 * Created on first use by getManager, so always reach it through that method.
	 */
	private static LocalNotificationManager _manager = null;
	/**
	 * Incremented by every sendNotify and never reset in this class; its value becomes each
	 * notification's numberAnnotation.
	 */
	private static int _notifyCount = 0;

	public static String getMD5String(String date) {
		return getMD5Str(date);
	}

	private static String getMD5Str(String date) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(date.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Checked exceptions are rethrown unchecked, so callers see a RuntimeException.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		byte[] result = md5.digest();
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < result.length; i++) {
			// Each byte is masked to 0-255 and padded to two hex digits: 0x0A gives "a", padded to
			// "0a", and -1 gives "ff". The result is always 32 lowercase hex characters.
			if (Integer.toHexString(0xFF & result[i]).length() == 1) {
				buffer.append("0").append(
						Integer.toHexString(0xFF & result[i]));
			} else {
				buffer.append(Integer.toHexString(0xFF & result[i]));
			}
		}
		return buffer.toString();
	}

	public static String clipboardGetText() {
		return "";
	}

	public static void clipboardSetText(String s) {

	}

	public static void finishGame() {
		TotalClashActivity.finishGame();

	}

	/**
	 * One worker thread, and _disconnectFuture tracks the only task it is given.
	 */
	private static ScheduledExecutorService _disconnectService = Executors
			.newSingleThreadScheduledExecutor();
	private static ScheduledFuture<?> _disconnectFuture = null;

	public static void pushNotification(int code, int seconds, String body,
			String soundKey, String pushType) {
		// A new task is scheduled only when none is pending. A second 987 while one is pending
		// is ignored; 987 never becomes a notification. The delay of 60 * 5 * 1000 ms is 300000
		// ms, or five minutes.
		if (code == 987 && (null == _disconnectFuture
				|| _disconnectFuture.isCancelled() || _disconnectFuture.isDone())) {
			_disconnectFuture = _disconnectService.schedule(new Runnable() {
				@Override
				public void run() {
				}
			}, 60 * 5 * 1000, TimeUnit.MILLISECONDS);
		} else if (code != 987) {
			sendNotify(body, body, seconds, Integer.toString(code), soundKey,
					pushType);
		}
	}

	public static void cancelNotification(int code) {
		if (code == 987 && null != _disconnectFuture) {
			// cancel(false) lets a task that is already running finish. With no future yet, code
			// 987 goes to cancel("987") instead.
			_disconnectFuture.cancel(false);
		} else {
			cancel(Integer.toString(code));
		}
	}

	public static void cancelAll() {
		Log.d("LocalNotify", "start cancel all");
		getManager().cancelAll();
		getManager().unpersistAllNotifications();
		getManager().clearCurrentNotificationContent();
		Log.d("LocalNotify", "end cancel all");
	}

	public static void cancel(String code) {
		// "-1" cancels everything, but unlike cancelAll it leaves the current notification content
		// in place.
		if ("-1".equals(code)) {
			getManager().cancelAll();
			getManager().unpersistAllNotifications();
		} else {
			getManager().cancel(code);
			getManager().unpersistNotification(code);
		}
	}

	public static void sendNotify(String title, String body, int seconds,
			String code, String soundKey, String pushType) {
		_notifyCount++;

		Log.d("LocalNotify", "send notify after " + seconds
				+ " seconds with body: " + body);

		Log.d("LocalNotify", "local notification seconds after adjust: "
				+ seconds);
		LocalNotification notification = new LocalNotification(GameContext
				.getActivityInstance().getClass().getName());

		notification.code = code;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, seconds);
		// seconds * 1000 is int arithmetic, so values above 2147483 wrap before being added to the
		// current time.
		notification.fireDate = new Date(System.currentTimeMillis() + seconds
				* 1000);
		notification.repeatInterval = 0;
		notification.body = body;
		notification.pushType = pushType;
		// The title is the app's label, not the title argument.
		notification.title = TotalClashActivity.getInstance().getApplicationInfo()
				.loadLabel(TotalClashActivity.getInstance().getPackageManager()).toString();

		notification.numberAnnotation = _notifyCount;

		notification.iconResourceId = TotalClashActivity.getInstance()
				.getApplicationInfo().icon;
		notification.soundKey = soundKey;
		notification.vibrate = true;
		notification.actionData = new byte[0];

		getManager().notify(notification);
		// Persisting after notify is what the unpersist calls in cancel undo.
		getManager().persistNotification(notification);
	}

	private static LocalNotificationManager getManager() {
		if (_manager == null) {
			_manager = new LocalNotificationManager(GameContext
					.getActivityInstance());
		}
		return _manager;
	}

	public static boolean isNetworkAvailable() {
		return SLGUtil.isNetworkAvailable(TotalClashActivity.getInstance());
	}

	public static void clearPushCache() {
		SharedPreferences sp = GameContext.getActivityInstance()
				.getSharedPreferences("SLG_PUSH_RECORD", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.clear();
		// commit writes synchronously before it returns.
		editor.commit();
	}

	public static String getPushClickData() {
		SharedPreferences sp = GameContext.getActivityInstance()
				.getSharedPreferences("SLG_PUSH_RECORD", Context.MODE_PRIVATE);
		Log.d("SLG",
				"SLG getPushClickData"
						+ sp.getString("slg_push_click_data", ""));
		// Returns an empty string when the key has never been stored.
		return sp.getString("slg_push_click_data", "");
	}

	public static String getPushRecordData() {
		SharedPreferences sp = GameContext.getActivityInstance()
				.getSharedPreferences("SLG_PUSH_RECORD", Context.MODE_PRIVATE);
		Log.d("SLG", "SLG getPushRecordData" + sp.getString("slg_push_record", ""));
		return sp.getString("slg_push_record", "");
	}
}
