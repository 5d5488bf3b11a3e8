/*
 * Shared string keys for the login, logout, exit, payment and restart events, so every sender and
 * listener uses the same name.
 */
package com.alsalin.SDK;

public class EventDefines {

	public static final String EVENT_LOGIN = "TC_LOGIN";
	public static final String EVENT_LOGOUT = "TC_LOGOUT";
	public static final String EVENT_EXIT = "TC_EXIT";
	public static final String EVENT_PAY = "TC_PAY";	
	public static final String EVENT_RESTART = "TC_RESTART"; // TC:TotalClash
	
}
