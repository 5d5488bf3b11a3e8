/*
 * Stubs for pay-log and event tracking that ignore their arguments.
 */
package com.dorbeno.npl.jni;

public class Jni {
    public static void sendPayLog(String payId, String payOk) {
    }

    public static void trackEvent(String eventId) {
    }
}
