/*
 * Stand-in for the channel SDK's order: what the game sets before FPay.pay.
 */
package com.kipling.sdk;

public class PayParams {

	private int price;
	private int buyNum;
	private String serverId;
	private String roleId;
	private String exchangeRate;
	private String productId;
	private String productName;
	private String channel;
	private String partyName;
	private String roleName;
	private String serverName;
	private int vipLevel;
	private int roleLevel;
	private String deviceId;
	private String extension2;
	private String orderId;
	private String extension;

	public void setPrice(int price) { this.price = price; }
	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setExchangeRate(String exchangeRate) { this.exchangeRate = exchangeRate; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setChannel(String channel) { this.channel = channel; }
	public void setPartyName(String partyName) { this.partyName = partyName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
	public void setExtension2(String extension2) { this.extension2 = extension2; }
	public void setOrderId(String orderId) { this.orderId = orderId; }
	public void setExtension(String extension) { this.extension = extension; }

	@Override
	public String toString() {
		return "order " + orderId + ": " + buyNum + " x " + productId + " (" + productName + ") for " + price
				+ ", server " + serverId + " " + serverName + ", role " + roleId + " " + roleName + " level "
				+ roleLevel + " vip " + vipLevel + ", party " + partyName + ", channel " + channel + ", rate "
				+ exchangeRate + ", device " + deviceId + ", time " + extension2 + ", extension " + extension;
	}
}
