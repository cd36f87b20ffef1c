/*
 * Forwards every lifecycle step, activity result and new intent to the bridge, after the
 * platform's own handling. It also keeps a static handle on itself, so code without a Context can
 * read manifest meta-data. The handle is set before the bridge's init2 runs, because bridge setup
 * reads meta-data through getMetaValue; GameTest shows init choosing its product code by
 * game_name.
 */
package com.velvato.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.velvato.game.sdks.GameSDKManager;

/**
 * The game's activity; its lifecycle reaches the channel SDK through GameSDKManager's bridge.
 */
public class GameActivity extends Activity {
	/**
	 * Holds the most recently created GameActivity; it is null until the first onCreate, so
	 * getMetaValue must not be called earlier.
	 */
	public static GameActivity This;

	/** The application's manifest meta-data named name, as a String. */
	public static String getMetaValue(String name) {
		try {
			// Reads this package's own application info; a name absent from the meta-data yields
			// null.
			return This.getPackageManager().getApplicationInfo(This.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			// Logged under the tag Unity, the same tag TecentAdsUtil uses; the caller gets null.
			Log.e("Unity", "getMetaValue exception:" + e.toString());
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		This = this;
		super.onCreate(savedInstanceState);
		// The Bundle is null on a first launch and holds saved state when the activity is
		// recreated. Unity's own init() is a separate call that may come before or after this
		// channel init finishes.
		GameSDKManager.getSDK().init2(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Like every callback below, super runs first and the bridge second;
		// GameTest.lifecycleReachesTheSdk checks the resulting order of channel calls.
		GameSDKManager.getSDK().start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GameSDKManager.getSDK().restart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameSDKManager.getSDK().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameSDKManager.getSDK().pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameSDKManager.getSDK().stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameSDKManager.getSDK().destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameSDKManager.getSDK().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameSDKManager.getSDK().onNewIntent(intent);
	}
}
