/*
 * Callbacks by which an SDK wrapper reports back to the game: login, logout, payment, account
 * switch, share and SDK exit. It is registered through ICommonFunc.setOnEventListener.
 */
package com.alsalin.sdkbase;

public interface IEventListener {
	public void onLogin(int sdkType, int code, String uid, String username, String token);
	public void onLogout(int sdkType);
	public void onPay(int code, String orderId, String packageName, String productId,
			int productIndex, String purchaseTime, String token,
			String purchaseSignature, String purchaseOriginalJson, String reserved1, String reserved2);
	
	public void destroyPayLuaCallBack();
	
	public void onSDKSwitchAccount();
		
	public void onShare(int sdkType, int code, String caption, String content, String url);
	public void onSDKExit();
}
