/*
 * Main game activity on top of the Cocos2d-x activity: it loads the native game library, publishes
 * itself through a static instance, and forwards each lifecycle callback to SDKManager. onCreate
 * must run before any static helper, because checkPermissions, sendMsgToCpp, getVersionName and
 * finishGame all read that instance. Permission checking is a loop driven by callbacks.
 * checkPermissions asks for one missing permission, the answer comes back with request code 1, and
 * the check runs again until all are granted. TC_PERMISSIONS_CHECKED is then sent to the native
 * side on the GL thread.
 */
package com.alsalin.TotalClash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alsalin.SDK.SDKManager;
import com.alsalin.xgpushsdk.XGPushHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.ext.Jni;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxNotificationCenter;

public class TotalClashActivity extends Cocos2dxActivity {
	
	static {
		// Loaded in the static initializer so that native methods such as nativeIsDebug are bound
		// before onCreate calls them.
		System.loadLibrary("game");
    }
		
	private static TotalClashActivity instance;
	private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE"
			, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED"};
	private static final int REQUEST_CODE = 1;
	/**
	 * Counts missing-permission hits across all checks and is never reset, so it limits the direct
	 * system prompts for the whole process.
	 */
	private static int permissionRequestTimes = 0;
	
	private static boolean isDebug = false;
	
	public static void checkPermissions() {
		
		try {
			// Below Marshmallow permissions are granted at install, so the loop is skipped and
			// completion is reported at once. An exception also falls through to that report.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			
				for (int i = 0; i < TotalClashActivity.PERMISSIONS.length; ++i) {
				
					String value = TotalClashActivity.PERMISSIONS[i];
					log("check permission: " + value);

					if (ContextCompat.checkSelfPermission(TotalClashActivity.instance, value) != PackageManager.PERMISSION_GRANTED) {

						TotalClashActivity.permissionRequestTimes++;

						// The system prompt is used while the counter is at most 3 and no
						// rationale is due; otherwise the app settings page opens. For example, if
						// the first prompt is denied, the rationale flag is true on the recheck
						// and the user is sent to settings. From the fourth hit on, settings is
						// always used.
						if (!ActivityCompat.shouldShowRequestPermissionRationale(TotalClashActivity.instance, value)
							&& TotalClashActivity.permissionRequestTimes <= TotalClashActivity.PERMISSIONS.length) {
						
							log("request permission: " + value);
							ActivityCompat.requestPermissions(TotalClashActivity.instance, new String[]{value}, TotalClashActivity.REQUEST_CODE);
						} else {

							log("show request permission: " + value);
							Intent intent = (new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS))
								.setData(Uri.parse("package:" + TotalClashActivity.instance.getPackageName()));
							TotalClashActivity.instance.startActivityForResult(intent, TotalClashActivity.REQUEST_CODE);
							Toast.makeText(TotalClashActivity.instance.getApplicationContext(), R.string.app_request_permissions, Toast.LENGTH_SHORT).show();
						}
						// Only one permission is handled per call. The answer arrives in
						// onRequestPermissionsResult or onActivityResult with request code 1, and
						// both call checkPermissions again.
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		log("all permissions granted");
		TotalClashActivity.sendMsgToCpp("TC_PERMISSIONS_CHECKED", "");		
	}
	public static void finishGame() {
		
		try {
			TotalClashActivity.instance.finish();
			// System.exit ends the whole process after the activity is finished; any exception is
			// ignored.
			System.exit(0);
		} catch (Exception e) { }
	}
	
	public static TotalClashActivity getInstance() {
		return instance;
	}
	
	private static String getProcessName(int pid) {
		
        BufferedReader processReader = null;
        String processName = null;
        
        try {
            // cmdline holds NUL-separated arguments, and trim strips the trailing NUL characters
            // because their codes are below space. Returns null when the file cannot be read.
            processReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = processReader.readLine();
			
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
			
            throwable.printStackTrace();
        } finally {
			
            try {
                if (processReader != null) {
                    processReader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
	}
	
	public static String getVersionName() {
		
		String res = "";
		
		try {
			
			Context context = TotalClashActivity.instance.getApplicationContext();
			// Returns an empty string when the package lookup fails.
			res = TotalClashActivity.instance.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	private void initBugly() {
		
		Context context = getApplicationContext();
		
		String packageName = context.getPackageName();
		String processName = getProcessName(android.os.Process.myPid());
		// A null process name, when cmdline could not be read, also allows uploads.
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// only report from the main process
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug, strategy);
		
	    // key of umeng channel
	    try {
	    	getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
	    } catch (PackageManager.NameNotFoundException e) { }
	}
	
	private static void log(String message) {
		
		if (isDebug) {
			Log.d("[TC]", message);
        }
	}
	
	public static void sendMsgToCpp(final String eventName, final String msg) {
		
		log("sendMsgToCpp, eventName: " + eventName + ", msg: " + msg);
		
		// The message is delivered on the GL thread, where the Cocos2d-x engine runs.
		TotalClashActivity.instance.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				
				Cocos2dxNotificationCenter.sendMsg(eventName, msg);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		log("onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
		
		super.onActivityResult(requestCode, resultCode, data);
				
		// Request code 1 is the return from the app settings page opened by checkPermissions, so
		// permissions are checked again. Every result is still passed on to SDKManager.
		switch (requestCode) {
			case TotalClashActivity.REQUEST_CODE:
				TotalClashActivity.checkPermissions();
				break;
		}
		SDKManager.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override 
    public void onBackPressed() {
        
    	super.onBackPressed();
    }

    @Override 
    public void onConfigurationChanged(Configuration newConfig) {
    
    	super.onConfigurationChanged(newConfig);
    	SDKManager.onConfigurationChanged(newConfig);
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState); 
        // Set right after super.onCreate so that every static helper and the SDK setup below can
        // use it.
        TotalClashActivity.instance = this;
		Jni.init(this);
		// Read before logging starts, so the log call that follows already follows the native
		// debug flag.
		TotalClashActivity.isDebug = Cocos2dxHelper.nativeIsDebug();
		TotalClashActivity.log("Debug mode " + TotalClashActivity.isDebug);
		TotalClashActivity.instance.initBugly();
		SDKManager.init(TotalClashActivity.instance, TotalClashActivity.instance.getIntent());
		XGPushHelper.setup(instance, TotalClashActivity.isDebug);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
	
	@Override 
	protected void onDestroy() { 
	
		super.onDestroy();
		SDKManager.onDestroy();
	}
	
    @Override 
    protected void onNewIntent(Intent intent) {
        
    	super.onNewIntent(intent);
    	// Replacing the stored intent lets later getIntent calls see the newest launch intent
    	// instead of the first one.
    	this.setIntent(intent);
    	SDKManager.onNewIntent(intent);
    }
    
    @Override 
    protected void onPause() { 
        
    	super.onPause(); 
    	SDKManager.onPause();
    }
	
	@Override 
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	
		log("onRequestPermissionsResult, requestCode: " + requestCode);		
		switch (requestCode) {
			case TotalClashActivity.REQUEST_CODE:
				TotalClashActivity.checkPermissions();
				break;
		}
	}
    
    @Override 
    protected void onRestart() { 
        
    	super.onRestart(); 
    	SDKManager.onRestart();
    }
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	
		super.onRestoreInstanceState(savedInstanceState);
		SDKManager.onRestoreInstanceState(savedInstanceState);
	}
    
    @Override 
    public void onResume() { 
        
    	super.onResume();
    	SDKManager.onResume();
    }

    @Override 
    protected void onSaveInstanceState(Bundle outState) {
        
    	super.onSaveInstanceState(outState); 
    	SDKManager.onSaveInstanceState(outState);
    }

    /** no response for CPB but inherit it. */
	@Override
	protected boolean showCpb() {
		return false;
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		SDKManager.onStart();
	}	

    @Override
    public void onStop() {
        
    	super.onStop(); 
    	SDKManager.onStop();
    }
}
