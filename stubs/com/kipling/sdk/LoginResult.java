/*
 * Stand-in for the channel SDK's sign-in result: the account's sid, its access token, the channel
 * and the SDK's extra data.
 */
package com.kipling.sdk;

public class LoginResult {

	private final String sid;
	private final String accessToken;
	private final String channel;
	private final String expansion;

	public LoginResult(String sid, String accessToken, String channel, String expansion) {
		this.sid = sid;
		this.accessToken = accessToken;
		this.channel = channel;
		this.expansion = expansion;
	}

	public String getSid() {
		return sid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getChannel() {
		return channel;
	}

	public String getExpansion() {
		return expansion;
	}
}
