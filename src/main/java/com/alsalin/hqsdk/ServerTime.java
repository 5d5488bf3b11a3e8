/*
 * Keeps the server time that the last payment carried, in milliseconds.
 */
package com.alsalin.hqsdk;

public class ServerTime {

	private static long serverTime = 0;

	public static void setServerTime(long time) {
		serverTime = time;
	}
}
