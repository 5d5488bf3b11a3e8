/*
 * Java side of login, account binding, payment and game-creation callbacks, where the native
 * methods pass results into native code; the Facebook helpers have no effect because isLogin
 * always returns false and their guarded blocks are empty.
 */
package org.dorbeno.util;

public class FBUtil {

	private static String TAG = "FBUtil";
	
	public static boolean isLogin() {
		return false;
	}

	/**
	 * Native methods need a loaded native library that provides them before they are called, or
	 * the JVM throws UnsatisfiedLinkError.
	 */
	public static native void nativeFacebookCallBack(String res, String message,
			String fb_id, String token, String extra);
	
	public static native void nativeGoogleplayCallBack(String res, String message,
			String fb_id, String token, String extra);
	
	public static native void nativeQuickLoginResult(String res, String message,
			String tag, String fb_id, String fb_name, String payment,String payment_url);
	
	public native static void nativeLoginResult(String res, String message,
			String tag, String fb_id, String fb_name);
	
	// 绑定fb账号
	public native static void nativeBindingFBResult(int res, String message,String tag,String str1,String str3);
	// 绑定gc账号
	public native static void nativeBindingGCResult(int res, String message,String tag,String str1,String str3);
	
	// 解绑fb账号
	public native static void nativeUnBindFBResult(int res, String message);
	
	// 解绑gc账号
	public native static void nativeUnBindGCResult(int res, String message);

	// 支付前统计调用服务器
	public static native void nativeBindCallWeb(String id, String token,
			String device_id, String GPSInfo, String addTag1,String callbackid,String TotalPrice,String itemid);
	// 获得个人信息
	public static void requestForMeInfo() {
		if (isLogin()) {
		}
	};

	public static void getAppRequestList() {

		if (isLogin()) {
		}
	}
	
	public static void fbLogout() {
	};
	
	/**
	 * Unlike the login callbacks, which take a String res, res here is an int result code.
	 */
	public static native void nativePayForGoldResult(int res, String orderId,
			 String content);
	
	public static native void nativeThirdPartySwitchResult(int res, String orderId,
			String content, String channelRoleId);
	
	// 创建一个新的游戏
	public native static void nativeCreatNewGameResult(int res, String userId);
}
