/*
 * The start, as a new user runs it (see README): the app starts, the native game's part answers the
 * permission prompts, then signs in through the channel SDK, and each message that reaches the
 * native side is printed.
 */
package com.alsalin.TotalClash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsalin.SDK.SDKManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	public static void main(String[] args) {
		System.exit(new JUnitCore().run(StartTest.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void startsChecksPermissionsAndLogsIn() throws Exception {
		TotalClashActivity activity = Game.start();
		TotalClashActivity.checkPermissions();
		Game.answerPermissions(activity);
		SDKManager.login(10);

		List<String> messages = Game.messages();
		assertEquals(2, messages.size());
		assertEquals("TC_PERMISSIONS_CHECKED ", messages.get(0));
		assertTrue(messages.get(1), messages.get(1).matches("TC_LOGIN \\{\"code\":0,\"id\":\".+\",\"name\":\"\",\"token\":\".+\",\"sdkType\":10\\}"));
	}
}
