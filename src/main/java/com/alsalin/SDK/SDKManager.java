/*
 * Connects a Cocos2d-x game's native side to a set of Android SDK wrappers whose class names come
 * from string-array resources. init must run first. It stores the activity and, for each category
 * (account, pay, account-and-pay, forum, record, push, crash report, service), builds each listed
 * class by reflection and keeps the ones that construct. Static entry points find a wrapper by
 * integer SDK type, usually call it on the UI thread, and report outcomes as JSON strings. Those
 * strings go to the native notification center on the GL thread under names such as TC_LOGIN and
 * TC_PAY. Activity lifecycle callbacks are fanned out to most of the lists.
 */
package com.alsalin.SDK;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.alsalin.hqsdk.R;
import com.alsalin.sdkbase.IAccountPayFunc;
import com.alsalin.sdkbase.ICrashReportFunc;
import com.alsalin.sdkbase.IEventListener;
import com.alsalin.sdkbase.IForumFunc;
import com.alsalin.sdkbase.IPayFunc;
import com.alsalin.sdkbase.IPushFunc;
import com.alsalin.sdkbase.IRecordEventFunc;
import com.alsalin.sdkbase.ISDKFunc;
import com.alsalin.sdkbase.IServiceFunc;
import com.alsalin.sdkbase.SDKType;
import com.alsalin.sdkbase.Utils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
	private static final String TAG = "SDKManager";

	/**
	 * Filled only by init and never cleared, so a second init call would register a second copy of
	 * every wrapper.
	 */
	private static ArrayList<ISDKFunc> sdkIns = new ArrayList<ISDKFunc>();
	private static ArrayList<IPayFunc> payIns = new ArrayList<IPayFunc>();
	/**
	 * Wrappers that handle both account and payment. findSDKByType and findPayByType both fall
	 * back to this list, so one object can answer either kind of lookup.
	 */
	private static ArrayList<IAccountPayFunc> accountPayFuncs = new ArrayList<IAccountPayFunc>();
	private static ArrayList<IForumFunc> forumIns = new ArrayList<IForumFunc>();
	private static ArrayList<IRecordEventFunc> recordEventIns = new ArrayList<IRecordEventFunc>();
	private static ArrayList<IPushFunc> pushIns = new ArrayList<IPushFunc>();
	private static ArrayList<ICrashReportFunc> crashIns = new ArrayList<ICrashReportFunc>();
	/**
	 * Service wrappers. openService and the two service icon setters only ever use the first
	 * entry.
	 */
	private static ArrayList<IServiceFunc> ServiceIns=new ArrayList<IServiceFunc>();
	/**
	 * Set by init and read by nearly every method without a null check, so init has to run before
	 * any other call here.
	 */
	private static Cocos2dxActivity activity;

	/**
	 * Cached advertising id. Once it is non-null, getAdId returns it without asking any SDK again,
	 * and it is shared across threads by asyncGetAdId.
	 */
	private static String adid;

	//lua callback
	private static int loginLuaCallback = -1;
	private static int logoutLuaCallback = -1;
	private static int payLuaCallback = -1;
	private static int shareLuaCallback = 1;
	private static int superLoginLuaCallback = -1;

	/**
	 * A single listener is handed to every account, pay and account-and-pay wrapper in init.
	 * Wrappers call it to report outcomes, and each callback turns its outcome into a JSON message
	 * for the native side.
	 */
	private static IEventListener listener = new IEventListener() {
		// Code 0 is success, and only then are id, name and token included. For example, a failed
		// login with code 3 for type 5 sends {"code":3,"sdkType":5} under TC_LOGIN.
		public void onLogin(int sdkType, final int code,
							String id, String name,
							String token) {
			try {
				JSONObject msgObj = new JSONObject();
				msgObj.put("code", code);
				if(code == 0) {
					msgObj.put("id", id);
					msgObj.put("name", name);
					msgObj.put("token", token);
				}
				msgObj.put("sdkType", sdkType);
				SDKManager.sendMsgToCpp("TC_LOGIN", msgObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only a successful login sets first_login to true in the private "SDKManager"
			// preferences. apply() writes it asynchronously, so the flag is not on disk when this
			// method returns.
			if(code == 0) {
				activity.getSharedPreferences("SDKManager", activity.MODE_PRIVATE).edit().putBoolean("first_login", true).apply();
			}
		}

		public void onShare(final int sdkType, final int code, final String caption, final String content,
							final String url) {
			// The message object is built on the GL thread, the same thread that native messages
			// are delivered on, and goes to the native side under TC_SHARE.
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", code);
						msgObj.put("sdkType", sdkType);
						msgObj.put("caption", caption);
						msgObj.put("content", content);
						msgObj.put("url", url);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SDKManager.sendMsgToCpp("TC_SHARE", msgObj.toString());
				}
			});
		}

		// Every logout reported by a wrapper goes to the native side as code 0. Only
		// SDKManager.logout reports a failure code.
		public void onLogout(int sdkType) {
			try {
				JSONObject msgObj = new JSONObject();
				msgObj.put("code", 0);
				msgObj.put("sdkType", sdkType);
				SDKManager.sendMsgToCpp("TC_LOGOUT", msgObj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void destroyPayLuaCallBack(){
		}

		// Purchase details are attached only when code is 0. reserved1 and reserved2 are never put
		// into the message.
		public void onPay(final int code, final String orderId, final String packageName, final String productId,
						  final int productIndex, final String purchaseTime, final String token,
						  final String purchaseSignature, final String purchaseOriginalJson,
						  final String reserved1, final String reserved2) {
			// This builds the message on the GL thread. sendMsgToCpp then posts to the GL thread
			// again, so delivery happens one GL-thread turn after this Runnable runs.
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", code);
						if(code == 0) {
							msgObj.put("orderId", orderId);
							msgObj.put("packageName", packageName);
							msgObj.put("productId", productId);
							msgObj.put("productIndex", productIndex);
							msgObj.put("purchaseTime", purchaseTime);
							msgObj.put("token", token);
							msgObj.put("purchaseSignature", purchaseSignature);
							msgObj.put("purchaseOriginalJson", purchaseOriginalJson);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SDKManager.sendMsgToCpp("TC_PAY", msgObj.toString());
				}
			});
		}

		public void onSDKExit() {
			// The body is an empty string, not JSON, so native handlers for TC_EXIT must not try
			// to parse it.
			SDKManager.sendMsgToCpp("TC_EXIT", "");
		}

		@Override
		public void onSDKSwitchAccount() {
			Log.e("onSDKSwitchAccount", "onSDKSwitchAccount");
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					SDKManager.sendMsgToCpp("TC_RESTART", "");
				}
			});
		}
	};

	/**
	 * Maps fixed short app names to Android package names for isAppInstalled. A name missing from
	 * this table is always reported as not installed.
	 */
	private static Map<String, String> appName2PackageName = new HashMap<String, String>();

	static {
		appName2PackageName.put("facebook", "com.facebook.katana");
		appName2PackageName.put("twitter", "com.twitter.android");
		appName2PackageName.put("lobi", "com.kayac.nakamap");
		appName2PackageName.put("bahamute", "tw.com.gamer.android.activecenter");
	}

	/**
	 * Each category array lists fully qualified class names. A name that fails to load or
	 * construct gives null, is logged and skipped, so one bad entry drops only that SDK.
	 * Categories are built in a fixed order, and the order of entries within each array decides
	 * lookup priority later.
	 */
	public static void init(Cocos2dxActivity activity, Intent intent) {
		SDKManager.activity = activity;
		Resources resources = activity.getResources();
		// item_ids and item_names are read once here and passed unchanged to every pay and
		// account-and-pay wrapper.
		String[] itemIds = resources.getStringArray(R.array.item_ids);
		String[] itemNames = resources.getStringArray(R.array.item_names);

		String[] account_sdks = resources.getStringArray(R.array.account_sdks);
		for(String sdk: account_sdks) {
			// The cast is unchecked until this point. A class that constructs but does not
			// implement the expected interface throws ClassCastException here, which is not caught
			// and aborts the rest of init.
			ISDKFunc sdkIns = (ISDKFunc) constructSDKByClass(sdk, intent);
			if(sdkIns != null) {
				sdkIns.setOnEventListener(listener);
				SDKManager.sdkIns.add(sdkIns);
			}
		}

		String[] pay_sdks = resources.getStringArray(R.array.pay_sdks);
		for(String sdk: pay_sdks) {
			// Pay wrappers receive the listener, the item tables and startService before they are
			// registered, so purchase only ever finds wrappers that were started.
			final IPayFunc payIns = (IPayFunc) constructSDKByClass(sdk, intent);
			if(payIns != null) {
				payIns.setOnEventListener(listener);
				payIns.initItems(itemIds, itemNames);
				payIns.startService();
				SDKManager.payIns.add(payIns);
			}
		}

		String[] account_pay_sdks = resources.getStringArray(R.array.account_pay_sdks);
		for(String sdk: account_pay_sdks){
			final IAccountPayFunc payIns = (IAccountPayFunc) constructSDKByClass(sdk, intent);
			if(payIns != null){
				payIns.setOnEventListener(listener);
				payIns.initItems(itemIds, itemNames);
				payIns.startService();
				SDKManager.accountPayFuncs.add(payIns);
			}
		}


		String[] forum_sdks = resources.getStringArray(R.array.forum_sdks);
		for(String sdk: forum_sdks) {
			// Forum, record, push, crash report and service wrappers are not given the shared
			// listener, so none of their results reach the native side through it.
			IForumFunc forumIns = (IForumFunc) constructSDKByClass(sdk, intent);
			if(forumIns != null) {
				SDKManager.forumIns.add(forumIns);
			}
		}

		String[] record_sdks = resources.getStringArray(R.array.record_sdks);
		for(String sdk: record_sdks) {
			IRecordEventFunc recordEventIns = (IRecordEventFunc) constructSDKByClass(sdk, intent);
			if(recordEventIns != null) {
				SDKManager.recordEventIns.add(recordEventIns);
			}
		}

		String[] push_sdks=resources.getStringArray(R.array.push_sdks);
		for(String sdk: push_sdks){
			IPushFunc pushIns=(IPushFunc) constructSDKByClass(sdk,intent);
			if(pushIns != null) {

				SDKManager.pushIns.add(pushIns);
			}
		}

		String[] crash_report_sdks=resources.getStringArray(R.array.crash_report_sdks);
		for(String crash_report_sdk: crash_report_sdks) {
			ICrashReportFunc crashReportIns=(ICrashReportFunc)constructSDKByClass(crash_report_sdk,intent);
			if(crashReportIns!=null){
				SDKManager.crashIns.add(crashReportIns);
			}
		}

		String[] service_sdk=resources.getStringArray(R.array.service_sdk);
		for(String sdk:service_sdk){
			IServiceFunc csIns=(IServiceFunc) constructSDKByClass(sdk,intent);
			if(csIns!=null){
				SDKManager.ServiceIns.add(csIns);
			}
		}


	}

	/**
	 * On the UI thread, the data goes to the account wrappers for types 10 and 64 and to the
	 * service wrapper for type 77. Each of these is skipped when absent.
	 */
	public static void uploadPlayerData(final String PlayerData){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ISDKFunc hqfy2Sdk = SDKManager.findSDKByType(SDKType.HQFY2);
				if(hqfy2Sdk != null){
					hqfy2Sdk.uploadPlayerData(PlayerData);
				}

				ISDKFunc kuaifaSdk = SDKManager.findSDKByType(SDKType.KUAIFA);
				if(kuaifaSdk != null){
					kuaifaSdk.uploadPlayerData(PlayerData);
				}

				IServiceFunc csFunc =SDKManager.findCsByType(SDKType.CSNET);
				if(csFunc!=null){
					csFunc.uploadPlayerData(PlayerData);
				}
			}
		});
	}

	private static void deprecatedMethodWarning(String method) {
		Log.e("Deprecated Method", "Warning: " + method + " is deprecated");
	}

	/**
	 * Requires a public constructor taking (Activity, Intent). It passes the stored activity, so
	 * activity must already be set, as init does. Every checked failure is logged and turned into
	 * null. An exception thrown inside the SDK's own constructor arrives wrapped in
	 * InvocationTargetException.
	 */
	private static Object constructSDKByClass(String sdkClassName, Intent intent) {
		try {
			Class clazz = Class.forName(sdkClassName);
			Constructor constructor = clazz.getConstructor(Activity.class, Intent.class);
			Object result = constructor.newInstance(activity, intent);
			Log.e(TAG, "construct " + sdkClassName + " success.");
			return result;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		Log.e(TAG, "construct " + sdkClassName + " failed.");
		return null;
	}

	/**
	 * Callable from any thread. It always posts to the GL thread and returns before the message is
	 * delivered, so messages from one thread keep their order.
	 */
	public static void sendMsgToCpp(final String eventName,final  String msg) {
		Log.d(TAG, "sendMsgToCpp, eventName: " + eventName + ", msg: " + msg);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxNotificationCenter.sendMsg(eventName, msg);
			}
		});
	}

	/**
	 * The lookup and the call both happen on the UI thread. A found wrapper reports back through
	 * the listener's onLogin. When no wrapper supports the type, code 3 is sent straight away, for
	 * example {"code":3,"sdkType":7} under TC_LOGIN.
	 */
	public static void login(final int sdkType) {
		Log.d(TAG, "login, sdkType: " + sdkType);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				Log.e(TAG,"SDK Manager login log 1");
				if (sdkIns != null){
					Log.e(TAG,"SDK Manager login log 2");
					sdkIns.login(sdkType);
					Log.e(TAG,"SDK Manager login log 3");
				}
				else {
					Log.e(TAG,"SDK Manager login log 4");
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 3);
						msgObj.put("sdkType", sdkType);
						sendMsgToCpp("TC_LOGIN", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Same pattern as login. A found wrapper reports through onLogout, and a missing one produces
	 * code 3 under TC_LOGOUT.
	 */
	public static void logout(final int sdkType) {
		Log.d(TAG, "logout");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				if (sdkIns != null)
					sdkIns.logout(sdkType);
				else {
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 3);
						msgObj.put("sdkType", sdkType);
						sendMsgToCpp("TC_LOGOUT", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * itemId is parsed with Integer.valueOf on the UI thread. A non-numeric id therefore throws
	 * NumberFormatException there instead of producing the code 3 message. The code 3 message
	 * echoes the item, price and currency but not extra.
	 */
	public static void purchase(final int sdkType, final String itemId, final String price,
			final String currency, final String extra) {
		Log.d(TAG, "purchase, sdkType: " + sdkType + " , itemId: " + itemId + " price: " + price);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IPayFunc payIns = findPayByType(sdkType);
				if (payIns != null)
					payIns.pay(Integer.valueOf(itemId), price, currency, extra);
				else {
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 3);
						msgObj.put("sdkType", sdkType);
						msgObj.put("itemId", itemId);
						msgObj.put("price", price);
						msgObj.put("currency", currency);
						sendMsgToCpp("TC_PAY", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * These getters run on the caller's thread. They return "" unless a matching wrapper exists
	 * and reports isLogin.
	 */
	public static String getUsername(final int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		if (sdkIns != null && sdkIns.isLogin())
			return sdkIns.getUsername();
		return "";
	}

	public static String getSID(final int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		if (sdkIns != null && sdkIns.isLogin())
			return sdkIns.getUid();
		return "";
	}

	public static String getToken(final int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		if (sdkIns != null && sdkIns.isLogin())
			return sdkIns.getToken();
		return "";
	}

	/**
	 * Tries types 10, 64 and 16 in that order and returns the first found wrapper's channel id. It
	 * returns 0 when none of them is present.
	 */
	public static int getChannelId() {
		ISDKFunc sdkIns = findSDKByType(SDKType.HQFY2);
		if(sdkIns != null)
			return sdkIns.getChannelId();
		
		sdkIns = findSDKByType(SDKType.KUAIFA);
		if(sdkIns != null)
			return sdkIns.getChannelId();
		
		sdkIns = findSDKByType(SDKType.QIHOO);
		return sdkIns != null ? sdkIns.getChannelId() : 0;
	}

	public static boolean isLogin(final int sdkType) {
		final ISDKFunc sdkIns = findSDKByType(sdkType);
		return sdkIns != null ? sdkIns.isLogin() : false;
	}

	/**
	 * Asks only the one matching wrapper's hasValidateLogin. The no-argument hasValidateLogin
	 * below checks every account wrapper instead.
	 */
	public static boolean lastLogin(final int sdkType) {
		final ISDKFunc sdkIns = findSDKByType(sdkType);
		return sdkIns != null ? sdkIns.hasValidateLogin() : false;
	}

	/**
	 * Linear search in which the first account wrapper, in init order, whose supportSDKType
	 * accepts the type wins. Account-and-pay wrappers are searched after that. When several
	 * wrappers claim a type, the resource array order decides which one handles it.
	 */
	private static ISDKFunc findSDKByType(int sdkType) {
		for (ISDKFunc sdkIns : SDKManager.sdkIns) {
			if (sdkIns.supportSDKType(sdkType))
				return sdkIns;
		}
		for (IAccountPayFunc payFunc : SDKManager.accountPayFuncs) {
			if (payFunc.supportSDKType(sdkType))
				return payFunc;
		}
		return null;
	}

	/**
	 * Plain pay wrappers are searched before account-and-pay wrappers, so an account-and-pay
	 * wrapper only handles a type no plain pay wrapper accepts.
	 */
	private static IPayFunc findPayByType(int sdkType){
		for (IPayFunc payIns : SDKManager.payIns) {
			if (payIns.supportSDKType(sdkType))
				return payIns;
		}

		for(IAccountPayFunc payFunc: SDKManager.accountPayFuncs){
			if(payFunc.supportSDKType(sdkType))
				return payFunc;
		}
		return null;
	}

	/**
	 * Forum, record and service lookups compare sdkType() for equality rather than calling
	 * supportSDKType, so each of these wrappers answers to exactly one type.
	 */
	private  static IForumFunc findForumByType(int sdkType){
		for(IForumFunc forumIns: SDKManager.forumIns){
			if(forumIns.sdkType() == sdkType)
				return forumIns;
		}
		return null;
	}

	private static IRecordEventFunc findRecordByType(int sdkType){
		for(IRecordEventFunc recordIns:SDKManager.recordEventIns){
			if(recordIns.sdkType() == sdkType)
				return recordIns;
		}
		return null;
	}

	private static IServiceFunc findCsByType(int sdkType){
		for(IServiceFunc csIns:SDKManager.ServiceIns){
			if(csIns.sdkType() == sdkType)
				return csIns;
		}
		return null;
	}

	/**
	 * When no wrapper matches, nothing happens and no TC_EXIT is sent. The native side hears of an
	 * exit only through the listener.
	 */
	public static void exitSDK(final int sdkType) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				if (sdkIns != null)
					sdkIns.exitSDK();
			}
		});
	}

	/**
	 * A null or empty url defers to the wrapper's own store page and does nothing without a
	 * wrapper. Any other url is opened with ACTION_VIEW, and startActivity throws
	 * ActivityNotFoundException if no installed app handles it.
	 */
	public static void gotoAppStore(final int sdkType , final  String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (android.text.TextUtils.isEmpty(url)) {
					ISDKFunc sdkIns = findSDKByType(sdkType);
					if (sdkIns != null)
						sdkIns.gotoAppStore();
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					activity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread and only asks: true when a wrapper matches, false when none
	 * does.
	 */
	public static boolean isSupportGotoAppStore(int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		if (sdkIns != null) {
			return true;
		}
		return false;
	}

	public static void showNotice(final int sdkType, final String noticeTypeId, final String id) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				if (sdkIns != null) {
					sdkIns.showNotice(noticeTypeId, id);
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread and reaches account, account-and-pay, push, service and crash
	 * report wrappers. Plain pay, forum and record wrappers do not receive game events.
	 */
	public static void dispatchGameEvent(String event , String content) {
		for (ISDKFunc sdkIns : SDKManager.sdkIns) {
			sdkIns.dispatchGameEvent(event , content);
		}

		for(IAccountPayFunc payIns: SDKManager.accountPayFuncs){
			payIns.dispatchGameEvent(event , content);
		}

		for (IPushFunc pushIns:SDKManager.pushIns){
			pushIns.dispatchGameEvent(event , content);
		}

		for (IServiceFunc serviceIns:SDKManager.ServiceIns){
			serviceIns.dispatchGameEvent(event , content);
		}

		for (ICrashReportFunc crashIns : SDKManager.crashIns){
			crashIns.dispatchGameEvent(event, content);
		}
	}

	/**
	 * countDown is in seconds and the alarm uses elapsed realtime, so wall-clock changes do not
	 * move it and it can wake the device. For example, countDown 60 gives trigger = now + 60000
	 * ms. countDown * 1000 is computed as an int before widening, so it overflows above 2147483
	 * seconds.
	 */
	public static void notify(final int id, final String title, final String content, final int countDown) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long trigger = SystemClock.elapsedRealtime() + countDown * 1000;
				Intent intent = new Intent(activity, NotificationReceiver.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				// id is also the PendingIntent request code, so a second notify with the same id
				// replaces the earlier alarm's extras via FLAG_UPDATE_CURRENT. It also replaces
				// the alarm itself, because AlarmManager.set with an equal PendingIntent does
				// that.
				PendingIntent pi = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
				alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, trigger, pi);
				// The record is stored so cancelNotification can rebuild a matching PendingIntent
				// later, after the original Intent object is gone.
				NotificationDBManager notificationDBManager = new NotificationDBManager(activity);
				notificationDBManager.addNotification(id, title, content);
			}
		});
	}

	/**
	 * Rebuilds a PendingIntent with the same receiver class and request code, which is what
	 * AlarmManager.cancel matches on; extras do not take part in matching. With no stored record
	 * for the id, nothing is cancelled. This runs on the caller's thread, unlike notify.
	 */
	public static void cancelNotification(int id) {
		NotificationDBManager notificationDBManager = new NotificationDBManager(activity);
		NotificationDBManager.Notification notification = notificationDBManager.getNotificationById(id);
		if(notification != null) {
			Intent intent = new Intent(activity, NotificationReceiver.class);
			intent.putExtra("id", notification.getId());
			intent.putExtra("title", notification.getTitle());
			intent.putExtra("content", notification.getContent());
			PendingIntent pi = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pi);
			notificationDBManager.removeNotificationId(id);
		}
	}

	public static boolean isWifiNetwork() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// Returns false when there is no active network at all, and also when the active one is
		// not Wi-Fi.
		return networkInfo != null ? networkInfo.getType() == ConnectivityManager.TYPE_WIFI : false;
	}

	/**
	 * Only names in appName2PackageName are looked up. getApplicationInfo throwing
	 * NameNotFoundException is how an absent package is detected, leaving result false.
	 */
	public static boolean isAppInstalled(String appName) {
		boolean result = false;
		Log.e(TAG," log 1 appName = " + appName);
		if(appName2PackageName.containsKey(appName)) {
			Log.e(TAG," log 2 appName = " + appName);
			PackageManager packageManager = activity.getPackageManager();
			try {
				Log.e(TAG," log 3 appName = " + appName);
				packageManager.getApplicationInfo(appName2PackageName.get(appName), 0);
				result = true;
				Log.e(TAG," log 4 appName = " + appName);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG," log 5 appName = " + appName);
				e.printStackTrace();
			}
		}else {
			Log.e(TAG," log 6 appName = " + appName);
		}
		return result;
	}

	public static String getGameKey() {
		return "";
	}

	/**
	 * The values are bytes from ActivityManager.MemoryInfo, and used is derived as total minus
	 * available. For example, total 4000000000 and available 1500000000 give used 2500000000.
	 */
	public static String getMemInfo() {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		JSONObject msgObj = new JSONObject();
		try {
			msgObj.put("total", memoryInfo.totalMem);
			msgObj.put("available", memoryInfo.availMem);
			msgObj.put("used", memoryInfo.totalMem - memoryInfo.availMem);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgObj.toString();
	}

	public static void asyncGetAdId(final int luaCallback) {
		// With a cached id and a callback other than -1, the result object is built on the GL
		// thread without touching any SDK and sent under TC_ADID, as on the uncached path.
		if(adid != null) {
			if(luaCallback != -1) {
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						JSONObject obj = new JSONObject();
						try {
							obj.put("adid", adid);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						sendMsgToCpp("TC_ADID", obj.toString());
					}
				});
			}
		} else {
			// The uncached path calls getAdId on a new background thread, because an SDK may block
			// fetching the id. It only does so when luaCallback is not -1, so a -1 call leaves the
			// cache unfilled.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(luaCallback != -1) {
						adid = getAdId();
						activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								JSONObject obj = new JSONObject();
								try {
									obj.put("adid", adid);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sendMsgToCpp("TC_ADID", obj.toString());
							}
						});
					}
				}
			}).start();
		}
	}

	/**
	 * Only the type 2 wrapper is asked. If it is absent, "" is returned and nothing is cached. If
	 * it returns null, adid stays null, null is returned and the next call asks again.
	 */
	public static String getAdId() {
		if(adid != null) {
			return adid;
		} else {
			ISDKFunc sdkIns = findSDKByType(SDKType.GOOGLE_PLUS);
			if(sdkIns != null) {
				adid = sdkIns.getAdId();
				return adid;
			}
		}
		return "";
	}

	public static void share(final int sdkType, final String caption, final String content, final String url, final int luaCallback) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				if (sdkIns != null) {
					// Always passes the path of snapshot.png in the app's files directory, whether
					// or not that file exists. The wrapper decides what to do with it.
					File snapshot = new File(activity.getFilesDir(), "snapshot.png");
					sdkIns.share(caption, content, url, snapshot.getAbsolutePath());
				}else {
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 3);
						msgObj.put("sdkType", sdkType);
						msgObj.put("caption", caption);
						msgObj.put("content", content);
						msgObj.put("url", url);
						sendMsgToCpp("TC_SHARE", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * True whenever any account or account-and-pay wrapper matches the type. No separate share
	 * capability is checked.
	 */
	public static boolean isSupportShare(int sdkType) {
		return findSDKByType(sdkType) != null;
	}

	public static boolean isSupportAchievement(int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		return sdkIns != null ? sdkIns.supportAchievementsAndLeaderboards() : false;
	}

	public static boolean isSupportLeaderboard(int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		return sdkIns != null && sdkIns.supportAchievementsAndLeaderboards();
	}

	public static String getDeviceId() {
		return Utils.getDeviceId(activity);
	}

	public static String getDeviceType() {
		return Utils.getDeviceType();
	}

	public static String getPackageName() {
		return activity.getPackageName();
	}

	/**
	 * The unlock is only attempted when the matching wrapper reports
	 * supportAchievementsAndLeaderboards. A missing or unsupported wrapper takes the code 3
	 * branch. Either outcome reaches the native side under TC_ACHIEVEMENT.
	 */
	public static void unlockAchievement(final int sdkType, final String achievementId, final int luaCallback) {
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				if (sdkIns != null && sdkIns.supportAchievementsAndLeaderboards()) {
					sdkIns.unlockAchievement(achievementId);
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 0);
						msgObj.put("sdkType", sdkType);
						sendMsgToCpp("TC_ACHIEVEMENT", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else {
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 3);
						msgObj.put("sdkType", sdkType);
						sendMsgToCpp("TC_ACHIEVEMENT", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Unlike unlockAchievement, the else branch still submits the score when a wrapper exists but
	 * reports no achievement or leaderboard support. That case uses code 2. Either outcome reaches
	 * the native side under TC_SCORE.
	 */
	public static void submitScore(final int sdkType, final String leaderboardId, final int score, final int luaCallback) {
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				if (sdkIns != null && sdkIns.supportAchievementsAndLeaderboards()) {
					sdkIns.submitScore(leaderboardId, score);
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 0);
						msgObj.put("sdkType", sdkType);
						msgObj.put("leaderboardId", leaderboardId);
						msgObj.put("score", score);
						sendMsgToCpp("TC_SCORE", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else {
					if (sdkIns != null)
						sdkIns.submitScore(leaderboardId, score);
					JSONObject msgObj = new JSONObject();
					try {
						msgObj.put("code", 2);
						msgObj.put("sdkType", sdkType);
						msgObj.put("leaderboardId", leaderboardId);
						msgObj.put("score", score);
						sendMsgToCpp("TC_SCORE", msgObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	public static void superAccountLogin(int superLoginLuaCallback) {
		// Only stores the handle. Nothing else happens.
		SDKManager.superLoginLuaCallback = superLoginLuaCallback;
	}

	/**
	 * The clipboard write is posted to the UI thread, so true is returned before the write happens
	 * and whatever its outcome. "warship" is the clip's label, not its content.
	 */
	public static boolean copy(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("warship", text);
				clipboardManager.setPrimaryClip(clip);
			}
		});
		return true;
	}

	/**
	 * Lifecycle calls go to account, account-and-pay, pay, record and service wrappers, in that
	 * order, on the caller's thread. Push, crash report and forum wrappers never receive lifecycle
	 * callbacks.
	 */
	public static void onRestart() {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onRestart();
		}
		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onRestart();
		}
		for (IPayFunc payIn : payIns) {
			payIn.onRestart();
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onRestart();

		for (IServiceFunc csIn:ServiceIns)
			csIn.onRestart();
	}

	/**
	 * Same fan-out and order as onRestart.
	 */
	public static void onStart() {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onStart();
		}
		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onStart();
		}
		for (IPayFunc payIn : payIns) {
			payIn.onStart();
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onStart();

		for (IServiceFunc csIn:ServiceIns)
			csIn.onStart();
	}

	/**
	 * Same fan-out and order as onRestart.
	 */
	public static void onResume() {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onResume();
		}
		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onResume();
		}
		for (IPayFunc payIn : payIns) {
			payIn.onResume();
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onResume();

		for (IServiceFunc csIn:ServiceIns)
			csIn.onResume();
	}

	/**
	 * Same fan-out and order as onRestart.
	 */
	public static void onPause() {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onPause();
		}
		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onPause();
		}
		for (IPayFunc payIn : payIns) {
			payIn.onPause();
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onPause();

		for (IServiceFunc csIn:ServiceIns)
			csIn.onPause();
	}

	/**
	 * Same fan-out and order as onRestart.
	 */
	public static void onStop() {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onStop();
		}
		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onStop();
		}
		for (IPayFunc payIn : payIns) {
			payIn.onStop();
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onStop();

		for (IServiceFunc csIn:ServiceIns)
			csIn.onStop();
	}

	/**
	 * Wrappers are told to destroy but stay in the lists, so calling any method afterwards still
	 * reaches them.
	 */
	public static void onDestroy() {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onDestroy();
		}
		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onDestroy();
		}
		for (IPayFunc payIn : payIns) {
			payIn.onDestroy();
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onDestroy();

		for(IServiceFunc csIn:ServiceIns)
			csIn.onDestroy();
	}

	/**
	 * Every wrapper in these lists sees every result, so each must ignore request codes it did not
	 * start.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onActivityResult(requestCode, resultCode, data);
		}
		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onActivityResult(requestCode, resultCode, data);
		}
		for (IPayFunc payIn : payIns) {
			payIn.onActivityResult(requestCode, resultCode, data);
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onActivityResult(requestCode, resultCode, data);

		for (IServiceFunc csIn:ServiceIns)
			csIn.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Does nothing when no wrapper matches the type.
	 */
	public static void setFloatIconVisible(final int sdkType, final boolean visible) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ISDKFunc sdkIns = findSDKByType(sdkType);
				if (sdkIns != null)
					sdkIns.setIconVisible(visible);
			}
		});
	}

	public static boolean isFloatIconVisible(int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		return sdkIns != null && sdkIns.isFloatIconVisible();
	}

	public static boolean hasFloatIcon(int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		return sdkIns != null && sdkIns.hasFloatIcon();
	}

	/**
	 * Checks only the account wrapper list. Account-and-pay wrappers are not consulted, unlike in
	 * findSDKByType.
	 */
	public static boolean hasValidateLogin() {
		for (ISDKFunc sdkIns : sdkIns) {
			if (sdkIns.hasValidateLogin()) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasExitUI(int sdkType) {
		ISDKFunc sdkIns = findSDKByType(sdkType);
		return sdkIns != null ? sdkIns.hasExitUI() : false;
	}

	/**
	 * Same fan-out and order as the lifecycle methods above.
	 */
	public static void onConfigurationChanged(final Configuration configuration) {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onConfigurationChanged(configuration);
		}

		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onConfigurationChanged(configuration);
		}

		for (IPayFunc payIn : payIns) {
			payIn.onConfigurationChanged(configuration);
		}
		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onConfigurationChanged(configuration);
		for (IServiceFunc csIn:ServiceIns)
			csIn.onConfigurationChanged(configuration);
	}

	/**
	 * Same fan-out and order as the lifecycle methods above.
	 */
	public static void onNewIntent(Intent intent) {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onNewIntent(intent);
		}

		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onNewIntent(intent);
		}

		for (IPayFunc payIn : payIns) {
			payIn.onNewIntent(intent);
		}

		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onNewIntent(intent);

		for (IServiceFunc csIn:ServiceIns)
			csIn.onNewIntent(intent);
	}

	/**
	 * Every wrapper writes into the same Bundle, so keys from different SDKs share one namespace.
	 */
	public static void onSaveInstanceState(Bundle outState) {
		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onSaveInstanceState(outState);
		}

		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onSaveInstanceState(outState);
		}

		for (IPayFunc payIn : payIns) {
			payIn.onSaveInstanceState(outState);
		}

		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onSaveInstanceState(outState);

		for (IServiceFunc csIn:ServiceIns)
			csIn.onSaveInstanceState(outState);
	}

	/**
	 * Same fan-out and order as onSaveInstanceState, so each wrapper reads the keys it wrote
	 * there.
	 */
	public static void onRestoreInstanceState(Bundle savedInstanceState) {

		for (ISDKFunc sdkIns : sdkIns) {
			sdkIns.onRestoreInstanceState(savedInstanceState);
		}

		for (IAccountPayFunc payFunc : accountPayFuncs) {
			payFunc.onRestoreInstanceState(savedInstanceState);
		}

		for (IPayFunc payIn : payIns) {
			payIn.onRestoreInstanceState(savedInstanceState);
		}

		for (IRecordEventFunc recordIn : recordEventIns)
			recordIn.onRestoreInstanceState(savedInstanceState);

		for (IServiceFunc csIn:ServiceIns)
			csIn.onRestoreInstanceState(savedInstanceState);
	}



	/**
	 * Runs on the caller's thread and always returns 0, whether or not a record wrapper exists.
	 * Success is only visible in the log, where "unknow" marks a missing wrapper.
	 */
	public static int recordEvent(final int sdkType,final String eventType,final String event){
		IRecordEventFunc recordIn = findRecordByType(sdkType);
		String sdkName = "unknow";
		boolean result = false;
		if(recordIn != null){
			recordIn.recordEvent(eventType,event);
			sdkName = recordIn.sdkName();
			result = true;
		}

		Log.e(TAG,"SDKRecordManager recordEvent sdkName = " + sdkName +
				", eventType = " + eventType + ", event = " + event + ", result = " + result);

		return 0;
	}

	/**
	 * Same as recordEvent but passes extra through, and it also always returns 0.
	 */
	public static int recordEvent2(final int sdkType,final String eventType,final String event,final String extra){
		IRecordEventFunc recordIn = findRecordByType(sdkType);

		String sdkName = "unknow";
		boolean result = false;
		if(recordIn != null){
			recordIn.recordEvent2(eventType,event,extra);
			sdkName = recordIn.sdkName();
			result = true;
		}
		
		Log.e(TAG,"SDKRecordManager recordEvent sdkName = " + sdkName +
				", eventType = " + eventType + ", event = " + event + ", result = " + result);

		return 0;
	}

	/**
	 * The wrapper receives (price, itemId, currency, event), with itemId and currency in the
	 * reverse order from this method's parameters. It always returns 0.
	 */
	public static int recordPurchase(final int sdkType,final int price,final String currency, final String itemId, final String event){
		Log.e(TAG,"recordPurchase sdkType = " + sdkType +
				", price = " + price + ", currency = " + currency + ", itemId = " + itemId + ", event = " + event);

		IRecordEventFunc recordIn = findRecordByType(sdkType);
		if(recordIn != null)
			recordIn.recordPurchase(price , itemId ,currency, event);

		return 0;
	}

	/**
	 * Passes arguments in the same reordered form as recordPurchase, plus extra, and always
	 * returns 0.
	 */
	public static int recordPurchase2(final int sdkType, final int price, final String currency, final String itemId,
									  final String event, final String extra){
		Log.e(TAG,"recordPurchase2 sdkType = " + sdkType +
				", price = " + price + ", currency = " + currency + ", itemId = " + itemId + ", event = " + event
				+ "extra = " +extra);

		IRecordEventFunc recordIn = findRecordByType(sdkType);
		if(recordIn != null)
			recordIn.recordPurchase2(price,itemId,currency,event,extra);

		return 0;
	}

	/**
	 * Uses only the first service wrapper built by init and does nothing when there is none. The
	 * list field is never null here because it is initialised at declaration.
	 */
	public static void openService(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(ServiceIns==null||ServiceIns.isEmpty())
					return;

				IServiceFunc csIn=ServiceIns.get(0);
				if(csIn!=null){
					csIn.openService();
				}
			}
		});

	}

	/**
	 * The emptiness check and the choice of wrapper happen on the caller's thread, and only the
	 * call is posted to the UI thread. setServiceIconVisible does both on the UI thread.
	 */
	public static void setServiceIconState(final int state){
		if(ServiceIns==null||ServiceIns.isEmpty())
			return;

		final IServiceFunc csIn=ServiceIns.get(0);

		if(csIn!=null){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					csIn.setServiceIconState(state);
				}
			});

		}
	}

	/**
	 * Like openService, this acts on the first service wrapper only, entirely on the UI thread.
	 */
	public static void setServiceIconVisible(final boolean visible) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (ServiceIns == null || ServiceIns.isEmpty())
					return;

				IServiceFunc csIn = ServiceIns.get(0);
				if (csIn != null) {
					csIn.setIconVisible(visible);
				}
			}
		});

	}

	/**
	 * Returns true as soon as a forum wrapper of that exact type is found. The forum itself opens
	 * later on the UI thread.
	 */
	public static boolean openForum(final int sdkType){
		final IForumFunc iForumFunc = findForumByType(sdkType);
		if(iForumFunc != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					iForumFunc.openForum();
				}
			});
			return true;
		}

		return false;
	}
}
