/*
 * Static helpers for the SDK wrappers: a device type label and a device ID that falls back to a
 * stored random value when the telephony ID is unusable. It also builds a formatted current
 * timestamp and shows toasts posted to the UI thread.
 */
package com.alsalin.sdkbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Utils {
	
	public static String getDeviceType() {
		// Joins manufacturer and model with an underscore: "acme" and "X1" give "acme_X1".
		return getManufacturer() + "_" + getModel();		
	}
	
	private static String getManufacturer() {
		return Build.MANUFACTURER;
	}
	public static String getModel() {
		return Build.MODEL;
	}
	/**
	 * 获取设备唯一标示
	 * 
	 * @param act
	 * @return
	 */
	public static String getDeviceId(Activity act) {
		String sDeviceId = getImeiId(act);
		// Null, empty or all-zero IDs fall back to a stored random ID, which stays the same across
		// calls until the app's preferences are cleared.
		if (!isValidDeviceId(sDeviceId)) {
			// use part of a random uuid as an alternative for device id
			SharedPreferences da = act.getSharedPreferences("SDKBaseUtil",
					Context.MODE_PRIVATE);
			sDeviceId = da.getString("deviceId", "");
			if (TextUtils.isEmpty(sDeviceId)) {
				sDeviceId = UUID.randomUUID().toString();
				// 截取前16位
				if (sDeviceId.length() > 16) {
					// A UUID string has 36 characters, so the first 16 keep 8 hex digits, a
					// hyphen, 4 hex digits, a hyphen and 2 hex digits.
					sDeviceId = sDeviceId.substring(0, 16);
				}
				SharedPreferences.Editor editor = da.edit();
				editor.putString("deviceId", sDeviceId);
				// commit() writes synchronously, so the value is stored before it is returned.
				editor.commit();
			}
		}
		Log.e("SDKBase", "device id = " + sDeviceId);
		return sDeviceId;
	}

	/**
	 * 验证设备id是否有效
	 * 
	 * @param deviceId
	 * @return
	 */

	public static boolean isValidDeviceId(String deviceId) {
		// Returns true at the first character that is not '0': "0000" gives false, "0012" gives
		// true.
		if (!TextUtils.isEmpty(deviceId)) {
			for (int i = 0; i < deviceId.length(); i++) {
				if (deviceId.charAt(i) != '0') {
					return true;
				}
			}
		}
		return false;
	}

	public static String getImeiId(Activity act) {
		TelephonyManager tm = (TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiId = "";
		try {
			// An exception leaves the empty string; a null result is passed on and rejected by
			// isValidDeviceId.
			imeiId = tm.getDeviceId();
		} catch (Exception e) {
			Log.e("SDKBase", "failed to getDeviceId");
			e.printStackTrace();
		}
		Log.e("SDKBase", "Device imei :" + imeiId);
		return imeiId;
	}
	
	/**
	 * 以指定格式获取当前的时间字符串
	 * @param formatString
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getFormatedDatetime(String formatString) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		return sdf.format(new Date());
	}


	public static void toastMessage(final Activity act, final int resid) {
		act.runOnUiThread( new Runnable() {
			public void run(){
				String msg = act.getString(resid);
				// This already runs on the UI thread, so the nested runOnUiThread executes at
				// once.
				toastMessage(act, msg);
			}
		});
	}
	
	public static void toastMessage(final Activity act, final String msg) {
		act.runOnUiThread( new Runnable() {
			public void run(){
				Toast.makeText(act,msg, Toast.LENGTH_SHORT).show();				
			}
		});

	}
}
