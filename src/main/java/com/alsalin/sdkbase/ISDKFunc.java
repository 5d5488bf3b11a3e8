/*
 * Main contract for a login and account SDK wrapper. It covers identity (name, SDKType code,
 * server channel id), login state and credentials, the floating icon and exit UI, game-event
 * dispatch, iOS item setup, achievements and leaderboards, sharing and notices.
 * AbstractSDKFuncImpl gives every method a do-nothing default, so a wrapper overrides only what
 * its SDK offers.
 */
package com.alsalin.sdkbase;

/**
 * 具体SDK功能的抽象
 */
public interface ISDKFunc extends ICommonFunc {
	/**
	 * SDK名称,标记该SDK具体是哪一个
	 * 比如就是：Talking,HQFY
	 * @return
	 */
	public abstract String sdkName();
	
	/**
	 * SDK类型,该类型由SDKType定义
	 * @return
	 */
	public abstract int sdkType();
	
	/**
	 * 获取channel的id,该id由服务器分配下来
	 * 注意：该id与sdkType()是不一样的
	 * 主要用在充值的时候，是否需要该参数
	 * @return：非0表示有效值
	 */
	public abstract int getChannelId();
	
	/* 业务相关 */
	/**
	 * 登录操作
	 * channelId:指定渠道
	 */
	public abstract void login(int channelId);
	
	/**
	 * Takes the same channel id as login(int).
	 */
	public abstract void logout(int channelId);
		
	public abstract boolean isLogin();
	
	/**
	 * getUid, getToken and getUsername return null in the default implementation, so callers must
	 * handle null.
	 */
	public abstract String getUid();

	public abstract String getToken();
	public abstract String getUsername();
	
	public abstract String getAdId();
	/**
	 * 设置是否自动登录。比如有时候不想自动登录
	 */
	public abstract void setAutoLogin(boolean autoLogin);
	
	/**
	 * 设置SDK中的悬浮窗是否可见
	 * 有的SDK有悬浮窗，有的没有
	 * 最好在程序初始化时即设置
	 */
	public abstract void setIconVisible(boolean visible);
	
	/**
	 * 是否有退出界面
	 * @return
	 */
	public abstract boolean hasExitUI();
	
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
	 * 退出当前游戏
	 */
	public abstract void exitSDK();
	
	/**
	 * 分发游戏各个生命周期通知
	 * eventName:事件名称,该名称在IGameEvent定义,游戏可以直接使用其中的定义
	 * 主要用于CrashReport情况下上传一些游戏生命周期事件
	 * eventData:json对象,游戏生命周期事件中的内容
	 */
	void dispatchGameEvent(String eventName, String eventData);
	
	/**
	 * The default implementation answers false.
	 */
	boolean hasValidateLogin();
	
	/**
	 * iOS的item信息，用于支付
	 * @param itemIds: ios商品号
	 * @param itemPrices:ios商品价格
	 */
	void initItems(String[] itemIds, String[] itemPrices);

	void gotoAppStore();
	
	/***************GAMECENTER 功能相关接口*******************************************************/
	boolean supportAchievementsAndLeaderboards();
	//公共接口
	void unlockAchievement(String achivementId);
	void openAchievements();
	void submitScore(String leaderboardId, int score);
	void openLeaderboard(String leaderboardId);
	
	void uploadPlayerData(String jsonString);
	
	/********************** END **************************************************/
	
	/*******************分享相关接口*********************************************/
	void share(String type, String title, String description, String imageUrl);
	/*****************************************************************************/
	
	
	/********************* 公告相关接口*****************************************/
	void showNotice(String type, String contentUrl);
	/****************************************************************/
	
	/**
	 * 默认情况下，建议返回new String[0];
	 * @return
	 */
	public String[] getAchievementIds();
	
	//公共接口测试用(GetAchievementIds返回为空的SDK)
	void unlockAchievementAt(int achivementIndex);
	/**
	 * These take a position in place of an ID string; the defaults do nothing.
	 */
	void submitScoreAt(int leaderboardIndex, int score);
	void openLeaderboardAt(int leaderboardIndex);
	void openLeaderboardList();
	/**
	 * Takes an SDKType code; the default answers false for every code.
	 */
	public boolean supportSDKType(int type);
}
