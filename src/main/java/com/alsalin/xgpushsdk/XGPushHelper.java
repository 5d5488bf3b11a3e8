/*
 * Wraps XGPushManager for push registration, account binding and tag changes. setup must run
 * first: it stores the Activity whose application context every other method uses, and sets
 * isDebug, which gates all logging. Calling setTag, delTag or setAccount before setup dereferences
 * a null activity. Registration results only reach the debug log, so callers never learn whether a
 * call succeeded.
 */
package com.alsalin.xgpushsdk;

import android.app.Activity;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGPushHelper {
    /**
     * Set only by setup; it holds the Activity whose application context every push call uses.
     */
    private static Activity activity = null;
    private static boolean isDebug = false;

    public static void delTag(String tag) {
        log("delTag, tag: " + tag);
        XGPushManager.deleteTag(activity.getApplicationContext(), tag);
    }

    /**
     * Writes only when setup was called with debug true; otherwise every message is dropped.
     */
    private static void log(String msg) {
        if (isDebug) {
            Log.d("[XGPushHelper]", msg);
        }
    }

    public static void setAccount(final String account) {
        log("setAccount, account: " + account);
        // Registers again, this time binding the account; the callback captures account only so it
        // can appear in the log lines.
        XGPushManager.registerPush(activity.getApplicationContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                XGPushHelper.log("register push sucess. account: " + account + ", token:" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                XGPushHelper.log("register push fail. account: " + account + ", token:" + data + ", errCode:" + errCode + ", msg:" + msg);
            }
        });
    }

    public static void setTag(String tag) {
        log("setTag, tag: " + tag);
        XGPushManager.setTag(activity.getApplicationContext(), tag);
    }

    public static void setup(Activity acti, boolean debug) {
        isDebug = debug;
        activity = acti;
        // The SDK's own debug output follows the same flag as this class's logging.
        XGPushConfig.enableDebug(activity.getApplicationContext(), isDebug);
        XGPushManager.registerPush(activity.getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                XGPushHelper.log("register push sucess. token:" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                XGPushHelper.log("register push fail. token:" + data + ", errCode:" + errCode + ", msg:" + msg);
            }
        });
    }
}
