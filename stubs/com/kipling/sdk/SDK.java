/*
 * Stand-in for the channel sign-in and billing SDK's entry point, which is not part of this
 * repository. It keeps the game's listener and activity for FUser and FPay, and reads the channel
 * of this build, K_Channel, from the app's assets/developer_config.properties. Lifecycle calls need
 * no work here.
 */
package com.kipling.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.kipling.sdk.utils.FSDKListener;

import java.io.InputStream;
import java.util.Properties;

public class SDK {

	private static final String TAG = "KiplingSDK";
	private static SDK instance;

	private Activity activity;
	private FSDKListener listener;
	private String channel;

	public static SDK getInstance() {
		if (instance == null) {
			instance = new SDK();
		}
		return instance;
	}

	public void setSDKListener(FSDKListener listener) {
		this.listener = listener;
	}

	public FSDKListener getSDKListener() {
		return listener;
	}

	public Activity getContext() {
		return activity;
	}

	public void init(Activity activity) {
		this.activity = activity;
		Properties config = new Properties();
		try {
			InputStream in = activity.getAssets().open("developer_config.properties");
			config.load(in);
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "no developer_config.properties: " + e);
		}
		channel = config.getProperty("K_Channel");
		Log.i(TAG, "init, channel " + channel);
	}

	public String getCurrChannel() {
		return channel;
	}

	/** The game is known to this stand-in by its package. */
	public String getGameID() {
		return activity.getPackageName();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStop() {
	}
}
