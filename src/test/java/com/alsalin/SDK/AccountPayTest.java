/*
 * Account, payment, player data and exit through SDKManager, HQHelper and the channel SDK, as the
 * native game calls them on the started activity.
 */
package com.alsalin.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Process;

import com.alsalin.TotalClash.Game;
import com.alsalin.TotalClash.TotalClashActivity;
import com.kipling.sdk.LoginResult;
import com.kipling.sdk.SDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * Each test runs under Robolectric on an activity from Game.start, which first clears SDKManager's
 * static collections and other process-wide state, so a login or upload in one test is not seen by
 * the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPayTest {

	/**
	 * Purchase extras; the expected order log shows how fields come through, e.g. timeStamp 1000
	 * appears as time 1000000 and worldType 3 as G3 in the extension.
	 */
	private static final String EXTRAS = "{\"uid\":\"u1\",\"serverId\":\"s1\",\"itemId\":\"gems\",\"deviceId\":\"d1\","
			+ "\"level\":5,\"vipLevel\":2,\"worldType\":3,\"bundle\":\"b\",\"exchangeRate\":10,"
			+ "\"itemName\":\"Gems\",\"roleName\":\"Hero\",\"serverName\":\"S1\",\"timeStamp\":1000}";
	/**
	 * Left without its closing brace so each test can append more keys, such as createRole, and
	 * then close the object itself.
	 */
	private static final String PLAYER = "{\"serverId\":1,\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
			+ "\"level\":5,\"vipLevel\":2,\"openid\":\"o1\",\"regtime\":1700000000";

	private TotalClashActivity activity;

	@Before
	public void start() throws Exception {
		// Tests that never call channel run under the SDK's own channel, which the order log and
		// the role uploads show as 1001.
		activity = Game.start();
	}

	private static void channel(String channel) throws Exception {
		// Overwrites the private channel field of the SDK singleton through reflection, so a test
		// can switch the channel after the activity has started.
		Field field = SDK.class.getDeclaredField("channel");
		field.setAccessible(true);
		field.set(SDK.getInstance(), channel);
	}

	/** What the channel SDK received of the role uploads, one entry per call. */
	private static List<String> roleCalls() {
		// Keeps only the call name and type, the text before the first comma, e.g. "upLoadRoleInfo
		// type 2"; each matching FUser log must hold a comma or substring throws.
		List<String> calls = new ArrayList<String>();
		for (String log : Game.logs("FUser")) {
			if (log.startsWith("createPlayer") || log.startsWith("upLoadRoleInfo")) {
				calls.add(log.substring(0, log.indexOf(',')));
			}
		}
		return calls;
	}

	@Test
	public void loginReportsTheAccountAndKeepsIt() throws Exception {
		// Type 10 is served by the default setup, so this login goes through the channel SDK and
		// answers with code 0.
		SDKManager.login(10);

		List<String> messages = Game.messages();
		assertEquals(1, messages.size());
		// Each message reads "NAME body", so the name and its space are cut off before the body is
		// parsed as JSON.
		JSONObject login = new JSONObject(messages.get(0).substring("TC_LOGIN ".length()));
		assertEquals(0, login.getInt("code"));
		assertEquals(10, login.getInt("sdkType"));
		assertTrue(SDKManager.isLogin(10));
		assertEquals(login.getString("id"), SDKManager.getSID(10));
		assertEquals(login.getString("token"), SDKManager.getToken(10));
		assertEquals("", SDKManager.getUsername(10));
		// The SharedPreferences file named SDKManager is expected to hold first_login true after a
		// successful login.
		assertTrue(activity.getSharedPreferences("SDKManager", Context.MODE_PRIVATE).getBoolean("first_login", false));
	}

	@Test
	public void loginWithoutSidFailsWithCode4() throws Exception {
		SDKManager.login(10);
		// Stands in for the channel SDK answering with a null sid; the manager must report code 4
		// and keep the account logged out.
		SDK.getInstance().getSDKListener().onLoginResult(new LoginResult(null, "token", "1001", "0"));

		// Index 1, since the first message is the answer to the login call itself.
		assertEquals("TC_LOGIN {\"code\":4,\"sdkType\":10}", Game.messages().get(1));
		assertFalse(SDKManager.isLogin(10));
		assertEquals("", SDKManager.getSID(10));
	}

	@Test
	public void typesNoWrapperServesAnswerCode3() throws Exception {
		// None of types 5, 62 and 11 has a wrapper, so each call answers code 3 at once and
		// nothing reaches the channel SDK's FUser log.
		SDKManager.login(5);
		SDKManager.logout(62);
		SDKManager.purchase(11, "1", "100", "USD", EXTRAS);

		assertEquals(Arrays.asList("TC_LOGIN {\"code\":3,\"sdkType\":5}", "TC_LOGOUT {\"code\":3,\"sdkType\":62}",
				"TC_PAY {\"code\":3,\"sdkType\":11,\"itemId\":\"1\",\"price\":\"100\",\"currency\":\"USD\"}"),
				Game.messages());
		assertTrue(Game.logs("FUser").isEmpty());
	}

	@Test
	public void type14SignsInWithMode1() throws Exception {
		SDKManager.login(14);

		// Type 14 signs in through the same channel SDK in mode 1, yet the answer still carries
		// sdkType 14.
		assertTrue(Game.logs("FUser").get(0).startsWith("login, mode 1,"));
		assertTrue(Game.messages().get(0).endsWith("\"sdkType\":14}"));
	}

	@Test
	public void logoutReportsThenRestarts() throws Exception {
		SDKManager.login(10);
		SDKManager.logout(10);

		List<String> messages = Game.messages();
		// Messages from index 1 skip the login answer; the logout answer comes before a restart
		// message whose body is empty.
		assertEquals(Arrays.asList("TC_LOGOUT {\"code\":0,\"sdkType\":10}", "TC_RESTART "),
				messages.subList(1, messages.size()));
		assertFalse(SDKManager.isLogin(10));
		assertEquals("", SDKManager.getToken(10));
	}

	@Test
	public void purchaseIsChargedAndAnsweredNotPaid() throws Exception {
		SDKManager.purchase(10, "3", "650", "USD", EXTRAS);

		// The native side hears code 1 at once; whether the charge succeeds only comes later
		// through payCallBack.
		assertEquals(Arrays.asList("TC_PAY {\"code\":1}"), Game.messages());
		String order = Game.logs("FPay").get(0);
		// The order id is 12 non-space characters then 13 digits, and the extension carries five
		// characters that the regex does not pin down.
		assertTrue(order, order.matches("pay order \\S{12}\\d{13}: 1 x gems \\(Gems\\) for 6, server s1 S1, role u1 Hero "
				+ "level 5 vip 2, party 无, channel 1001, rate 10, device d1, time 1000000, "
				+ "extension u1,s1,gems,1001,d1,[^,]{5},5,2,G3,1,b"));
	}

	@Test
	public void paidOrderReportsTheProduct() throws Exception {
		SDKManager.purchase(10, "3", "650", "USD", EXTRAS);
		// Stands in for the channel SDK reporting success; the answer is expected to give
		// productId "3" as productIndex 3 and the app's package.
		SDK.getInstance().getSDKListener().payCallBack(1, "paid", "");

		JSONObject paid = new JSONObject(Game.messages().get(1).substring("TC_PAY ".length()));
		assertEquals(0, paid.getInt("code"));
		assertEquals("3", paid.getString("productId"));
		assertEquals(3, paid.getInt("productIndex"));
		assertEquals("com.alsalin.TotalClash", paid.getString("packageName"));
	}

	@Test
	public void purchaseMissingAKeyOrUnreadableNeverReachesBillingAndIsNotPaid() throws Exception {
		// Renaming itemName leaves a required key missing, and the second extras are not JSON;
		// both must stop before billing and still answer code 1.
		SDKManager.purchase(10, "3", "650", "USD", EXTRAS.replace("\"itemName\"", "\"name\""));
		SDKManager.purchase(10, "3", "650", "USD", "gems for Hero");

		assertTrue(Game.logs("FPay").isEmpty());
		assertEquals(Arrays.asList("TC_PAY {\"code\":1}", "TC_PAY {\"code\":1}"), Game.messages());
	}

	@Test
	public void channel1001UploadsTypedRolesAndExitUploadsType4() throws Exception {
		// Traced: the createRole upload gives createPlayer type 3 then upLoadRoleInfo type 3, each
		// later upload type 2, and exitSDK a final type 4 before the activity finishes and the
		// process is killed.
		SDKManager.uploadPlayerData(PLAYER + ",\"createRole\":true}");
		SDKManager.uploadPlayerData(PLAYER + "}");
		SDKManager.uploadPlayerData(PLAYER + "}");
		SDKManager.exitSDK(10);

		assertEquals(Arrays.asList("createPlayer type 3", "upLoadRoleInfo type 3", "upLoadRoleInfo type 2",
				"upLoadRoleInfo type 2", "upLoadRoleInfo type 4"), roleCalls());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void channel1001FirstUploadOfASessionIsType1() throws Exception {
		// Without createRole, the first upload of a session is type 1 and the next type 2.
		SDKManager.uploadPlayerData(PLAYER + "}");
		SDKManager.uploadPlayerData(PLAYER + "}");

		assertEquals(Arrays.asList("upLoadRoleInfo type 1", "upLoadRoleInfo type 2"), roleCalls());
	}

	@Test
	public void channel1016UploadsOnceASession() throws Exception {
		// Under 1016 only the first plain upload of a session goes out; a createRole upload still
		// creates and uploads, exit adds nothing, and no type is passed.
		channel("1016");
		SDKManager.uploadPlayerData(PLAYER + "}");
		SDKManager.uploadPlayerData(PLAYER + "}");
		SDKManager.uploadPlayerData(PLAYER + ",\"createRole\":true}");
		SDKManager.exitSDK(10);

		assertEquals(Arrays.asList("upLoadRoleInfo type null", "createPlayer type null", "upLoadRoleInfo type null"),
				roleCalls());
	}

	@Test
	public void otherChannelsCreateOrUploadEachTime() throws Exception {
		// Under any other channel each call creates or uploads, with no type passed.
		channel("1000");
		SDKManager.uploadPlayerData(PLAYER + ",\"createRole\":true}");
		SDKManager.uploadPlayerData(PLAYER + "}");
		SDKManager.uploadPlayerData(PLAYER + "}");

		assertEquals(Arrays.asList("createPlayer type null", "upLoadRoleInfo type null", "upLoadRoleInfo type null"),
				roleCalls());
	}

	@Test
	public void badPlayerDataIsOnlyLogged() throws Exception {
		// Most keys are missing, so parsing fails, the failure is logged under uploadPlayerData
		// and nothing reaches the channel SDK.
		SDKManager.uploadPlayerData("{\"serverId\":1}");

		assertTrue(roleCalls().isEmpty());
		assertTrue(Game.logs("uploadPlayerData").get(0).startsWith("failed to parse json data"));
	}

	@Test
	public void exitUIFloatIconAndChannelFollowTheChannel() throws Exception {
		// hasExitUI follows the channel: true under 1001, false under 1043, and false for type 5
		// whatever the channel.
		assertTrue(SDKManager.hasExitUI(10));
		channel("1043");
		assertFalse(SDKManager.hasExitUI(10));
		assertFalse(SDKManager.hasExitUI(5));
		channel("1001");
		assertEquals(1001, SDKManager.getChannelId());

		assertTrue(SDKManager.hasFloatIcon(10));
		assertTrue(SDKManager.isFloatIconVisible(10));
		// Hiding the icon is forwarded to the channel SDK, whose first FUser log is then "hide
		// float icon".
		SDKManager.setFloatIconVisible(10, false);
		assertFalse(SDKManager.isFloatIconVisible(10));
		assertEquals("hide float icon", Game.logs("FUser").get(0));

		assertFalse(SDKManager.lastLogin(10));
		assertFalse(SDKManager.hasValidateLogin());
	}
}
