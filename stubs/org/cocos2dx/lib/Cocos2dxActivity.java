/*
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this repository. It is a plain
 * Activity that draws nothing. runOnGLThread runs each task in order on one thread that stands in
 * for the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Cocos2dxActivity extends Activity {

	private static final ExecutorService glThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	public void runOnGLThread(Runnable runnable) {
		glThread.execute(runnable);
	}

	/** Whether the engine shows its progress bar; the game's activities answer false. */
	protected boolean showCpb() {
		return true;
	}
}
