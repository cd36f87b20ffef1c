/*
 * Defines the bridge as an abstract class with one method per request the game can make of a
 * channel, passing data as plain strings, mostly JSON. In the tests, results go back to Unity as
 * UnityPlayer messages rather than return values; only getSdkType and getPushKey return data.
 */
package com.velvato.game.sdks;

import android.content.Intent;
import android.os.Bundle;

/**
 * What Unity and GameActivity call on a channel SDK bridge; GameSDKManager hands out the one in use.
 */
public abstract class GameSDKInterface {
	public abstract void init();

	/**
	 * Channel setup from GameActivity.onCreate; init() is Unity's request, answered once the
	 * channel init has succeeded.
	 */
	public abstract void init2(Bundle bundle);

	public abstract void login();

	public abstract void auth(String url);

	/**
	 * message is the order as JSON with amount, productNum, productName and server and role
	 * fields, as GameTest.PAY shows.
	 */
	public abstract void pay(String message);

	public abstract void resume();

	public abstract void pause();

	public abstract void userCenter();

	public abstract void setUid(String uid);

	public abstract void quitGame();

	public abstract void facebookShare(String name, String caption, String desc, String picture);

	public abstract void destroy();

	public abstract String getSdkType();

	public abstract String getPushKey();

	public abstract void enterScene(String jsonMessage);

	public abstract void roleUpgrade(String jsonMessage);

	public abstract void createRole(String jsonMessage);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Intent intent);

	public abstract void restart();

	public abstract void start();

	public abstract void stop();
}
