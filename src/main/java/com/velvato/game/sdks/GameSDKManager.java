/*
 * Creates one GameSDKQuick on the first getSDK call and returns that same object for the rest of
 * the process; GameTest clears the static field by reflection to start over.
 */
package com.velvato.game.sdks;

import com.velvato.game.GameActivity;

/**
 * Holds the one channel SDK bridge that GameActivity and Unity call.
 */
public class GameSDKManager {
	private static GameSDKInterface sdk;

	/** The manifest's meta-data sdk_type, e.g. "010101". */
	public static String getSDKType() {
		return GameActivity.getMetaValue("sdk_type");
	}

	public static GameSDKInterface getSDK() {
		if (sdk == null) {
			sdk = new GameSDKQuick();
		}
		return sdk;
	}
}
