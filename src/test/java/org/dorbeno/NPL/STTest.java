/*
 * The second activity, ST, started from an Intent, and Loginment's static calls that forward to its
 * m_loginment.
 */
package org.dorbeno.NPL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.cocos2dx.ext.Jni;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Builds ST with Robolectric and checks what its setup leaves behind: the static instance and
 * Jni's game activity, the crash handler, the clipboard and an overlay view, and Loginment's
 * static calls, which act through the activity's m_loginment field. A second test marks the app
 * debuggable and follows the memory logger from its first log line to the end of its timer thread.
 */
@RunWith(RobolectricTestRunner.class)
public class STTest {

	/**
	 * The default uncaught-exception handler is JVM-wide and ST setup may replace it, so it is
	 * saved before each test and restored after.
	 */
	private Thread.UncaughtExceptionHandler handler;

	@Before
	public void keepHandler() {
		handler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	@Test
	public void startsWithOverlayAndForwardsLoginment() {
		final List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
		ST st = Robolectric.buildActivity(ST.class).setup().get();

		assertSame(st, ST.getInstance());
		assertSame(st, Jni.getGameActivity());
		RuntimeException crash = new RuntimeException("crash");
		// A crash sent through whatever handler is installed after setup must still reach the list
		// set before it.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(Arrays.asList(crash), crashes);
		assertNotNull(st.clipboard);
		ViewGroup content = (ViewGroup) st.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof LinearLayout);

		assertSame(st, Loginment.m_activity.get());
		// With the m_loginment that ST sets up, these calls answer false.
		assertFalse(Loginment.facebookBind());
		assertFalse(Loginment.quikLogin("Hero", "app", "1001", "u1"));
		assertFalse(Loginment.yybLogin("open", "key", "pay", "qq"));
		// Swapping m_loginment shows that the static doPost and sendGet pass their arguments to it
		// and return its answer.
		st.m_loginment = new Loginment() {
			@Override
			public String calldoPost(String sUrl, String sRequest, Integer connectTimeout) {
				return "posted " + sRequest;
			}

			@Override
			public String callsendGet(String sUrl) {
				return "got " + sUrl;
			}
		};
		assertEquals("posted a=1", Loginment.doPost("https://example.org", "a=1", 5));
		assertEquals("got https://example.org", Loginment.sendGet("https://example.org"));
		Loginment.creatNewGame();
		Loginment.upLoadPlayerRoleInfo("p", "s", "party", "Hero", "5", "0", "r", "rn", "2", "", "1");
	}

	@Test
	public void debugBuildLogsMemoryUntilDestroyed() throws Exception {
		// The flag is set before the activity is built so that setup sees a debuggable app.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<ST> st = Robolectric.buildActivity(ST.class).setup();

		assertTrue(Jni.debugMode);
		// Waits up to 100 × 50 ms for the first memory line, which must be two numbers joined by a
		// slash.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("memory").isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertTrue(ShadowLog.getLogsForTag("memory").get(0).msg.matches("\\d+/\\d+"));

		st.pause().stop().destroy();
		// Each Timer thread started since the test began must end within 5 seconds once the
		// activity is destroyed.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				thread.join(5000);
				assertFalse(thread.isAlive());
			}
		}
	}
}
