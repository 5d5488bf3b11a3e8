/*
 * Receives local-notification broadcasts and passes them to LocalNotificationManager to post, but
 * only while the app is not in the foreground.
 */
package org.dorbeno.stac;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.dorbeno.notifies.LocalNotificationManager;
import org.dorbeno.util.DeviceUtil;

public class NotificationReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("TC_NR", "LocalBroadcastReceiver::onReceive, Local notification Intent: " + intent.toString());
		// Only show the notification while the app is not in the foreground
		if (!DeviceUtil.isAppOnForeground(context)) {
			// Errors from building or firing the notification are only printed and do not
			// propagate out of onReceive.
			try {
				LocalNotificationManager manager = new LocalNotificationManager(context);
				manager.fireNotificationNew(context, intent);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
