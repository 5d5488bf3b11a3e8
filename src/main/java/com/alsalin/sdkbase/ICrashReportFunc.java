package com.alsalin.sdkbase;

/**
 * 具体SDK功能的抽象
 */
public interface ICrashReportFunc extends ICommonFunc {
	/**
	 * SDK名称,标记该SDK具体是哪一个
	 * 比如就是：Umeng,Talking
	 * @return
	 */
	public abstract String sdkName();
	
	/**
	 * SDK类型,该类型由SDKType定义
	 * @return
	 */
	public abstract int sdkType();
	
	
	/**
	 * 分发游戏各个生命周期通知
	 * eventName:事件名称,该名称在IGameEvent定义,游戏可以直接使用其中的定义
	 * 主要用于CrashReport情况下上传一些游戏生命周期事件
	 * eventData:json对象,游戏生命周期事件中的内容
	 */
	void dispatchGameEvent(String eventName, String eventData);
}
