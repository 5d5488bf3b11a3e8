/*
 * One local notification: when it fires, what it shows, and the activity that a tap on it opens.
 */
package org.dorbeno.notifies;

import java.util.Date;

public class LocalNotification {

	public String code;
	public Date fireDate;
	public int repeatInterval;
	public String title;
	public String body;
	public String pushType;
	public int numberAnnotation;
	public int iconResourceId;
	public String soundKey;
	public boolean vibrate;
	public byte[] actionData;
	public final String activityClassName;

	public LocalNotification(String activityClassName) {
		this.activityClassName = activityClassName;
	}
}
