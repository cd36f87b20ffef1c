// Stand-in for the channel SDK's splash: getBackgroundColor() full screen, then onSplashStop().
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		Log.i("QuickSDK", "splash shown");
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.i("QuickSDK", "splash stop");
				onSplashStop();
			}
		}, 1000);
	}
}
