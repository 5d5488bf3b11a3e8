package com.alsalin.sdkbase;

/**
 * 游戏中各个生命周期事件
 * 与接口ICrashReportFunc的方法dispatchGameEvent配合使用
 */
public interface IGameEvent {
	//游戏退出
	public static final String GAME_EXIT = "game_exit";
	//视频播放完成
	public static final String VIDEO_COMPLETE = "video_complete";
	//完成教程
	public static final String TUTORIAL_COMPLETE = "tutorial_complete";
	//完成角色创建
	public static final String ROLE_CREATE_COMPLETE = "role_create_complete";
	//完成第一次战斗
	public static final String FIRST_BATTLE_COMPLETE = "first_battle_complete";
	//完成第二次战斗
	public static final String SECOND_BATTLE_COMPLETE = "second_battle_complete";
	//角色等级升级
	public static final String ROLE_LEVEL_UP = "role_level_up";
	//角色登陆
	public static final String ROLE_LOGIN = "role_login";
}
