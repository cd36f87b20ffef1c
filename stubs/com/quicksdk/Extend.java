// Stand-in for the channel SDK's channel settings and pages: settings come from system properties
// quicksdk.channelType, quicksdk.<key> and quicksdk.functions (supported ids, comma separated).
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return Integer.getInteger("quicksdk.channelType", 0);
	}

	public String getExtrasConfig(String key) {
		return System.getProperty("quicksdk." + key);
	}

	public boolean isFunctionSupported(int functionId) {
		return Arrays.asList(System.getProperty("quicksdk.functions", "").split(",")).contains(String.valueOf(functionId));
	}

	public void callFunction(Activity activity, int functionId) {
		Log.i("QuickSDK", "callFunction " + functionId);
	}
}
