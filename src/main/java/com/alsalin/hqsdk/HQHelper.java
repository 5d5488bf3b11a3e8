/*
 * Connects the game's account and payment interface to an external channel SDK, reached through
 * the SDK, FUser and FPay singletons. The constructor registers the anonymous isdkListener with
 * SDK and initializes it, and the activity lifecycle methods are then passed straight through to
 * SDK. login, pay and uploadPlayerData send requests out, and the results come back later through
 * isdkListener. That listener stores the uid and token, sets isLogin and reports to the
 * IEventListener given in setOnEventListener. Fields shared by a request and its callback
 * (lastSDKType, productId, productIndex, productPrice, currency, lastPlayerParams, enterGame) must
 * be set by the request before the callback fires.
 */
package com.alsalin.hqsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.kipling.sdk.LoginResult;
import com.kipling.sdk.PayParams;
import com.kipling.sdk.PlayerParams;
import com.kipling.sdk.SDK;
import com.kipling.sdk.components.FPay;
import com.kipling.sdk.components.FUser;
import com.kipling.sdk.utils.FSDKListener;
import com.alsalin.sdkbase.AbstractAccountPayImpl;
import com.alsalin.sdkbase.IEventListener;
import com.alsalin.sdkbase.SDKType;
import com.alsalin.sdkbase.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HQHelper extends AbstractAccountPayImpl {
	private static final String TAG = "HQHelper";

	/**
	 * supportSDKType searches this list in order, so types missing from it, such as 11, 12 or 62,
	 * are rejected.
	 */
	private static final int[] supportSDKs = new int[] { 10,
		13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
		31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
		48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 63 };

	/**
	 * These are compared as strings with SDK's current channel by hasExitUI. A match means the
	 * channel reports no exit UI.
	 */
	private static final String[] noExitUISDKs = new String[] { 
		"1000",
		"1002",
		"1007",
		"1010",
		"1012",
		"1013",
		"1014",
		"1043",
		"1048",
		"1050"
	};
	
	private Activity activity;
	private PlayerParams lastPlayerParams;
	/**
	 * login saves this, and every onLogin and onLogout event repeats it so the caller can match
	 * the result to its request. logoutCallBack resets it to 0.
	 */
	private int lastSDKType;
	private IEventListener eventListener;
	/**
	 * Only mirrors the last setIconVisible call. It starts as true without asking FUser.
	 */
	private boolean floatIconVisible = true;
	private boolean isLogin = false;
	/**
	 * Records whether role info has already been uploaded in this session, so uploadPlayerData on
	 * channels 1016 and 1001 can tell the first entry from later updates. logout clears it.
	 */
	private boolean enterGame = false;
	
	private String id;
	private String token;
	private String orderId;
	private String productId;
	/**
	 * pay sets this to the product index it was given (the same value as productId), and
	 * payCallBack parses it back into an int.
	 */
	private String productIndex;
	private String productPrice;
	private String currency;
	
	public HQHelper(Activity activity, Intent args) {
		Log.e(TAG, "In HQHelper construct");
		this.activity = activity;
		
		// The listener must be initialized before it is handed to SDK. A failure is logged and
		// rethrown, so construction fails rather than returning a helper with no working listener.
		try {
			isdkListener.init(activity);
		} catch (Exception e) {
			Log.e(TAG, "HQHelper init failed.");
			e.printStackTrace();
			throw e;
		}
		
		// The listener is registered before SDK.init so that callbacks raised during init reach
		// isdkListener.
		SDK.getInstance().setSDKListener(isdkListener);  
		SDK.getInstance().init(activity);
	}

	/**
	 * TextUtils.equals treats a null channel as matching no entry, so the result for null is true.
	 */
	private boolean hasExitUI(String channel) {
		for (String sdk : noExitUISDKs) {
			if (TextUtils.equals(channel, sdk)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void exitSDK() {
		FUser.getInstance().exit();
	}

	@Override
	public int getChannelId() {
		// Integer.valueOf throws NumberFormatException if the current channel string is not
		// numeric. uploadPlayerData makes this call inside its catch-all try.
		return Integer.valueOf(SDK.getInstance().getCurrChannel());
	}
	
	@Override
	public String getToken() {
		return token;
	}

	@Override
	public String getUid() {
		return id;
	}

	@Override
	public String getUsername() {
		return "";
	}

	@Override
	public boolean hasExitUI() {
		return hasExitUI(SDK.getInstance().getCurrChannel());
	}

	@Override
	public boolean hasFloatIcon() {
		return true;
	}

	@Override
	public boolean isFloatIconVisible() {
		return floatIconVisible;
	}

	@Override
	public boolean isLogin() {
		return isLogin;
	}
	
	@Override
	public void login(final int sdkType) {
		Log.e(TAG, "HQHelper login log 1");
		lastSDKType = sdkType;
		// sdkType 14 selects login mode 1 and every other type selects mode 0. The type is stored
		// first so that the asynchronous onLoginResult can report it.
		if (sdkType == SDKType.WX) {
			Log.e(TAG, "HQHelper login log 2");
			FUser.getInstance().login(1);
		}
		else {
			Log.e(TAG, "HQHelper login log 3");
			FUser.getInstance().login(0);
		}
	}

	@Override
	public void logout(int sdkType) {
		FUser.getInstance().logout();
		// Both flags are cleared at once here. id and token stay set until logoutCallBack clears
		// them.
		isLogin = false;
		enterGame = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
		SDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e(TAG, "onConfigurationChanged");
		SDK.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		Log.e(TAG, "onDestroy");
		SDK.getInstance().onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.e(TAG, "onNewIntent");
		SDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		Log.e(TAG, "onPause");
		SDK.getInstance().onPause();
	}

	@Override
	public void onRestart() {
		Log.e(TAG, "onRestart");
		SDK.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		Log.e(TAG, "onResume");
		SDK.getInstance().onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.e(TAG, "onSaveInstanceState");
		SDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		Log.e(TAG, "onStop");
		SDK.getInstance().onStop();
	}
	
	@Override
	public void pay(int productIndex, String productPrice, String currency,
			final String extras) {
		JSONObject o = null;
		try {
			o = new JSONObject(extras);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Unreadable extras hold no keys, so they end the payment below as missing keys do.
			o = new JSONObject();
		}

		PayParams params = new PayParams();
		// Integer division by 100 drops the remainder, so "650" gives 6 and "99" gives 0.
		int price = Integer.valueOf(productPrice) / 100;
		params.setPrice(price);
		Log.e("PayParams", "PayParams price = " + price);
		// 目前固定为1
		params.setBuyNum(1);
		String uid = null;
		String region = null;
		String itemId = null;
		String payway = null;
		String deviceId = null;
		String deviceType = null;
		String level = null;
		String vipLevel = null;
		String subPackage = null;
		int worldType = 0;
		String extension = null;
		String exchangeRate = null;
		String itemName = null;
		String partyName = null;
		String roleName = null;
		String serverName = null;
		String timeStamp = null;
		// If any required key is missing (uid, serverId, itemId, deviceId, level, vipLevel,
		// worldType, bundle, exchangeRate, itemName, roleName, serverName), a JSONException ends
		// the payment. FPay is then never called, the game hears onPay code 1, and the product
		// fields read by payCallBack keep their earlier values.
		try {
			uid = o.getString("uid");
			region = o.getString("serverId");
			itemId = o.getString("itemId");
			payway = SDK.getInstance().getCurrChannel();
			deviceId = o.getString("deviceId");
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			deviceType = manufacturer + "_" + model;
			// Manufacturer and model are joined and cut to five characters, so "Maker_Model"
			// becomes "Maker".
			if (deviceType.length() > 5) {
				deviceType = deviceType.substring(0, 5);
			}
			level = String.valueOf(o.getInt("level"));
			vipLevel = String.valueOf(o.getInt("vipLevel"));
			worldType = o.getInt("worldType");
			subPackage = "1";
			extension = o.getString("bundle");
			// The result has eleven comma-separated fields, with the world type prefixed by G and
			// the original bundle value last. For example, worldType 3 gives "...,G3,1,<bundle>".
			extension = String.format("%s,%s,%s,%s,%s,%s,%s,%s,G%d,%s,%s",
					uid, region, itemId, payway, deviceId, deviceType, level,
					vipLevel, worldType, subPackage, extension);
			timeStamp = String.valueOf(System.currentTimeMillis());
			// A supplied timeStamp is treated as seconds and scaled to milliseconds, so 1000
			// becomes "1000000". Without it, the device clock in milliseconds is used.
			if (o.has("timeStamp")) {
				long seconds = o.getLong("timeStamp");
				timeStamp = String.valueOf(seconds * 1000);
			}
			ServerTime.setServerTime(Long.valueOf(timeStamp));
			// The first 12 characters of a random UUID string (always 36 long, so the cut always
			// happens) are followed by the current millis. This gives a 25-character id when
			// millis has 13 digits.
			this.orderId = UUID.randomUUID().toString();
			if (this.orderId.length() > 12) {
				this.orderId = this.orderId.substring(0, 12);
			}
			this.orderId = this.orderId + String.valueOf(System.currentTimeMillis());
			Log.e("PayParams", "PayParams uid = " + uid);
			Log.e("PayParams", "PayParams region = " + region);
			Log.e("PayParams", "PayParams itemId = " + itemId);
			Log.e("PayParams", "PayParams payway = " + payway);
			Log.e("PayParams", "PayParams deviceId = " + deviceId);
			Log.e("PayParams", "PayParams deviceType = " + deviceType);
			Log.e("PayParams", "PayParams level = " + level);
			Log.e("PayParams", "PayParams vipLevel = " + vipLevel);
			Log.e("PayParams", "PayParams subPackage = " + subPackage);
			Log.e("PayParams", "PayParams extension = " + extension);
			exchangeRate = String.valueOf(o.getInt("exchangeRate"));
			Log.e("PayParams", "PayParams exchangeRate = " + exchangeRate);
			itemName = o.getString("itemName");
			Log.e("PayParams", "PayParams itemName = " + itemName);
			partyName = "无";
			Log.e("PayParams", "PayParams partyName = " + partyName);
			roleName = o.getString("roleName");
			Log.e("PayParams", "PayParams roleName = " + roleName);
			serverName = o.getString("serverName");
			Log.e("PayParams", "PayParams serverName = " + serverName);
			Log.e("PayParams", "PayParams orderId = " + this.orderId);
			Log.e("PayParams", "PayParams timeStamp = " + timeStamp);
			if (SDK.getInstance().getCurrChannel().equals("1043")) {
				// channel 1043 uses a single server id for all servers
				region = "1";
			}
			params.setServerId(region);
			params.setRoleId(uid);
			params.setExchangeRate(exchangeRate);
			params.setProductId(itemId);
			params.setProductName(itemName);
			params.setChannel(SDK.getInstance().getCurrChannel());
			params.setPartyName(partyName);
			params.setRoleName(roleName);
			params.setServerName(serverName);
			// vipLevel and level are read again as ints for PayParams. The string copies above
			// only feed the extension.
			params.setVipLevel(o.getInt("vipLevel"));
			params.setRoleLevel(Integer.valueOf(level));
			params.setDeviceId(deviceId);
			params.setExtension2(timeStamp);
			params.setOrderId(this.orderId);
			params.setExtension(extension);
			// payCallBack reads these fields back. A second pay call before the first callback
			// overwrites them.
			this.productId = String.valueOf(productIndex);
			this.productIndex = this.productId;
			this.productPrice = productPrice;
			this.currency = currency;
			
			// The outcome arrives later through isdkListener.payCallBack.
			FPay.getInstance().pay(params);
		} catch (JSONException e) {
			e.printStackTrace();
			eventListener.onPay(1, "", activity.getPackageName(), String.valueOf(productIndex), productIndex, "",
					token, "", "", productPrice, currency);
		}
	}

	@Override
	public String sdkName() {
		return "hqfy2";
	}

	@Override
	public int sdkType() {
		return SDKType.HQFY2;
	}

	@Override
	public void setIconVisible(boolean visible) {
		if (visible) {
			FUser.getInstance().show();
			floatIconVisible = true;
		}
		else {
			FUser.getInstance().hide();
			floatIconVisible = false;
		}
	}

	@Override
	public void setOnEventListener(IEventListener listener) {
		eventListener = listener;
	}

	@Override
	public boolean supportSDKType(int sdkType) {
		boolean support = false;
		for (int type : supportSDKs) {
			if (type == sdkType) {
				support = true;
				break;
			}
		}
		return support;
	}

	@Override
	public void uploadPlayerData(String playerData) {
		// serverId, serverName, roleId, roleName, level, vipLevel, openid and regtime are
		// required. power, balance, createRole and partyName are optional and default to 0, 0,
		// false and "无".
		JSONObject o;
		try {
			o = new JSONObject(playerData);
			int serverId = o.getInt("serverId");
			final String serverName = o.getString("serverName");
			final String roleId = o.getString("roleId");
			final String roleName = o.getString("roleName");
			final int roleLevel = o.getInt("level");
			final int vipLevel = o.getInt("vipLevel");
			final String userId = o.getString("openid");
			final String deviceId = Utils.getDeviceId(activity);
			// The deviceInfo field carries the regtime value as a decimal string, not device
			// details.
			final String deviceInfo = String.valueOf(o.getLong("regtime"));
			final String channel = SDK.getInstance().getCurrChannel();
			long power = 0;
			long balance = 0;
			boolean createRole = false;
			String partyName = "无";
			if (o.has("power")) {
				power = o.getLong("power");
			}
			if (o.has("balance")) {
				balance = o.getLong("balance");
			}
			if (o.has("createRole")) {
				createRole = o.getBoolean("createRole");
			}
			if (o.has("partyName"))
			{
				partyName = o.getString("partyName");
			}
			Log.e("uploadPlayerData", "uploadPlayerData, serverId = " + serverId);
			Log.e("uploadPlayerData", "uploadPlayerData, serverName = " + serverName);
			Log.e("uploadPlayerData", "uploadPlayerData, roleId = " + roleId);
			Log.e("uploadPlayerData", "uploadPlayerData, roleName = " + roleName);
			Log.e("uploadPlayerData", "uploadPlayerData, level = " + roleLevel);
			Log.e("uploadPlayerData", "uploadPlayerData, vipLevel = " + vipLevel);
			Log.e("uploadPlayerData", "uploadPlayerData, openid = " + userId);
			Log.e("uploadPlayerData", "uploadPlayerData, deviceId = " + deviceId);
			Log.e("uploadPlayerData", "uploadPlayerData, deviceInfo = " + deviceInfo);
			Log.e("uploadPlayerData", "uploadPlayerData, channel = " + channel);
			Log.e("uploadPlayerData", "uploadPlayerData, partyName = " + partyName);
			Log.e("uploadPlayerData", "uploadPlayerData, power = " + power);
			Log.e("uploadPlayerData", "uploadPlayerData, balance = " + balance);
			Log.e("uploadPlayerData", "uploadPlayerData, gender = " + "无");
			
			PlayerParams params = new PlayerParams();
			params.setServerId(String.valueOf(serverId));
			params.setServerName(serverName);
			params.setRoleId(roleId);
			params.setRoleName(roleName);
			params.setRoleLevel(roleLevel);
			params.setVipLevel(vipLevel);
			params.setUserId(userId);
			params.setDeviceId(deviceId);
			params.setDeviceInfo(deviceInfo);
			params.setChannel(channel);
			params.setPartyName(partyName);
			
			try {
				// Each branch calls getChannelId again. Channel 1016 creates the player and then
				// uploads on role creation, and otherwise uploads only on the first call of the
				// session. Channel 1001 uploads every time with a type code. Any other channel
				// makes exactly one call and does not track enterGame.
				if (getChannelId() == 1016) {
					if (createRole) {
						enterGame = true;
						FUser.getInstance().createPlayer(params);
						FUser.getInstance().upLoadRoleInfo(params);
					}
					else {
						if (!enterGame) {
							enterGame = true;
							FUser.getInstance().upLoadRoleInfo(params);
						}
					}
				}
				else if (getChannelId() == 1001) {
					params.setPower(power);
					params.setGender("无");
					params.setBalance(String.valueOf(balance));
					
					// The type is "3" on role creation, "1" on the first upload of the session and
					// "2" after that. exitGameCallBack sends "4".
					if (createRole) {
						enterGame = true;
						Log.e("uploadPlayerData", "type = 3");
						params.setType("3");
						FUser.getInstance().createPlayer(params);
						FUser.getInstance().upLoadRoleInfo(params);
					}
					else {
						if (!enterGame) {
							enterGame = true;
							Log.e("uploadPlayerData", "type = 1");
							params.setType("1");
							FUser.getInstance().upLoadRoleInfo(params);
						}
						else {
							Log.e("uploadPlayerData", "type = 2");
							params.setType("2");
							FUser.getInstance().upLoadRoleInfo(params);
						}
					}
					
					// Only channel 1001 keeps the params, so only that channel sends the type-4
					// upload on exit.
					lastPlayerParams = params;
				}
				else {
					if (createRole) {
						FUser.getInstance().createPlayer(params);
					}
					else {
						FUser.getInstance().upLoadRoleInfo(params);
					}
				}
			} catch (Exception e) {
				Log.e("uploadPlayerData", "failed to upLoadPlayerData");
				e.printStackTrace();
			}
		} catch (JSONException e) {
			Log.e("uploadPlayerData", "failed to parse json data : " + playerData);
			e.printStackTrace();
		}
	}
	
	/**
	 * Callbacks run later than the requests that cause them, so they rely on the fields set by
	 * login, pay and uploadPlayerData.
	 */
	private FSDKListener isdkListener = new FSDKListener() {

		@Override
		public void onLoginResult(LoginResult result) {
			Log.e("onLoginResult", "onLoginResult log 1");
			if (result != null) {
				id = result.getSid();
				token = result.getAccessToken();
				// A non-null sid counts as success and is reported with code 0 and an empty
				// username. A null result or a null sid reports code 4 with null ids.
				if (id != null) {
					Log.e("onLoginResult", "onLoginResult log 2");
					eventListener.onLogin(lastSDKType, 0, id, "", token);
					
					Map<String, String> states = new HashMap<String, String>();
					states.put("sid", result.getSid());
					states.put("channel", result.getChannel());
					states.put("expansion", result.getExpansion());
					states.put("accessToken", token);
					states.put("gameID", SDK.getInstance().getGameID());
					Log.e("onLoginResult", "onLoginResult log 3 sid = " + result.getSid());
					Log.e("onLoginResult", "onLoginResult log 4 channel = " + result.getChannel());
					Log.e("onLoginResult", "onLoginResult log 5 expansion = " + result.getExpansion());
					// Only whether the token is present is logged, never its value.
					Log.e("onLoginResult", "onLoginResult log 6 accessToken = " + (token != null ? "***" : "null"));
					Log.e("onLoginResult", "onLoginResult log 7 gameID = " + SDK.getInstance().getGameID());
					isLogin = true;
				}
				else {
					Log.e("onLoginResult", "onLoginResult log 8");
					eventListener.onLogin(lastSDKType, 4, null, null, null);
					isLogin = false;
				}
			}
			else {
				Log.e("onLoginResult", "onLoginResult log 9");
				eventListener.onLogin(lastSDKType, 4, null, null, null);
				isLogin = false;
			}
			
			Log.e("onLoginResult", "onLoginResult log 10");
			// super is called only after the local state and the game listener have been updated.
			super.onLoginResult(result);
			Log.e("onLoginResult", "onLoginResult log 11");
		}

		@Override
		public void logoutCallBack(int status, String msg) {
			Log.e(TAG, "HQHelper logoutCallBack");
			// id and token are cleared before onLogout, so getUid and getToken return null inside
			// that event. onLogout still gets the old lastSDKType, which is reset only afterwards.
			id = null;
			token = null;
			eventListener.onLogout(lastSDKType);
			lastSDKType = 0;
			super.logoutCallBack(status, msg);

			// Every logout callback is followed by an account-switch event, after super has run.
			eventListener.onSDKSwitchAccount();
		}

		@Override
		public void payCallBack(int status, String msg, String error) {
			// idx stays 0 when productIndex is null or not numeric, for example when no pay call
			// has completed its setup.
			int idx = 0;
			try {
				idx = Integer.valueOf(productIndex);
			} catch (NumberFormatException e) {
				Log.e(TAG, "productIndex: " + productIndex);
				e.printStackTrace();
			}
			// SDK status 1 is reported to the game as onPay code 0, and any other status as 1.
			// Both carry the product fields that pay stored.
			if (1 == status) {
				eventListener.onPay(0,
						"", activity.getPackageName(), productId, idx, "",
						token, "", "", productPrice, currency);
				Map<String, String> map = new HashMap<String, String>();
				map.put("status", String.valueOf(status));
				map.put("msg", msg);
				map.put("data", error);
			} else {
				eventListener.onPay(1, "",
						activity.getPackageName(), productId, idx, "",
						token, "", "", productPrice, currency);
			}

			super.payCallBack(status, msg, error);
		}
		
		@Override
		public void exitGameCallBack(int type, String msg) {
			Log.e("exitGameCallBack", "exitGameCallBack");
			// Only type 1 acts: it sends the final type-4 role upload if one exists, then finishes
			// the activity and kills the process. Other types are ignored.
			if (1 == type) {
				if (lastPlayerParams != null) {
					Log.e("uploadPlayerData", "type = 4");
					lastPlayerParams.setType("4");
					FUser.getInstance().upLoadRoleInfo(lastPlayerParams);
				}
				
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	};
}
