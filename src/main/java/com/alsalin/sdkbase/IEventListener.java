/*
 * Callbacks by which an SDK wrapper reports back to the game: login, logout, payment, account
 * switch, share and SDK exit. It is registered through ICommonFunc.setOnEventListener.
 */
package com.alsalin.sdkbase;

public interface IEventListener {
	public void onLogin(int result, int channelId, String uid, String username, String token);
	public void onLogout(int channelId);
	public void onPay(int payChannel , String orderCpId, String goodsId, String goodsName,
			int goodsCount, String virtualCurrencyName, String payCash,
			String currencyName, String order, String orderTime, String channelDetail);
	
	public void destroyPayLuaCallBack();
	
	public void onSDKSwitchAccount();
		
	public void onShare(int result, int channelId, String type, String title, String description);
	public void onSDKExit();
}
