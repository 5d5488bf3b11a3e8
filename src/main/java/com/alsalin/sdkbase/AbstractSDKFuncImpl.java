/*
 * Do-nothing base for ISDKFunc: each void method returns immediately and each query returns null,
 * 0, false or an empty array, so a wrapper extends it and overrides only the calls its SDK
 * supports. Nothing is stored, so isLogin() stays false and getUid(), getToken() and getUsername()
 * stay null unless a subclass overrides them along with login and logout.
 */
package com.alsalin.sdkbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 提供默认空的实现
 * 各个要实现该接口的类可以不用全部实现,只需要实现自己要用到的就行
 * 
 */
public abstract class AbstractSDKFuncImpl implements ISDKFunc {
	

	public void onStart() {		
	}
	
	public void onRestart() {		
	}
	
	public void onResume() {		
	}

	public void onPause() {		
	}
	
	public void onStop() {		
	}

	public void onDestroy() {		
	}

	public void onNewIntent(Intent intent) {		
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	public void onSaveInstanceState(Bundle outState) {}

	public void onRestoreInstanceState(Bundle savedInstanceState) {}
	
	public void onConfigurationChanged(Configuration newConfig) {}
	
	/**
	 * Discards the listener, so no IEventListener callback can be made until a subclass overrides
	 * this and keeps it.
	 */
	public void setOnEventListener(IEventListener l) {}
	public String sdkName() {
		return null;
	}

	/**
	 * login and logout ignore the channel id and never call back, so this default never produces
	 * onLogin or onLogout.
	 */
	public void login(int channel) {		
	}

	public void logout(int channel) {
	}

	
	public int sdkType() {
		return 0;
	}

	/**
	 * Returns 0, which ISDKFunc treats as having no valid channel id.
	 */
	public int getChannelId() {
		return 0;
	}

	
	public boolean isLogin() {
		return false;
	}

	
	public String getUid() {
		return null;
	}

	@Override
	public String getToken(){
		return null;
	}
	
	public String getUsername() {
		return null;
	}

	
	public String getAdId() {
		return null;
	}

	
	public void setAutoLogin(boolean autoLogin) {
	}

	
	public void setIconVisible(boolean visible) {		
	}

	
	public boolean hasExitUI() {
		return false;
	}

	
	public boolean hasFloatIcon() {
		return false;
	}

	
	public boolean isFloatIconVisible() {
		return false;
	}

	
	public void exitSDK() {
	}

	
	public void dispatchGameEvent(String eventName, String eventData) {

	}
	
	public boolean hasValidateLogin() {
		return false;
	}
	
	public void initItems(String[] itemIds, String[] itemPrices) {
		
	}

	
	public void gotoAppStore() {
			
	}

	
	public boolean supportAchievementsAndLeaderboards() {
		return false;
	}

	
	public void unlockAchievement(String achivementId) {
	}

	
	public void openAchievements() {
	}

	
	public void submitScore(String leaderboardId, int score) {
	}

	
	public void openLeaderboard(String leaderboardId) {
	}
	
	public void uploadPlayerData(String jsonString) {
		
	}
	
	
	public void share(String type, String title, String description, String imageUrl) {
	}

	
	public void showNotice(String type, String contentUrl) {	
	}

	
	/**
	 * Returns an empty array, never null, so the index-based achievement and leaderboard methods
	 * are the route for SDKs without IDs.
	 */
	public String[] getAchievementIds() {
		return new String[0];
	}

	
	public void submitScoreAt(int leaderboardIndex, int score) {
	}

	
	public void openLeaderboardAt(int leaderboardIndex) {
		
	}

	
	public void openLeaderboardList() {
		
	}

	
	public void unlockAchievementAt(int achievementIndex) {
		
	}
	/**
	 * False for every SDKType code.
	 */
	public boolean supportSDKType(int type) {
		return false;
	}

}
