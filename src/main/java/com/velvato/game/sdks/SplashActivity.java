/*
 * Splash screen on the QuickSDK splash base with a white background; when the splash stops, it
 * starts GameActivity and finishes itself, so Back does not return to it.
 */
package com.velvato.game.sdks;

import android.content.Intent;
import android.graphics.Color;

import com.velvato.game.GameActivity;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity{
	@Override
	public void onSplashStop() {
		Intent intent = new Intent(this,GameActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}
}
