/*
 * TotalClashActivity's permission loop, lifecycle fan-out and static helpers, and SDKManager's
 * device and app helpers, as the native game calls them on the started activity.
 */
package com.alsalin.TotalClash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alsalin.SDK.SDKManager;
import com.alsalin.sdkbase.AbstractSDKFuncImpl;
import com.alsalin.sdkbase.IEventListener;
import com.alsalin.sdkbase.ISDKFunc;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its own activity through Game, which resets SDKManager's static state first.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalClashActivityTest {

	/** Answers the system prompt, if one is open, with the given result. */
	@SuppressWarnings("unchecked")
	private static void addAccountWrapper(ISDKFunc wrapper) throws Exception {
		// Appends the wrapper to SDKManager's private sdkIns list through reflection, so later
		// SDKManager calls for a type it supports can reach it; Game.launch clears that list
		// before each start.
		Field accounts = SDKManager.class.getDeclaredField("sdkIns");
		accounts.setAccessible(true);
		((List<ISDKFunc>) accounts.get(null)).add(wrapper);
	}

	/**
	 * Expects a permission prompt to be pending and answers it the way the system would, with one
	 * result for the request; returns the names asked so the caller can check which permission was
	 * first.
	 */
	private static String[] answerPrompt(TotalClashActivity activity, int result) {
		ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
		String[] names = prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { result }));
		return names;
	}

	/**
	 * After the prompts give up, the activity must open the app's details settings with request
	 * code 1 and show the permissions toast.
	 */
	private static void assertSettingsOpened(TotalClashActivity activity) {
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals(Uri.parse("package:com.alsalin.TotalClash"), settings.intent.getData());
		assertEquals(1, settings.requestCode);
		assertEquals(activity.getString(R.string.app_request_permissions), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rationaleOpensSettingsAndItsReturnChecksAgain() throws Exception {
		TotalClashActivity activity = Game.start();
		// With a rationale due for READ_PHONE_STATE, the check goes straight to settings instead
		// of prompting.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
				"android.permission.READ_PHONE_STATE", true);
		TotalClashActivity.checkPermissions();
		assertSettingsOpened(activity);

		shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED");
		// Returning from settings under request code 1 checks again; with all three permissions
		// granted it reports one message with an empty body.
		shadowOf(activity).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("TC_PERMISSIONS_CHECKED "), Game.messages());
	}

	@Test
	public void fourthMissOpensSettings() throws Exception {
		TotalClashActivity activity = Game.start();
		TotalClashActivity.checkPermissions();
		// Three denials each re-prompt with READ_PHONE_STATE first; the fourth miss opens settings
		// and nothing reaches the native side.
		for (int i = 0; i < 3; i++) {
			assertEquals("android.permission.READ_PHONE_STATE", answerPrompt(activity, PackageManager.PERMISSION_DENIED)[0]);
		}
		assertSettingsOpened(activity);
		assertTrue(Game.messages().isEmpty());
	}

	@Test
	public void lifecycleReachesTheChannelSDK() throws Exception {
		// setup runs create, start and resume; the calls after it drive each further hook once, in
		// order.
		ActivityController<TotalClashActivity> controller = Game.launch().setup();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("totalclash://invite"));
		Configuration portrait = new Configuration(controller.get().getResources().getConfiguration());
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.pause().stop().restart().start().resume().newIntent(intent).saveInstanceState(new Bundle())
				.configurationChange(portrait);
		shadowOf(controller.get()).callOnActivityResult(5, Activity.RESULT_OK, null);
		controller.pause().stop().destroy();

		// newIntent must replace the activity's intent, not only pass it on.
		assertSame(intent, controller.get().getIntent());
		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HQHelper")) {
			calls.append(item.msg).append(';');
		}
		// HQHelper is expected to log only the hooks listed, in this order; resultCode -1 is
		// RESULT_OK.
		assertEquals("In HQHelper construct;onResume;onPause;onStop;onRestart;onResume;onNewIntent;onSaveInstanceState;"
				+ "onConfigurationChanged;onActivityResult requestCode = 5, resultCode = -1;onPause;onStop;onDestroy;",
				calls.toString());
	}

	@Test
	public void staticHelpersUseTheRunningActivity() throws Exception {
		TotalClashActivity activity = Game.start();
		assertEquals("0.3.0", TotalClashActivity.getVersionName());
		// Reaches the native side as "NAME body", here "TC_HELLO {}".
		TotalClashActivity.sendMsgToCpp("TC_HELLO", "{}");
		assertEquals(Arrays.asList("TC_HELLO {}"), Game.messages());

		SecurityManager security = System.getSecurityManager();
		// checkExit throws, so an exit call from finishGame cannot end the test JVM;
		// checkPermission is empty, so every other check passes.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			TotalClashActivity.finishGame();
		} finally {
			// Restores the previous manager even when finishGame throws, so later tests run
			// without the exit block.
			System.setSecurityManager(security);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceIdFallsBackToAKeptRandomId() throws Exception {
		TotalClashActivity activity = Game.start();
		// With no device id from telephony, a random 16-character id is made and kept.
		String id = SDKManager.getDeviceId();
		assertEquals(16, id.length());

		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("000000000000000");
		// The first id set on the telephony shadow is passed over and the kept id returns; the
		// second is returned as is.
		assertEquals(id, SDKManager.getDeviceId());
		shadowOf(phone).setDeviceId("867530912345678");
		assertEquals("867530912345678", SDKManager.getDeviceId());
	}

	@Test
	public void deviceAndAppHelpers() throws Exception {
		TotalClashActivity activity = Game.start();
		// The device type joins manufacturer and model with an underscore.
		assertEquals(Build.MANUFACTURER + "_" + Build.MODEL, SDKManager.getDeviceType());
		assertEquals("com.alsalin.TotalClash", SDKManager.getPackageName());

		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 4000000000L;
		memory.availMem = 1500000000L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// Used is total minus available: 4000000000 - 1500000000 = 2500000000.
		assertEquals("{\"total\":4000000000,\"available\":1500000000,\"used\":2500000000}", SDKManager.getMemInfo());

		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// A connected Wi-Fi network counts as Wi-Fi; no active network gives false.
		assertTrue(SDKManager.isWifiNetwork());
		shadowOf(network).setActiveNetworkInfo(null);
		assertFalse(SDKManager.isWifiNetwork());

		// The name facebook is looked up as the package com.facebook.katana, so it only counts
		// once that package is installed; a name with no known package gives false.
		assertFalse(SDKManager.isAppInstalled("facebook"));
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		assertTrue(SDKManager.isAppInstalled("facebook"));
		assertFalse(SDKManager.isAppInstalled("myspace"));

		// copy reports true and puts the text on the clipboard as its primary clip.
		assertTrue(SDKManager.copy("join my alliance"));
		assertEquals("join my alliance", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
				.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void appStoreOpensTheUrlOrDefersToTheWrapper() throws Exception {
		TotalClashActivity activity = Game.start();
		final List<String> storeVisits = new ArrayList<String>();
		addAccountWrapper(new AbstractSDKFuncImpl() {
			@Override
			public boolean supportSDKType(int type) {
				return type == 3;
			}

			@Override
			public void gotoAppStore() {
				storeVisits.add("store");
			}
		});
		// A non-empty URL is opened with a view intent and the wrapper is not asked.
		SDKManager.gotoAppStore(3, "market://details?id=com.alsalin.TotalClash");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		// An empty URL opens nothing and defers to the wrapper serving type 3, which records one
		// store visit.
		SDKManager.gotoAppStore(3, "");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(1, storeVisits.size());
		// Asking whether type 3 supports the store reads the wrapper's answer without calling
		// gotoAppStore, so the visit count stays 1.
		assertTrue(SDKManager.isSupportGotoAppStore(3));
		assertFalse(SDKManager.isSupportGotoAppStore(5));
		assertEquals(1, storeVisits.size());
	}

	@Test
	public void withoutSuchWrappersTheNoneFoundBranchAnswers() throws Exception {
		TotalClashActivity activity = Game.start();
		// Under the default setup only type 10 supports sharing, and neither achievements nor
		// leaderboards are supported.
		assertTrue(SDKManager.isSupportShare(10));
		assertFalse(SDKManager.isSupportShare(5));
		assertFalse(SDKManager.isSupportAchievement(10));
		assertFalse(SDKManager.isSupportLeaderboard(10));
		SDKManager.share(5, "caption", "content", "https://example.org", 1);
		SDKManager.showNotice(5, "1", "2");
		SDKManager.unlockAchievement(10, "first_win", 1);
		SDKManager.submitScore(10, "power", 100, 1);
		SDKManager.superAccountLogin(1);
		SDKManager.dispatchGameEvent("role_login", "{}");
		SDKManager.asyncGetAdId(-1);
		assertEquals("", SDKManager.getAdId());
		assertEquals("", SDKManager.getGameKey());
		// The record calls answer 0 with no wrapper to take them.
		assertEquals(0, SDKManager.recordEvent(7, "level", "5"));
		assertEquals(0, SDKManager.recordEvent2(7, "level", "5", "extra"));
		assertEquals(0, SDKManager.recordPurchase(7, 650, "USD", "gems", "buy"));
		assertEquals(0, SDKManager.recordPurchase2(7, 650, "USD", "gems", "buy", "extra"));
		SDKManager.openService();
		SDKManager.setServiceIconState(1);
		SDKManager.setServiceIconVisible(true);
		assertFalse(SDKManager.openForum(5));

		// Only share, achievement and score answer the native side, with codes 3, 3 and 2;
		// JSONObject writes each slash in the URL as "\/".
		assertEquals(Arrays.asList("TC_SHARE {\"code\":3,\"sdkType\":5,\"caption\":\"caption\",\"content\":\"content\",\"url\":\"https:\\/\\/example.org\"}",
				"TC_ACHIEVEMENT {\"code\":3,\"sdkType\":10}",
				"TC_SCORE {\"code\":2,\"sdkType\":10,\"leaderboardId\":\"power\",\"score\":100}"), Game.messages());
		// None of these calls starts an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shareResultsAndTheAdIdReachTheNativeSide() throws Exception {
		Game.start();
		// SDKManager's private listener field holds the listener that wrappers report to; an
		// onShare on it with code 0 reaches the native side as TC_SHARE.
		Field listener = SDKManager.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((IEventListener) listener.get(null)).onShare(10, 0, "caption", "content", "url");
		SDKManager.asyncGetAdId(1);
		// The ad id arrives off the UI thread, so this polls up to 100 times at 50 ms, about 5
		// seconds, until both messages are in.
		for (int i = 0; i < 100 && Game.messages().size() < 2; i++) {
			Thread.sleep(50);
		}
		// A second request after the first answer also reports an empty ad id.
		SDKManager.asyncGetAdId(1);

		assertEquals(Arrays.asList("TC_SHARE {\"code\":0,\"sdkType\":10,\"caption\":\"caption\",\"content\":\"content\",\"url\":\"url\"}",
				"TC_ADID {\"adid\":\"\"}", "TC_ADID {\"adid\":\"\"}"), Game.messages());
	}

	@Test
	public void accountWrappersAreAskedBeforeAccountAndPayOnes() throws Exception {
		Game.start();
		// The default setup already serves type 10, yet this added wrapper's uid is the one getSID
		// returns for type 10.
		addAccountWrapper(new AbstractSDKFuncImpl() {
			@Override
			public boolean supportSDKType(int type) {
				return type == 10;
			}

			@Override
			public boolean isLogin() {
				return true;
			}

			@Override
			public String getUid() {
				return "account-wrapper";
			}
		});

		assertEquals("account-wrapper", SDKManager.getSID(10));
	}
}
