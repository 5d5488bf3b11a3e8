/*
 * Lifecycle hooks shared by every SDK interface here; their names and parameters match the Android
 * Activity callbacks, so a host Activity can pass each event straight through, and
 * setOnEventListener supplies the receiver for results.
 */
package com.alsalin.sdkbase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ICommonFunc {
	public void onStart();
	public void onRestart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onDestroy();
	public void onNewIntent(Intent intent);
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	/**
	 * SuppressLint only silences the lint API-level check and has no effect at runtime.
	 */
	@SuppressLint("NewApi") public void onSaveInstanceState(Bundle outState);
	@SuppressLint("NewApi") public void onRestoreInstanceState(Bundle savedInstanceState);
	@SuppressLint("NewApi") public void onConfigurationChanged(Configuration newConfig);
	public void setOnEventListener(IEventListener l);
}
