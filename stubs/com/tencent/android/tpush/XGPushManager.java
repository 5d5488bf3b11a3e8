/*
 * Stand-in for the push service, which is not part of this repository. No push server is reached:
 * registration gives the device a token that it keeps, binds the account, and the tags are kept on
 * the device too. Each request is logged, and in debug mode its details as well.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

	private static final String TAG = "XGPush";

	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, null, callback);
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		SharedPreferences store = store(context);
		String token = store.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		SharedPreferences.Editor editor = store.edit().putString("token", token);
		if (account != null) {
			editor.putString("account", account);
		}
		editor.commit();
		Log.i(TAG, "registered" + (XGPushConfig.debug ? ", token " + token + ", account " + account : ""));
		callback.onSuccess(token, 0);
	}

	public static void setTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(store(context).getStringSet("tags", new HashSet<String>()));
		tags.add(tag);
		store(context).edit().putStringSet("tags", tags).commit();
		Log.i(TAG, "tag set: " + tag);
	}

	public static void deleteTag(Context context, String tag) {
		Set<String> tags = new HashSet<String>(store(context).getStringSet("tags", new HashSet<String>()));
		tags.remove(tag);
		store(context).edit().putStringSet("tags", tags).commit();
		Log.i(TAG, "tag deleted: " + tag);
	}
}
