/*
 * Game activity built on Cocos2dxActivity. onCreate stores itself as the static instance read by
 * getInstance, replaces the default uncaught-exception handler, initialises Jni, starts
 * RecordCrashLogAct and overlays a full-screen LinearLayout. In Jni debug mode a Timer logs free
 * and total memory every ten seconds until onDestroy. getInstance returns null until the first
 * onCreate has run.
 */
package org.dorbeno.NPL;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorbeno.npl.sns.CommonLoginMent;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.ext.Jni;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.dorbeno.stac.IPublishChannel;
import org.dorbeno.util.SLGUtil;

public class ST extends Cocos2dxActivity {

	private LinearLayout _webLayout;
	private LinearLayout.LayoutParams _linearParams;

	public ClipboardManager clipboard = null;

	public Loginment	m_loginment;

	private static ST _instance = null;

	private Timer _memoryTimer;

	@Override
	protected boolean showCpb() {
		return false;
	}

	public static ST getInstance() {
		return _instance;
	}

	public void finishGame() {
		try {
			finish();
			// System.exit(0) after finish ends the whole process, not just this activity.
			System.exit(0);
		} catch (Exception e) {

		}
	}

	private static void setUncaughtException() {
		try {
			// Becomes the default handler for all threads and hands each error on to the handler
			// it replaces, so a crash is still logged and reported.
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread t, Throwable e) {
					if (previous != null) {
						previous.uncaughtException(t, e);
					}
				}
			};

			Thread.setDefaultUncaughtExceptionHandler(handler);
		} catch (SecurityException e) {
			System.out.println("Could not set the Default Uncaught Exception Handler");	
		}
	}

	private void getKeyboardHeight() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setUncaughtException();

		// Overwritten by each onCreate, so getInstance tracks the most recently created ST.
		_instance = this;

		try {
			clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		} catch (Exception e) {

		}

		Jni.init( this );

		m_loginment = new CommonLoginMent();
		m_loginment.init(this);

		new RecordCrashLogAct().execute(this);

		_webLayout = new LinearLayout(this);
		_linearParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(_webLayout, _linearParams);

		Intent intent = getIntent();
		Bundle appLinkData = intent.getBundleExtra("al_applink_data");
		String targetUrl = null;
		if (appLinkData != null) {
			// targetUrl stays null unless the intent carries an al_applink_data bundle.
			targetUrl = appLinkData.getString("target_url");
		}

		if (Jni.debugMode) {
			// Delay 0 and period 10000 ms: the first log happens at once, then every ten seconds
			// on the Timer's own thread.
			_memoryTimer = new Timer();
			_memoryTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.i("memory", SLGUtil
							.getDeviceAvaialbeMemorySize(ST
									.getInstance())
							+ "/"
							+ SLGUtil
									.getDeviceTotalMemory(ST
											.getInstance()));
				}

			}, 0, 10000);
		}
	}

	private static String getParamValueForUrl(String url, String key) {

		String value = "";

		url = url.trim();
		key = key.trim();
		// A url or key that is blank after trimming yields an empty string.
		if (url.isEmpty() || key.isEmpty()) {
			return value;
		}

		String[] strs = url.split("%?");
		if (strs.length > 1) {
			String[] params = strs[1].split("%&");
			String[] keyValue;
			for (int i = 0; i < params.length; i++) {
				keyValue = params[i].split("=");
				if (key.equals(keyValue[0])) {
					value = keyValue[1];
					break;
				}
			}
		}
		return value;
	}

	@Override
	protected void onDestroy() {
		if (_memoryTimer != null) {
			_memoryTimer.cancel();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Because super is not called, the back key does nothing instead of finishing the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {

		super.onStart();

		// The flag belongs to this instance and flips only on its first onStart.
		if (!isGameStart) {
			isGameStart = true;

		}
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	private boolean isGameStart = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	private boolean checkPlayServices() {
		return false;
	}

	private native void nativeGameStart();

	public IPublishChannel getPublishChanL() {
		return null;
	}


}
