// Stand-in for the channel SDK's application class.
package com.quicksdk;

import android.app.Application;
import android.util.Log;

public class QuickSdkApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("QuickSDK", "QuickSdkApplication onCreate");
	}
}
