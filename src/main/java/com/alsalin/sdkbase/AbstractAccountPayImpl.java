/*
 * Base class that gives every method of IAccountPayFunc a do-nothing default, so an
 * account-and-pay wrapper extends it and overrides only what its SDK supports. Void methods return
 * at once. Queries answer null for strings, 0 for numbers, false for flags and an empty array for
 * achievement IDs, so callers must read these as "not available". Next to the account and
 * game-centre calls, it also carries pay, startService, doAutoRebuyGoods and doConsumeGoods.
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
public abstract class AbstractAccountPayImpl implements IAccountPayFunc {
	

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
	 * The listener is dropped here, so a subclass that reports login, pay or share results must
	 * override this and keep the listener itself.
	 */
	public void setOnEventListener(IEventListener l) {}
	public String sdkName() {
		return null;
	}


	/**
	 * 0 matches no SDKType constant.
	 */
	public int sdkType() {
		return 0;
	}

	/**
	 * 0 is the value ISDKFunc documents as not a valid channel id.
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
	
	public void startService() {
		
	}
	public boolean hasValidateLogin() {
		return false;
	}
	
	public void initItems(String[] itemIds, String[] itemPrices) {
		
	}

	public void gotoAppStore() {
			
	}
	
	/**
	 * Does nothing, so no onPay result reaches the listener unless a subclass overrides it.
	 */
	public void pay(int productIndex, String productPrice, String currency, String extras) {		
	}
	
	public void doAutoRebuyGoods() {		
	}


	public void doConsumeGoods() {	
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
	 * Returns an empty array rather than null, so callers can loop over the result without a null
	 * check.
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
	 * Answers false for every SDKType code.
	 */
	public boolean supportSDKType(int type) {
		return false;
	}
}
