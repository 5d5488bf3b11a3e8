/*
 * Contract for a payment SDK wrapper: besides the lifecycle hooks, it takes the item tables,
 * starts its service, pays for an item and tells which SDKType codes it serves.
 */
package com.alsalin.sdkbase;

/**
 * 具体SDK功能的抽象
 * 支付相关的接口
 */
public interface IPayFunc extends ICommonFunc {
	/**
	 * 商品信息
	 * @param itemIds: 商品号
	 * @param itemPrices:商品价格
	 */
	void initItems(String[] itemIds, String[] itemPrices);

	/**
	 * 启动支付服务
	 */
	void startService();

	/**
	 * 支付，结果通过IEventListener.onPay返回
	 */
	void pay(int productIndex, String productPrice, String currency, String extras);

	/**
	 * Takes an SDKType code, as ISDKFunc.supportSDKType does.
	 */
	boolean supportSDKType(int type);
}
