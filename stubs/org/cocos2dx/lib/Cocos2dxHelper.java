/*
 * Stand-in for the Cocos2d-x engine's helper: only the debug flag of the native build, which this
 * stand-in reports as a release build.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

	public static boolean nativeIsDebug() {
		return false;
	}
}
