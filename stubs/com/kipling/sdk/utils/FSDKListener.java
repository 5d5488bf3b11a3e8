/*
 * Stand-in for the channel SDK's listener, through which FUser and FPay answer the game. The game
 * overrides what it handles; the base methods have nothing to do.
 */
package com.kipling.sdk.utils;

import android.app.Activity;

import com.kipling.sdk.LoginResult;

public class FSDKListener {

	public void init(Activity activity) {
	}

	public void onLoginResult(LoginResult result) {
	}

	public void logoutCallBack(int status, String msg) {
	}

	public void payCallBack(int status, String msg, String error) {
	}

	public void exitGameCallBack(int type, String msg) {
	}
}
