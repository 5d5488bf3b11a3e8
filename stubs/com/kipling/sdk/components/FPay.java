/*
 * Stand-in for the channel SDK's billing service, which is not part of this repository. No billing
 * stands behind it, so every order is answered as not paid.
 */
package com.kipling.sdk.components;

import android.util.Log;

import com.kipling.sdk.PayParams;
import com.kipling.sdk.SDK;

public class FPay {

	public static final int NOT_PAID = 0;
	private static FPay instance;

	public static FPay getInstance() {
		if (instance == null) {
			instance = new FPay();
		}
		return instance;
	}

	public void pay(PayParams params) {
		Log.i("FPay", "pay " + params);
		SDK.getInstance().getSDKListener().payCallBack(NOT_PAID, "not paid", "no billing service");
	}
}
