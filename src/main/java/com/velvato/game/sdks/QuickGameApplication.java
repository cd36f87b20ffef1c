/*
 * Application class built on the QuickSDK base application; it logs onCreate, then runs the base
 * setup.
 */
package com.velvato.game.sdks;

import android.util.Log;

import com.quicksdk.QuickSdkApplication;

public class QuickGameApplication extends QuickSdkApplication{
	@Override
	public void onCreate() {
		Log.e("Unity", "QuickGameApplication onCreate");
		super.onCreate();
	}
}
