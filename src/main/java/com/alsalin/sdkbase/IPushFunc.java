/*
 * Push SDK contract: the shared lifecycle hooks plus game-event reporting.
 */
package com.alsalin.sdkbase;

public interface IPushFunc  extends ICommonFunc {
	/**
	 * 专门用于游戏维度的生命周期事件上报
	 * @param eventName
	 * @param eventData
	 */
	public void dispatchGameEvent(String eventName, String eventData);
}
