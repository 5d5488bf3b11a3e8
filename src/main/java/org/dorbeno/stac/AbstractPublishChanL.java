/*
 * Abstract publish-channel base whose constructor calls the subclass's initlize before the
 * subclass constructor body runs.
 */
package org.dorbeno.stac;

import java.util.HashMap;

public abstract class AbstractPublishChanL implements IPublishChannel {
	public AbstractPublishChanL() {
		initlize();
	}

	protected abstract String getPublishChannel();

	public abstract void initlize();

	// 获得游戏支付用户appId
	public abstract String getPublishPayAppId(HashMap<String, String> data);

}
