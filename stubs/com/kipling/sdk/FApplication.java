/*
 * Stand-in for the channel sign-in and billing SDK's Application class, which is not part of this
 * repository. The real SDK prepares itself here; this stand-in needs nothing before SDK.init.
 */
package com.kipling.sdk;

import android.app.Application;

public class FApplication extends Application {
}
