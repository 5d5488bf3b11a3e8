/*
 * Contract for a customer-service SDK: besides the lifecycle hooks, it names itself, opens the
 * service screen, and sets and queries a floating icon's visibility and state.
 */
package com.alsalin.sdkbase;

/**
 * 具体SDK功能的抽象
 * 客服相关的接口
 */
public interface IServiceFunc extends ICommonFunc {
	/**
	 * SDK名称,标记该SDK具体是哪一个
	 * @return
	 */
	public abstract String sdkName();
	
	/**
	 * SDK类型,该类型由SDKType定义
	 * @return
	 */
	public abstract int sdkType();
	
	/**
	 * 打开客服界面
	 */
	public abstract void openService();
	
	/**
	 * 设置SDK中的悬浮窗是否可见
	 * 有的SDK有悬浮窗，有的没有
	 * 最好在程序初始化时即设置
	 */
	public abstract void setIconVisible(boolean visible);
	
	/**
	 * 设置SDK中的悬浮窗状态(提醒处理或者已处理)
	 * 用于某些Service_SDK区分悬浮球的样式
	 * 最好在程序初始化时即设置
	 */
	public abstract void setServiceIconState(int state);
	
	/**
	 * 是否有悬浮窗
	 * @return
	 */
	public abstract boolean hasFloatIcon();
	
	/**
	 * 判断悬浮窗是否可见
	 * @return
	 */
	public abstract boolean isFloatIconVisible();
	
	/**
	 * 分发游戏各个生命周期通知
	 * eventName:事件名称,该名称在IGameEvent定义,游戏可以直接使用其中的定义
	 * 主要用于CrashReport情况下上传一些游戏生命周期事件
	 * eventData:json对象,游戏生命周期事件中的内容
	 */
	void dispatchGameEvent(String eventName, String eventData);
	
	/**
	 * Its signature matches ISDKFunc.uploadPlayerData, as do the icon and dispatchGameEvent
	 * methods, so one class implementing both interfaces satisfies each with a single method.
	 */
	void uploadPlayerData(String jsonString);
}
