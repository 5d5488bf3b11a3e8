/*
 * Static access point for the running TotalClashActivity and the game publisher channel.
 */
package org.dorbeno.util;

import android.app.Activity;

import com.alsalin.TotalClash.TotalClashActivity;
import com.dorbeno.npl.publish.GlobalPublishChanL;

import org.dorbeno.stac.IPublishChannel;

public class GameContext {

	/**
	 * The game's only publisher, the global one.
	 */
	private static IPublishChannel _gamePublisher = new GlobalPublishChanL();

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
