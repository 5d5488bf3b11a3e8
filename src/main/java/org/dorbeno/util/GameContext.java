/*
 * Static access point for the running TotalClashActivity and the game publisher channel.
 */
package org.dorbeno.util;

import android.app.Activity;

import com.alsalin.TotalClash.TotalClashActivity;

import org.dorbeno.stac.IPublishChannel;

public class GameContext {

	/**
	 * Private and never assigned in this class, so getGamePublisher always returns null.
	 */
	private static IPublishChannel _gamePublisher = null;

	public static IPublishChannel getGamePublisher() {

		return _gamePublisher;
	}

	public static TotalClashActivity getGameInstance() {

		return TotalClashActivity.getInstance();
	}

	/**
	 * Same object as getGameInstance, typed as a plain Activity.
	 */
	public static Activity getActivityInstance() {
		return TotalClashActivity.getInstance();
	}
}
