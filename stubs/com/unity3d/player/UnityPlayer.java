// Stand-in for Unity's UnityPlayer: Unity is not rebuilt here; a message to a game object is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	/**
	 * Only logs, unlike Unity, which calls the method on that game object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + " " + method + " " + message);
	}
}
