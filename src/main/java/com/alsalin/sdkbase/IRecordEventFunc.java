/*
 * Contract for event-recording SDKs: besides the lifecycle hooks, each one gives its name and
 * SDKType code and accepts custom events and purchases, answering each with an int status.
 */
package com.alsalin.sdkbase;

/**
 * 具体SDK功能的抽象
 * 记录事件的接口
 */
public interface IRecordEventFunc extends ICommonFunc {
	/**
	 * SDK名称,标记该SDK具体是哪一个
	 * @return
	 */
	public abstract String sdkName();
	
	/**
	 * SDK类型,该类型由SDKType定义
	 * @return
	 */
	public abstract int sdkType();
	
	//记录事件,如果返回0,则表示不处理,由其他SDK处理
	public abstract int recordEvent(String eventName, String eventParams);
	
	//记录事件,如果返回0,则表示不处理,由其他SDK处理
	public abstract int recordEvent2(String accountId, String accountType, String eventName);
	
	/**
	 * No return convention is given for the purchase methods; the 0-means-unhandled rule covers
	 * only recordEvent and recordEvent2.
	 */
	public int recordPurchase(double price, String productId, String orderId, String deviceId);
	//记录购买事件 goodsId物品ID ； orderId订单ID ； uid渠道生成 如果为登录账号则代表用户标识
	public int recordPurchase2(double price, String currencyName, String goodsId, String orderId, String uid);
}
