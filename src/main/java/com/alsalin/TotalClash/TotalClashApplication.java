/*
 * Application entry point that only logs the start of onCreate before handing setup to
 * FApplication.
 */
package com.alsalin.TotalClash;

import android.util.Log;

import com.kipling.sdk.FApplication;

public class TotalClashApplication extends FApplication {

    @Override 
    public void onCreate() { 
		
    	Log.d("TotalClashApplication", "enter onCreate");
        super.onCreate();
    }
}
