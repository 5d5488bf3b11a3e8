/*
 * Static game utilities: device and app info, clipboard, toasts, opening URLs, external-storage
 * paths, free-space checks, a per-device uid kept in preferences, and notifications passed to
 * native code. They draw context from three sources: _ctx and the clipboard manager set by init,
 * the activity from Jni.getGameActivity(), and GameContext's activity. A method fails or throws if
 * its source is not set yet. Most failures are swallowed and give an empty string. UI work is
 * posted to the UI thread, and native notifications to the GL thread.
 */
package org.cocos2dx.ext;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import org.dorbeno.util.GameContext;

public class TotalClashUtil {
	/**
	 * Set only by init; hasEnoughSpace is its only reader.
	 */
	private static Context _ctx = null;
	private static ClipboardManager _clipboardMgr = null;

	private static final String UUID_KEY = "uuid";
	/**
	 * Set to true by getGameUid or isNewInstallDevice and never reset, so it stays true for the
	 * rest of the process.
	 */
	private static boolean isDeviceNewInstall = false;

	public static void init(Context context) {
		_ctx = context;
		_clipboardMgr = (ClipboardManager) _ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public static String getUid() {
		return getGameUid();
	}

	/**
	 * Produces a string such as "Model:<model>,SDKVersion:19,SYSVersion:4.4", or "" if building it
	 * throws.
	 */
	public static String getHandSetInfo() {
		String handSetInfo = "";

		try {
			handSetInfo = "Model:" + Build.MODEL + ",SDKVersion:"
					+ Build.VERSION.SDK + ",SYSVersion:"
					+ Build.VERSION.RELEASE;
			Log.i(Jni.JAVA_LOG_TAG, "-------HandSetInfo:" + handSetInfo);
		} catch (Exception e) {
		}

		return handSetInfo;
	}

	/**
	 * Any exception, such as a bad URI or no app to handle the intent, is swallowed, so the call
	 * then does nothing.
	 */
	public static void gotoMarket(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			GameContext.getActivityInstance().startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static String getPublishRegion()
	{
		return GameContext.getGamePublisher().getPublish_Region();
	}
	
	/**
	 * Reads K_Channel from developer_config.properties in assets. If the file cannot be opened,
	 * props stays empty and null is returned. Both outcomes are logged at error level.
	 */
	public static String getPublishChannelId()
	{
		Properties props=new Properties();
		try (InputStream in = GameContext.getActivityInstance().getBaseContext()
				.getAssets().open("developer_config.properties"))
		{
			props.load(in);
		}
		catch(Exception e)
		{
			Log.e("TotalClashUtil","get publish channel err: "+e.toString());
			e.printStackTrace();
		}
		Log.e("TotalClashUtil","get publish channel rst: "+props.getProperty("K_Channel"));
		return props.getProperty("K_Channel");
	}
	/**
	 * Returns before the text is set, because the work is posted to the UI thread. Failures,
	 * including a null _clipboardMgr before init, are swallowed.
	 */
	public static void clipboardSetText(final String text) {

		Jni.getGameActivity().runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				try {
					_clipboardMgr.setText(text);
				} catch (Exception e) {
				}
			}
		});
	}

	@SuppressWarnings("deprecation")
	public static String clipboardGetText() {
		String ret = "";

		try {
			ret = _clipboardMgr.getText().toString();
		} catch (Exception e) {
		}

		return ret;
	}

	/**
	 * The native call runs on the GL thread, not on the caller's thread, so it is asynchronous.
	 */
	public static void postNotification(final String name, final String json) {
		Jni.getGameActivity().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativePostNotificationArgs(name, json);
			}

		});
	}

	public static void postNotification(final String name) {
		Jni.getGameActivity().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativePostNotification(name);
			}

		});
	}

	/**
	 * Reuses the argument form of the notification under a fixed name, with the state as its
	 * payload.
	 */
	public static void postKeyboardState(final String state) {
		Jni.getGameActivity().runOnGLThread(new Runnable() {

			@Override
			public void run() {
				nativePostNotificationArgs("KeyboardStateChange_android2OSEditBox", state);
			}

		});
	}

	/**
	 * Returns "" when external storage is not mounted. Otherwise it tries to use or create
	 * <storage>/data/data/<package>/head, giving for example
	 * "/storage/emulated/0/data/data/p/head/". If mkdirs fails it falls back to the storage root.
	 * A non-empty result ends with a separator.
	 */
	public static String getSDcardPath() {
		String sdcardPath = "";

		if (TotalClashUtil.isAvaiableSDcard()) {
			sdcardPath = TotalClashUtil.getExternalStoragePath() + File.separator + "data" + File.separator + "data" + File.separator +  GameContext.getActivityInstance().getPackageName() + File.separator + "head";
			File sdcardDir = new File(sdcardPath);
			if (sdcardDir.exists() && sdcardDir.isDirectory()) {
				sdcardPath = sdcardDir.getAbsolutePath() + File.separator;
			} else {
				if (sdcardDir.mkdirs()) {
					sdcardPath = sdcardDir.getAbsolutePath() + File.separator;
				} else {
					sdcardPath = TotalClashUtil.getExternalStoragePath() + File.separator;
				}
			}
			// sdcardPath already ends with a separator, and File collapses the doubled one. The
			// .nomedia entry is made as a directory, and the mkdirs result is ignored.
			File nomediaFile = new File(sdcardPath + File.separator + ".nomedia");
			if (!nomediaFile.exists() || !nomediaFile.isDirectory()) {
				nomediaFile.mkdirs();
			}
			
		}

		return sdcardPath;
	}

	/**
	 * Returns null if the canonical path throws IOException.
	 */
	private static String getExternalStoragePath() {
		String externalStoragePath = null;

		try {
			externalStoragePath = Environment.getExternalStorageDirectory()
					.getCanonicalPath();
		} catch (IOException e) {
		}

		return externalStoragePath;
	}

	private static boolean isAvaiableSDcard() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Implemented in the native library. Calling either method before that library is loaded
	 * throws UnsatisfiedLinkError.
	 */
	public native static void nativePostNotificationArgs(String name,
			String args);

	public native static void nativePostNotification(String name);

	public static String getAccountInfo() {
		return "";
	}

	public static String getChannel() {
		return "Android";
	}

	/**
	 * Returns the bare language code, for example "en". For Chinese, the Hans script, or with no
	 * script China or Singapore, gives zh-Hans, and any other zh locale, such as zh_TW, gives
	 * zh-Hant.
	 */
	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage();
		if (language.compareTo("zh") == 0) {
			// Chinese is split into simplified (zh_CN, zh_SG, zh_CN_#Hans) and traditional
			String script = Locale.getDefault().getScript();
			String country = Locale.getDefault().getCountry();
			boolean simplified = script.isEmpty() ? country.equals("CN") || country.equals("SG") : script.equals("Hans");
			return simplified ? "zh-Hans" : "zh-Hant";
		}
		return language;
	}

	/**
	 * The first call with no stored uid marks the device as a new install, then generates and
	 * saves a uid. Later calls return the saved value.
	 */
	public static String getGameUid() {
		String uuid = getGameUuid();
		if (TextUtils.isEmpty(uuid)) {
			isDeviceNewInstall = true;
			uuid = generateGameUUID(Jni.getGameActivity());
			saveGameUid(uuid);
		}
		return uuid;
	}

	/**
	 * Returns "" when nothing is stored. The value is trimmed, so a blank stored value also counts
	 * as missing.
	 */
	private static String getGameUuid() {
		String retValue = "";
		SharedPreferences preference = Jni.getGameActivity()
				.getSharedPreferences("xcuuid", Context.MODE_PRIVATE);
		if (preference != null) {
			retValue = preference.getString(UUID_KEY, "");
			retValue = retValue.trim();
		}
		return retValue;
	}

	private static void saveGameUid(String uuid) {
		SharedPreferences preference = Jni.getGameActivity()
				.getSharedPreferences("xcuuid", Context.MODE_PRIVATE);
		if (preference != null) {
			SharedPreferences.Editor edit = preference.edit();
			edit.putString(UUID_KEY, uuid);
			edit.commit();
		}
	}

	/**
	 * Uses a non-blank stored value first. Otherwise it uses the telephony device id, and falls
	 * back to a random UUID when that id is null, empty, or throws, for example a
	 * SecurityException.
	 */
	private static String generateGameUUID(Context context) {
		String uuid = "";
		SharedPreferences preference = context.getSharedPreferences("xcuuid",
				Context.MODE_PRIVATE);
		if (preference != null
				&& preference.getString(UUID_KEY, "") != null
				&& preference.getString(UUID_KEY, "").trim().length() > 0) {
			uuid = preference.getString(UUID_KEY, "");
		} else {
			TelephonyManager phone = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = "";
			try {
				imei = phone.getDeviceId();
			} catch (Exception e) {
				Log.e("TCUtil", "failed to getDeviceId");
			}
			if (imei == null || imei.length() == 0)
				uuid = UUID.randomUUID().toString();
			else
				uuid = imei;
			// Caps the id at 16 chars. A 36-char random UUID keeps its first 16, such as
			// "123e4567-e89b-12", while a 15-digit device id is kept whole.
			if (uuid.length() > 16)
				uuid = uuid.substring(0, 16);
			Log.e("TCUtil", "Device imei :" + uuid);
		}
		return uuid;
	}

	/**
	 * Unlike gotoMarket, this starts the intent from Jni's activity, not GameContext's. A URL that
	 * no installed app opens is only logged.
	 */
	public static void openURL(final String url) {
		Jni.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					Jni.getGameActivity().startActivity(it);
				} catch (ActivityNotFoundException e) {
					Log.e(Jni.JAVA_LOG_TAG, "no app opens " + url);
				}
			}
		});
	}

	/**
	 * Returns "" if the package lookup throws, so callers must handle an empty string as well as a
	 * number.
	 */
	public static String getVersionCode() {
		int code = 0;
		String packageName = "";
		String result = "";

		try {
			packageName = Jni.getGameActivity().getPackageName();
			code = Jni.getGameActivity().getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode;
			Log.i(Jni.JAVA_LOG_TAG, "-------versionCode:" + code);
			result = String.valueOf(code);
		} catch (Exception e) {
		}

		return result;
	}

	public static String getVersionName() {
		String name = "";
		String packageName = "";

		try {
			packageName = Jni.getGameActivity().getPackageName();
			name = Jni.getGameActivity().getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
			Log.i(Jni.JAVA_LOG_TAG, "-------versionName:" + name);

		} catch (Exception e) {
		}

		return name;
	}

	@SuppressWarnings("deprecation")
	public static void showToast(final String text, final float time) {
		Jni.getGameActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// time is in seconds: 1.5 gives 1500, and 0 gives 2500. A toast shows only short
				// (2 s) or long, so anything over two seconds shows long.
				int duration = 0;
				if (time == 0) {
					duration = 2500;
				} else {
					duration = (int) (time * 1000);
				}
				Toast toast = Toast.makeText(Jni.getGameActivity()
						.getApplicationContext(), text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public static String getMacWifiAddr(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}
	
	//是否虚拟机（模拟器）
	private static boolean isEmulator() {
        return Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
    }
	
	private static boolean isEmpty(String value) {
        return value == null || value.equals("");
    }
	
	/**
	 * 判断是否是新安装设备
	 * 
	 * @return 模拟器上始终返回 false；否则在没有设备 uid 或本次生成了新 uid 时返回 true。
	 */
	public static boolean isNewInstallDevice() {
		if (isEmulator()) {
			return false;
		}

		// getUid generates and saves a uid when none is stored, which sets the flag. The flag also
		// depends on whether getGameUid already generated a uid earlier in this process.
		if (isEmpty(getUid())) {
			isDeviceNewInstall = true;
		}

		return isDeviceNewInstall;
	}
	
	/**
	 * Requires init to have set _ctx. needsize is compared in kilobytes. For example, 204800 free
	 * blocks of 4096 bytes give 204800/1024 = 200, and 200 * 4096 = 819200. Dividing by 1024 first
	 * drops the remainder, so fewer than 1024 free blocks count as 0.
	 */
	public static boolean hasEnoughSpace(int needsize) {
        Log.i(Jni.JAVA_LOG_TAG, "-------need size:" + needsize);
        StatFs stat = new StatFs(_ctx.getCacheDir().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long freeSize = (availableBlocks / 1024) * blockSize;
        
        Log.i(Jni.JAVA_LOG_TAG, "-------free size:" + freeSize);
        if (needsize <= freeSize) {
            return true;
        }
        return false;
    }
}
