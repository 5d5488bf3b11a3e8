/*
 * Saves this process's log to crash.log in the app's files folder, off the UI thread, so that the
 * log of a run that ends in a crash can be read later. A failure is only logged.
 */
package org.dorbeno.NPL;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class RecordCrashLogAct extends AsyncTask<Context, Void, Void> {

	@Override
	protected Void doInBackground(Context... contexts) {
		try {
			java.lang.Process logcat = Runtime.getRuntime().exec(
					new String[] { "logcat", "-d", "--pid=" + Process.myPid() });
			InputStream in = logcat.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(contexts[0].getFilesDir(), "crash.log"));
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.e("RecordCrashLogAct", "failed to record the crash log: " + e);
		}
		return null;
	}
}
