/*
 * Stand-in for the channel SDK's account service, which is not part of this repository. Sign-in
 * needs no server here: the device keeps one account id, each sign-in gets a new token, and the
 * answer goes to the listener at once. Exit has no dialog, so it is confirmed at once. Role records
 * are logged, as the channel's server would receive them.
 */
package com.kipling.sdk.components;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.kipling.sdk.LoginResult;
import com.kipling.sdk.PlayerParams;
import com.kipling.sdk.SDK;

import java.util.UUID;

public class FUser {

	public static final String TAG = "FUser";
	public static final int EXIT_CONFIRMED = 1;
	private static FUser instance;

	public static FUser getInstance() {
		if (instance == null) {
			instance = new FUser();
		}
		return instance;
	}

	public void login(int mode) {
		Activity activity = SDK.getInstance().getContext();
		SharedPreferences account = activity.getSharedPreferences("kipling_account", Context.MODE_PRIVATE);
		String sid = account.getString("sid", null);
		if (sid == null) {
			sid = UUID.randomUUID().toString();
			account.edit().putString("sid", sid).commit();
		}
		Log.i(TAG, "login, mode " + mode + ", sid " + sid);
		SDK.getInstance().getSDKListener().onLoginResult(new LoginResult(sid, UUID.randomUUID().toString(),
				SDK.getInstance().getCurrChannel(), String.valueOf(mode)));
	}

	public void logout() {
		Log.i(TAG, "logout");
		SDK.getInstance().getSDKListener().logoutCallBack(0, "logout");
	}

	public void exit() {
		Log.i(TAG, "exit");
		SDK.getInstance().getSDKListener().exitGameCallBack(EXIT_CONFIRMED, "exit");
	}

	public void show() {
		Log.i(TAG, "show float icon");
	}

	public void hide() {
		Log.i(TAG, "hide float icon");
	}

	public void createPlayer(PlayerParams params) {
		Log.i(TAG, "createPlayer " + params);
	}

	public void upLoadRoleInfo(PlayerParams params) {
		Log.i(TAG, "upLoadRoleInfo " + params);
	}
}
