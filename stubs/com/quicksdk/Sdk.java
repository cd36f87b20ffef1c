// Stand-in for the channel SDK's setup, lifecycle and exit: it logs each call under "QuickSDK".
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Sdk {
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	/** Like a real init, this finishes after it returns: init success is posted to the main thread. */
	public void init(Activity activity, String productCode, String productKey) {
		Log.i("QuickSDK", "init " + productCode + " " + productKey);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				QuickSDK.getInstance().initNotifier.onSuccess();
			}
		}, 500);
	}

	public void onCreate(Activity activity) {
		Log.i("QuickSDK", "onCreate");
	}

	public void onStart(Activity activity) {
		Log.i("QuickSDK", "onStart");
	}

	public void onRestart(Activity activity) {
		Log.i("QuickSDK", "onRestart");
	}

	public void onResume(Activity activity) {
		Log.i("QuickSDK", "onResume");
	}

	public void onPause(Activity activity) {
		Log.i("QuickSDK", "onPause");
	}

	public void onStop(Activity activity) {
		Log.i("QuickSDK", "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i("QuickSDK", "onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i("QuickSDK", "onActivityResult " + requestCode + " " + resultCode);
	}

	public void onNewIntent(Intent intent) {
		Log.i("QuickSDK", "onNewIntent " + intent);
	}

	public void exit(Activity activity) {
		Log.i("QuickSDK", "exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}
}
