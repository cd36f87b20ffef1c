/*
 * Robolectric tests that drive GameActivity, SplashActivity and the bridge, checking results
 * through the lines that the com.quicksdk and UnityPlayer classes log under the tags QuickSDK,
 * UnityPlayer and Unity. Channel settings and accounts come from quicksdk.* system properties, and
 * manifest meta-data is changed through the shadow package manager. newProcess runs before each
 * test. idle advances the main looper so that posted callbacks, such as the delayed init success,
 * run.
 */
package com.velvato.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.quicksdk.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velvato.game.sdks.GameSDKInterface;
import com.velvato.game.sdks.GameSDKManager;
import com.velvato.game.sdks.GameSDKQuick;
import com.velvato.game.sdks.QuickGameApplication;
import com.velvato.game.sdks.SplashActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Deliberately unfinished JSON order; each use appends the productName value, optionally a
	 * goodsCode, and the closing brace.
	 */
	private static final String PAY = "{\"amount\":\"300\",\"serverId\":\"5\",\"serverName\":\"S5\",\"roleId\":\"1001\","
			+ "\"roleName\":\"Li\",\"roleLevel\":12,\"productNum\":\"30\",\"productName\":";

	/** A new process: a new bridge and no channel settings. */
	@Before
	public void newProcess() throws Exception {
		// sdk is static, so without clearing it one test's bridge, with its settings, would carry
		// into the next.
		Field sdk = GameSDKManager.class.getDeclaredField("sdk");
		sdk.setAccessible(true);
		sdk.set(null, null);
		// The com.quicksdk classes read their settings from these properties, and system
		// properties outlive a single test.
		System.getProperties().keySet().removeIf(key -> key.toString().startsWith("quicksdk."));
	}

	private static GameActivity launch() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private static void idle() {
		// Two seconds covers both posted delays: the 500 ms init success and the 1000 ms splash
		// stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String lastLog(String tag) {
		List<String> messages = logs(tag);
		// Gives an empty string rather than an exception when nothing was logged under the tag.
		return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
	}

	private static void setMeta(String name, String value) throws Exception {
		PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
		// Assumes the manifest already declares meta-data, so metaData is a Bundle. Re-installing
		// the changed PackageInfo makes later getMetaValue calls see the new value.
		PackageInfo info = packageManager.getPackageInfo("com.velvato.game", PackageManager.GET_META_DATA);
		info.applicationInfo.metaData.putString(name, value);
		shadowOf(packageManager).installPackage(info);
	}

	@Test
	public void splashShowsWhiteThenStartsGameActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof QuickGameApplication);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		// Before idle, the 1000 ms delayed onSplashStop has not run, so the splash has neither
		// started GameActivity nor finished.
		assertFalse(splash.isFinishing());
		idle();
		assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void sdkInitGetsProductCodeAndKeyByGameName() throws Exception {
		launch();
		// subList(1, 5) skips index 0, the QuickSdkApplication onCreate line written at
		// application start. With the manifest's default game_name XianWang, init uses the
		// XIANWANG pair, and an unknown name such as Other falls back to DEFAULT.
		assertEquals(List.of("init YOUR_PRODUCT_CODE_XIANWANG YOUR_PRODUCT_KEY_XIANWANG", "onCreate", "onStart", "onResume"),
				logs("QuickSDK").subList(1, 5));
		setMeta("game_name", "Other");
		launch();
		assertTrue(logs("QuickSDK").contains("init YOUR_PRODUCT_CODE_DEFAULT YOUR_PRODUCT_KEY_DEFAULT"));
		setMeta("game_name", "Xianjing");
		launch();
		assertTrue(logs("QuickSDK").contains("init YOUR_PRODUCT_CODE_XIANJING YOUR_PRODUCT_KEY_XIANJING"));
	}

	@Test
	public void misconfiguredChannelShowsDialogAndSkipsInit() {
		// With channel type 1 the bridge shows a dialog instead of calling Sdk.init. Confirming
		// the dialog leaves the activity finishing only after the looper runs.
		System.setProperty("quicksdk.channelType", "1");
		GameActivity activity = launch();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// The check runs against the whole list's text, so no entry may contain "init " anywhere.
		assertFalse(logs("QuickSDK").toString().contains("init "));
	}

	@Test
	public void tencentAdsReportReachesTheAdsServer() throws Exception {
		final BlockingQueue<String> queries = new ArrayBlockingQueue<String>(1);
		// Port 0 lets the system pick a free port, which is read back through getAddress for the
		// meta-data URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				queries.add(exchange.getRequestURI().getQuery());
				// A length of -1 means no response body, so the client's getResponseCode returns
				// at once.
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			setMeta("sdk_type", "010134");
			setMeta("tencent_ads_url", "http://localhost:" + server.getAddress().getPort() + "/ads");
			Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
			launch();
			// The report is sent from its own thread, so the capacity-one queue hands the query
			// from the server's thread, and poll waits up to 10 s.
			String query = queries.poll(10, TimeUnit.SECONDS);
			// The ip value is whatever IPv4 address the host reports, so only its dotted form is
			// checked. The parameter order follows the appendQueryParameter calls, and XianWang is
			// the manifest's default game_name.
			assertTrue(query, query.matches("ip=\\d+\\.\\d+\\.\\d+\\.\\d+&android_id=a1b2c3&game_name=XianWang"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void initAnswersUnityOnceInEitherOrder() throws Exception {
		launch();
		GameSDKManager.getSDK().init();
		assertEquals(List.of(), logs("UnityPlayer"));
		idle();
		assertEquals(List.of("driver SDKKitOnResponse 1_success"), logs("UnityPlayer"));

		newProcess();
		launch();
		idle();
		GameSDKManager.getSDK().init();
		idle();
		assertEquals(List.of("driver SDKKitOnResponse 1_success", "driver SDKKitOnResponse 1_success"), logs("UnityPlayer"));
	}

	@Test
	public void loginAsksUnityAndAuthSendsTheAccount() {
		launch();
		GameSDKInterface sdk = GameSDKManager.getSDK();
		sdk.login();
		// login() only asks Unity for its login view, and the channel login starts from auth.
		assertEquals("driver ShowTencentLoginView other", lastLog("UnityPlayer"));
		sdk.auth("url");
		// Without quicksdk.uid the channel login fails and Unity gets nothing new. With uid 12_3
		// and token tok, Unity receives 2_12*3_tok, with the uid's underscore turned into an
		// asterisk.
		assertEquals("login null", lastLog("QuickSDK"));
		assertEquals(1, logs("UnityPlayer").size());
		System.setProperty("quicksdk.uid", "12_3");
		System.setProperty("quicksdk.token", "tok");
		sdk.auth("url");
		assertEquals("driver SDKKitOnResponse 2_12*3_tok", lastLog("UnityPlayer"));
	}

	@Test
	public void channelLogoutAsksUnityToShowLogin() {
		// The channel's logout reaches the bridge's logout notifier, which sends Unity the same
		// login-view request as login().
		User.getInstance().logout(launch());
		assertEquals("driver ShowTencentLoginView other", lastLog("UnityPlayer"));
	}

	@Test
	public void payBuildsTheOrderFromUnityJson() {
		launch();
		GameSDKInterface sdk = GameSDKManager.getSDK();
		sdk.pay(PAY + "\"灵石\"}");
		String pay = lastLog("QuickSDK");
		assertTrue(pay, pay.matches("pay \\{cpOrderID=[0-9a-f]{32}, goodsName=灵石, quantifier=个, goodsDesc=灵石, count=30, price=10.0, "
				+ "amount=300.0, goodsID=300, callbackUrl=callback url, extrasParams=5_1001_010101\\} .*"));
		assertTrue(lastLog("Unity").startsWith("支付失败"));
		sdk.pay(PAY + "\"月卡\",\"goodsCode\":\"card\"}");
		assertTrue(lastLog("QuickSDK").contains("goodsName=月卡, quantifier=张, goodsDesc=月卡, count=1, price=300.0, amount=300.0, goodsID=card,"));
		int calls = logs("QuickSDK").size();
		sdk.pay("{\"amount\":\"300\"}");
		assertEquals(calls, logs("QuickSDK").size());
	}

	@Test
	public void roleReportsReachTheChannelAndEnterSceneFeedsPay() {
		launch();
		GameSDKInterface sdk = GameSDKManager.getSDK();
		String role = "\"roleId\":\"1001\",\"roleName\":\"Li\",\"serverId\":\"5\",\"serverName\":\"S5\"";
		sdk.setUid("u9");
		sdk.createRole("{" + role + "}");
		// createRole reports level 1, vip 0, balance 0 and an empty party with isCreateRole true,
		// and logs the uid given to setUid.
		assertEquals("setGameRoleInfo {serverID=5, serverName=S5, gameRoleName=Li, gameRoleID=1001, gameUserLevel=1, vipLevel=0, "
				+ "gameBalance=0, partyName=} true", lastLog("QuickSDK"));
		assertTrue(lastLog("Unity").startsWith("createRole->myUserId:u9,"));
		sdk.enterScene("{" + role + ",\"level\":12,\"diamond\":50,\"guildName\":\"Sky\",\"vipLevel\":3}");
		assertTrue(lastLog("QuickSDK").endsWith("gameUserLevel=12, vipLevel=3, gameBalance=50, partyName=Sky} false"));
		// roleUpgrade has no diamond, yet the balance 50 from enterScene remains, and a string
		// vipLevel is accepted. The later pay still sends enterScene's level 12, not the upgrade's
		// 13.
		sdk.roleUpgrade("{" + role + ",\"level\":13,\"guildName\":\"Sky\",\"vipLevel\":\"3\"}");
		assertTrue(lastLog("QuickSDK").endsWith("gameUserLevel=13, vipLevel=3, gameBalance=50, partyName=Sky} false"));
		sdk.pay(PAY + "\"灵石\"}");
		assertTrue(lastLog("QuickSDK").endsWith("gameUserLevel=12, vipLevel=3, gameBalance=50, partyName=Sky}"));
	}

	@Test
	public void channelPagesOpenOnlyWhenSupported() {
		launch();
		GameSDKQuick sdk = (GameSDKQuick) GameSDKManager.getSDK();
		sdk.userCenter();
		sdk.getAnnounce();
		assertFalse(logs("QuickSDK").toString().contains("callFunction"));
		System.setProperty("quicksdk.functions", "102,109");
		sdk.userCenter();
		assertEquals("callFunction 102", lastLog("QuickSDK"));
		sdk.getAnnounce();
		assertEquals("callFunction 109", lastLog("QuickSDK"));
	}

	@Test
	public void quitUsesTheChannelExitOrAsksUnity() {
		GameActivity activity = launch();
		// Without the channel exit dialog, Unity is asked for its quit view with an empty message
		// and the activity stays. With quicksdk.exitDialog true, Sdk.exit's success finishes it.
		// The property is still set when facebookShare runs on the second activity.
		GameSDKManager.getSDK().quitGame();
		assertEquals("driver ShowQuitView ", lastLog("UnityPlayer"));
		assertFalse(activity.isFinishing());
		System.setProperty("quicksdk.exitDialog", "true");
		GameSDKManager.getSDK().quitGame();
		assertEquals("exit", lastLog("QuickSDK"));
		assertTrue(activity.isFinishing());

		activity = launch();
		GameSDKManager.getSDK().facebookShare("n", "c", "d", "p");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sdkTypeComesFromTheChannelElseTheManifest() {
		launch();
		// With no quicksdk.yaogame_channelName the manifest's sdk_type 010101 is returned; once
		// the channel config has a name, that name wins.
		assertEquals("010101", GameSDKManager.getSDK().getSdkType());
		System.setProperty("quicksdk.yaogame_channelName", "yg01");
		assertEquals("yg01", GameSDKManager.getSDK().getSdkType());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		controller.pause().stop().restart().resume().newIntent(new Intent("game"));
		shadowOf(controller.get()).callOnActivityResult(1, 2, null);
		controller.pause().stop().destroy();
		// Starting at index 3 skips the application line, init and onCreate. That leaves setup's
		// onStart and onResume, then each driven step in order.
		List<String> calls = logs("QuickSDK");
		assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent Intent { act=game }", "onActivityResult 1 2", "onPause", "onStop", "onDestroy"),
				calls.subList(3, calls.size()));
	}
}
