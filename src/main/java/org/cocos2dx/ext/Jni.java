/*
 * Holds the game activity for the ext helpers. init stores it, sets debugMode from the app's
 * debuggable flag and initializes TotalClashUtil. getGameActivity returns null until init runs.
 */
package org.cocos2dx.ext;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Jni
{
	public static final String JAVA_LOG_TAG = "cocos2dx_java";
	public static boolean debugMode = false;
	private static Cocos2dxActivity _activity = null;
	
	public static void init(final Cocos2dxActivity activity)
	{
		_activity = activity;
		
		// A failure here is only logged, and the activity stays stored even if TotalClashUtil was
		// not initialized.
		try {
			debugMode = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			
			TotalClashUtil.init(_activity);
		} catch (Exception e) {
			Log.e(JAVA_LOG_TAG, Log.getStackTraceString(e));
		}
	}	

	public static Cocos2dxActivity getGameActivity()
	{
		return _activity;
	}
}
