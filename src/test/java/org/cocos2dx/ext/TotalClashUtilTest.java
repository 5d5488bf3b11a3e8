/*
 * The engine-side helpers, CppCallJava and TotalClashUtil, as the native game calls them once the
 * activity has run Jni.init, and GameContext.
 */
package org.cocos2dx.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.alsalin.TotalClash.Game;
import com.alsalin.TotalClash.TotalClashActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Locale;

import org.dorbeno.util.GameContext;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts a fresh game activity, calls the static helpers in CppCallJava and
 * TotalClashUtil the way native code would, and checks the effect through Robolectric shadows:
 * started intents, the clipboard, printed native calls, toasts, shared preferences and file-system
 * stats. Tests that change JVM-wide state, such as standard output or the default locale, put it
 * back in a finally block so later tests see the usual values.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalClashUtilTest {

	/**
	 * The helpers are called without this reference, so tests use it only to inspect shadows and
	 * preferences.
	 */
	private TotalClashActivity activity;

	@Before
	public void start() throws Exception {
		activity = Game.start();
	}

	@Test
	public void sdcardPathIsMadeWithNomedia() throws Exception {
		// Storage is reported as mounted so the expected path lies under the shadow's external
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String head = Environment.getExternalStorageDirectory().getCanonicalPath() + "/data/data/com.alsalin.TotalClash/head";

		// The returned path ends with a slash, and the call itself creates the head folder with a
		// .nomedia directory inside it.
		assertEquals(head + "/", CppCallJava.getSDcardPath());
		assertTrue(new File(head, ".nomedia").isDirectory());
	}

	@Test
	public void marketAndUrlsOpenAView() throws Exception {
		CppCallJava.gotoMarket("market://details?id=com.alsalin.TotalClash");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.alsalin.TotalClash"), market.getData());
		TotalClashUtil.openURL("https://example.org/news");
		assertEquals(Uri.parse("https://example.org/news"), shadowOf(activity).getNextStartedActivity().getData());

		// With activity checking on, Robolectric throws ActivityNotFoundException when no activity
		// resolves an intent; openURL must not let that escape, and nothing is recorded as
		// started.
		shadowOf(activity.getApplication()).checkActivities(true);
		TotalClashUtil.openURL("nohandler://example.org/news");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void publishRegionAndChannelComeFromThePublisherAndConfig() {
		assertEquals("market_global", CppCallJava.getPublishRegion());
		assertEquals("1001", CppCallJava.getPublishChannelId());
		// GameContext hands back the started activity both as the game and as the activity.
		assertSame(activity, GameContext.getGameInstance());
		assertSame(activity, GameContext.getActivityInstance());
	}

	@Test
	public void clipboardKeepsTheText() {
		TotalClashUtil.clipboardSetText("join my alliance");

		assertEquals("join my alliance", TotalClashUtil.clipboardGetText());
	}

	@Test
	public void notificationsReachTheNativeGameOnTheGLThread() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Native calls show up as lines printed to standard output, so output is captured with
		// autoflush and restored in finally.
		System.setOut(new PrintStream(printed, true));
		try {
			TotalClashUtil.postNotification("BattleEnd", "{\"win\":1}");
			TotalClashUtil.postNotification("Pause");
			TotalClashUtil.postKeyboardState("show");
			// settle runs inside the try so the queued GL-thread work prints while output is still
			// captured; the expected text also shows that work runs in posting order.
			Game.settle();
		} finally {
			System.setOut(stdout);
		}
		// A notification without payload prints an empty field after the space, and
		// postKeyboardState becomes a notification named KeyboardStateChange_android2OSEditBox
		// carrying the state.
		assertEquals("[native] postNotification BattleEnd {\"win\":1}\n[native] postNotification Pause \n"
				+ "[native] postNotification KeyboardStateChange_android2OSEditBox show\n", printed.toString());
	}

	@Test
	public void languageSplitsChinese() {
		// The default locale is JVM-wide, so it is saved here and put back in finally.
		Locale before = Locale.getDefault();
		try {
			// Simplified comes from the Hans script, the zh-CN default and the zh-SG region
			// without a script; Traditional from the Hant script and the zh-TW default; any other
			// locale gives only its language code, as fr for France.
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			assertEquals("zh-Hans", TotalClashUtil.getLanguage());
			Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
			assertEquals("zh-Hans", TotalClashUtil.getLanguage());
			Locale.setDefault(Locale.forLanguageTag("zh-SG"));
			assertEquals("zh-Hans", TotalClashUtil.getLanguage());
			Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"));
			assertEquals("zh-Hant", TotalClashUtil.getLanguage());
			Locale.setDefault(Locale.TRADITIONAL_CHINESE);
			assertEquals("zh-Hant", TotalClashUtil.getLanguage());
			Locale.setDefault(Locale.FRANCE);
			assertEquals("fr", TotalClashUtil.getLanguage());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void uidIsMadeOnceThenKept() throws Exception {
		String uid = TotalClashUtil.getGameUid();
		// The uid is 16 characters long, and getUid returns the same value as getGameUid.
		assertEquals(16, uid.length());
		assertEquals(uid, TotalClashUtil.getUid());

		// Clearing the xcuuid preferences drops the kept uid, so the next call makes a new one,
		// and with a device id available that id is returned as it stands.
		activity.getSharedPreferences("xcuuid", Context.MODE_PRIVATE).edit().clear().commit();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530912345678");
		assertEquals("867530912345678", TotalClashUtil.getGameUid());
	}

	@Test
	public void newInstallOnlyOnTheDevicesFirstRun() throws Exception {
		// Repeated calls in one run stay true; only a second Game.start on the same app data turns
		// the answer false, so it changes on start, not on being asked.
		assertTrue(TotalClashUtil.isNewInstallDevice());
		assertTrue(TotalClashUtil.isNewInstallDevice());

		Game.start();
		assertFalse(TotalClashUtil.isNewInstallDevice());
	}

	@Test
	public void appAndHandsetInfo() {
		// Handset info begins with the model and the SDK level the test runs at, and the MAC
		// address must be six lowercase hex pairs joined by colons.
		assertEquals("13267", TotalClashUtil.getVersionCode());
		assertEquals("0.3.0", TotalClashUtil.getVersionName());
		assertTrue(TotalClashUtil.getHandSetInfo().startsWith("Model:" + Build.MODEL + ",SDKVersion:35,"));
		assertTrue(TotalClashUtil.getMacWifiAddr(activity).matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
	}

	@Test
	public void toastTimeIsInSecondsWithADefault() {
		// 1.5 seconds maps to the short duration, while 0 falls back to the long one.
		TotalClashUtil.showToast("Saved", 1.5f);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		TotalClashUtil.showToast("Saved", 0);
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void spaceIsCountedInKilobytesOfWholeBlocks() {
		// registerStats takes block count, free blocks and available blocks. The limit lands
		// exactly on 819200, so 204800 available blocks count as 819200; with 1023 available
		// blocks not even 1 passes, so fewer than 1024 blocks count as none.
		ShadowStatFs.registerStats(activity.getCacheDir(), 300000, 204800, 204800);
		assertTrue(TotalClashUtil.hasEnoughSpace(819200));
		assertFalse(TotalClashUtil.hasEnoughSpace(819201));

		ShadowStatFs.registerStats(activity.getCacheDir(), 2000, 1023, 1023);
		assertFalse(TotalClashUtil.hasEnoughSpace(1));
	}
}
