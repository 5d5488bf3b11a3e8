package com.alsalin.sdkbase;

/**
 * 具体SDK功能的抽象
 * 跟论坛相关的接口
 */
public interface IForumFunc extends ICommonFunc {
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
	
	//打开论坛
	public abstract boolean openForum();
}
