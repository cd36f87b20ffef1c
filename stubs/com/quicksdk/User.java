// Stand-in for the channel SDK's sign-in: the account comes from system properties quicksdk.uid,
// quicksdk.userName and quicksdk.token.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
	private static final User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		String uid = System.getProperty("quicksdk.uid");
		Log.i("QuickSDK", "login " + uid);
		if (uid == null) {
			QuickSDK.getInstance().loginNotifier.onFailed("no account", "");
		} else {
			QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid,
					System.getProperty("quicksdk.userName"), System.getProperty("quicksdk.token")));
		}
	}

	/** The player's logout at the channel's page. */
	public void logout(Activity activity) {
		Log.i("QuickSDK", "logout");
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
		Log.i("QuickSDK", "setGameRoleInfo " + role + " " + isCreateRole);
	}
}
