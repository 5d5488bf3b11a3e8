/*
 * Push registration, account and tags through XGPushHelper, set up by the started activity.
 */
package com.alsalin.xgpushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsalin.TotalClash.Game;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game activity, which must leave a push token in the xg_push preferences, then binds
 * an account, adds two tags and deletes one through XGPushHelper's static calls. Reading the same
 * preferences afterward checks that the token outlived those calls and that only the tag not
 * deleted remains.
 */
@RunWith(RobolectricTestRunner.class)
public class XGPushHelperTest {

	@Test
	public void registersThenBindsAccountAndKeepsTags() throws Exception {
		SharedPreferences push = Game.start().getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		String token = push.getString("token", null);
		assertNotNull(token);

		XGPushHelper.setAccount("player-42");
		XGPushHelper.setTag("guild");
		XGPushHelper.setTag("vip");
		XGPushHelper.delTag("guild");

		assertEquals(token, push.getString("token", null));
		assertEquals("player-42", push.getString("account", null));
		assertEquals(Collections.singleton("vip"), push.getStringSet("tags", null));
		// Counting from zero, the delete must be the fifth entry logged under XGPush.
		assertEquals("tag deleted: guild", ShadowLog.getLogsForTag("XGPush").get(4).msg);
	}
}
