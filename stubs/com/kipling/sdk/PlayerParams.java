/*
 * Stand-in for the channel SDK's role record: what the game sets before FUser.createPlayer or
 * FUser.upLoadRoleInfo.
 */
package com.kipling.sdk;

public class PlayerParams {

	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private int vipLevel;
	private String userId;
	private String deviceId;
	private String deviceInfo;
	private String channel;
	private String partyName;
	private long power;
	private String gender;
	private String balance;
	private String type;

	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }
	public void setUserId(String userId) { this.userId = userId; }
	public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
	public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
	public void setChannel(String channel) { this.channel = channel; }
	public void setPartyName(String partyName) { this.partyName = partyName; }
	public void setPower(long power) { this.power = power; }
	public void setGender(String gender) { this.gender = gender; }
	public void setBalance(String balance) { this.balance = balance; }
	public void setType(String type) { this.type = type; }

	@Override
	public String toString() {
		return "type " + type + ", role " + roleId + " " + roleName + " level " + roleLevel + " vip " + vipLevel
				+ ", server " + serverId + " " + serverName + ", user " + userId + ", channel " + channel
				+ ", party " + partyName + ", power " + power + ", balance " + balance + ", gender " + gender
				+ ", device " + deviceId + " " + deviceInfo;
	}
}
