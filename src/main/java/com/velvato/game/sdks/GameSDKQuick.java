/*
 * Connects a Unity game to the QuickSDK channel library: Unity calls the overridden methods, and
 * results go back through UnitySendMessage to the "driver" object as underscore-separated strings
 * such as "1_success" and "2_uid_token". init2 registers the SDK notifiers, then initializes the
 * SDK with a code and key chosen by the game_name meta value. Both Unity's init() and the SDK's
 * init success must arrive, in either order, before "1_success" is sent. login only asks Unity to
 * show a login view; the SDK login itself starts from auth. enterScene caches balance, guild and
 * VIP level, which pay later reports, and the lifecycle methods forward to the matching Sdk calls.
 */
package com.velvato.game.sdks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velvato.game.GameActivity;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.unity3d.player.UnityPlayer;

import java.net.SocketException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKQuick extends GameSDKInterface {
	/**
	 * Set by setUid and only written to the logs in roleUpgrade and createRole.
	 */
	private String myUserId;
	/**
	 * sdkInited is set when the SDK reports init success; unityInited is set when Unity calls
	 * init(). Whichever arrives second sends "1_success", then both flags reset so it is sent once.
	 */
	private boolean sdkInited = false;
	private boolean unityInited = false;
	/**
	 * Filled from "diamond" by enterScene and reported as the game balance by pay and roleUpgrade;
	 * stays 0 until enterScene parses one.
	 */
	private int balance = 0;
	/**
	 * Filled by enterScene and reported by pay; empty until then.
	 */
	private String guildName = "";
	/**
	 * Filled by enterScene and reported by pay; 0 until then.
	 */
	private int vipLevel = 0;
	
	@Override
	public void init() {
		Log.e("Unity", "init now");
		// The flag check and reset run on the UI thread, the same thread init2 posts its SDK setup
		// to.
		GameActivity.This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				unityInited = true;
				if (sdkInited) {
					UnityPlayer.UnitySendMessage("driver", "SDKKitOnResponse", "1_success");
					sdkInited = false;
					unityInited = false;
				}
			}
		});
	}

	/**
	 * Each check compares the game_name meta value exactly and case-sensitively, so at most one of
	 * them is true for a given value.
	 */
	private boolean isXianWang()
	{
		return GameActivity.getMetaValue("game_name").equals("XianWang");
	}

	private boolean isNuHoTianZun()
	{
		return GameActivity.getMetaValue("game_name").equals("NuHoTianZun");
	}

	private boolean isDingWan()
	{
		return GameActivity.getMetaValue("game_name").equals("DingWan");
	}

	private boolean isYJJH()
	{
		return GameActivity.getMetaValue("game_name").equals("yjjh");
	}
	private boolean isTianWen()
	{
		return GameActivity.getMetaValue("game_name").equals("TianWen");
	}
		private boolean isDanDan()
	{
		return GameActivity.getMetaValue("game_name").equals("DanDan");
	}
		private boolean isJianzun()
	{
		return GameActivity.getMetaValue("game_name").equals("Jianzun");
	}
		private boolean isXianjing()
	{
		return GameActivity.getMetaValue("game_name").equals("Xianjing");
	}

	/** 产品码，按game_name选择，传给Sdk.init */
	private String getProductCode() {
		// The first matching name wins; any other game_name falls through to the default code.
		return isXianWang()?"YOUR_PRODUCT_CODE_XIANWANG":isNuHoTianZun() ? "YOUR_PRODUCT_CODE_NUHOTIANZUN" : isDingWan() ? "YOUR_PRODUCT_CODE_DINGWAN" : isYJJH() ? "YOUR_PRODUCT_CODE_YJJH" : isTianWen() ? "YOUR_PRODUCT_CODE_TIANWEN" : isDanDan() ? "YOUR_PRODUCT_CODE_DANDAN" : isJianzun() ?  "YOUR_PRODUCT_CODE_JIANZUN" : isXianjing() ?   "YOUR_PRODUCT_CODE_XIANJING" : isXianjing() ?  "YOUR_PRODUCT_CODE_XIANJING_ALT" : "YOUR_PRODUCT_CODE_DEFAULT";
	}

	/** 产品密钥，按game_name选择，传给Sdk.init */
	private String getProductKey() {
		// Uses the same order of checks as getProductCode, so the key always matches the code
		// chosen for the same game.
		return isXianWang()?"YOUR_PRODUCT_KEY_XIANWANG":isNuHoTianZun() ? "YOUR_PRODUCT_KEY_NUHOTIANZUN" : isDingWan() ? "YOUR_PRODUCT_KEY_DINGWAN" : isYJJH() ? "YOUR_PRODUCT_KEY_YJJH" : isTianWen() ? "YOUR_PRODUCT_KEY_TIANWEN" : isDanDan() ? "YOUR_PRODUCT_KEY_DANDAN" : isJianzun() ?  "YOUR_PRODUCT_KEY_JIANZUN" : isXianjing() ?   "YOUR_PRODUCT_KEY_XIANJING" : "YOUR_PRODUCT_KEY_DEFAULT";
	}

	@Override
	public void init2(Bundle bundle) {
		Log.e("Unity", "init2 now");
		// A non-zero channel type with the SDK type still "010101" counts as a setup mismatch: a
		// dialog whose button finishes the activity is shown instead of setting up the SDK.
		if(Extend.getInstance().getChannelType()!=0 && GameSDKManager.getSDKType().equals("010101"))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.This);
			builder.setTitle("提示"); 
			builder.setMessage("渠道号yaogame_channelName 配置有误"); 
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			  public void onClick(DialogInterface dialog, int whichButton) { 
			   
				  GameActivity.This.finish();
			  } 
			}); 
			builder.show();
			// Returning here skips the notifiers and Sdk.init, so Unity never receives
			// "1_success".
			return;
		}
		GameActivity.This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The notifiers are set before Sdk.init below, so the init result already has a
				// listener when it arrives.
				QuickSDK.getInstance().setIsLandScape(true)
						.setInitNotifier(new InitNotifier() {

							@Override
							public void onSuccess() {
								Log.e("Unity", "初始化成功");
								sdkInited = true;
								if (unityInited) {
									UnityPlayer.UnitySendMessage("driver",
											"SDKKitOnResponse", "1_success");
									sdkInited = false;
									unityInited = false;
								}
							}

							@Override
							public void onFailed(String message, String trace) {
								// A failed init is only logged; sdkInited stays false, so Unity
								// never gets "1_success".
								Log.e("Unity", "初始化失败->message:" + message
										+ ",trace:" + trace);
							}
						}).setLoginNotifier(new LoginNotifier() {

							@Override
							public void onSuccess(UserInfo userInfo) {
								// A null userInfo is ignored and Unity is not told anything.
								if (null != userInfo) {
									String userId = userInfo.getUID();
									String token = userInfo.getToken();

									Log.e("Unity",
											"登陆成功\n\rUserID:  " + userId
													+ "\n\rUserName:  "
													+ userInfo.getUserName());
									
									userId = userId.replace("_", "*");//消息以下划线分隔字段,userId中的下划线换成*
									// Message format "2_<uid>_<token>"; for example uid "a_b" and
									// token "t" give "2_a*b_t".
									UnityPlayer.UnitySendMessage("driver",
											"SDKKitOnResponse",
											"2_" + userId + "_" + token);

								}
							}

							@Override
							public void onCancel() {
								// Cancel and failure are only logged; Unity gets no message and
								// keeps waiting.
								Log.e("Unity", "取消登陆");
							}

							@Override
							public void onFailed(String message, String trace) {
								Log.e("Unity",
										"登陆失败->message:" + message + ",trace:"
												+ trace);
							}
						}).setLogoutNotifier(new LogoutNotifier() {

							@Override
							public void onSuccess() {
								Log.e("Unity", "退出登陆成功");
								// After a logout, Unity's login view is shown again rather than
								// starting the SDK login directly.
								login();
							}

							@Override
							public void onFailed(String message, String trace) {
								Log.e("Unity", "退出登陆失败->message:" + message
										+ ",trace:" + trace);
							}
						}).setPayNotifier(new PayNotifier() {

							@Override
							public void onSuccess(String sdkOrderID,
									String cpOrderID, String extrasParams) {
								// No pay callback sends anything to Unity; success, cancel and
								// failure are only logged.
								Log.e("Unity", "支付成功->sdkOrderID:" + sdkOrderID
										+ ",cpOrderID:" + cpOrderID);
							}

							@Override
							public void onCancel(String cpOrderID) {
								Log.e("Unity", "支付取消->cpOrderID:" + cpOrderID);
							}

							@Override
							public void onFailed(String cpOrderID,
									String message, String trace) {
								Log.e("Unity", "支付失败->cpOrderID:" + cpOrderID
										+ ",message:" + message + ",trace:"
										+ trace);
							}
						}).setExitNotifier(new ExitNotifier() {

							@Override
							public void onSuccess() {
								// Reached after Sdk.exit in quitGame on channels with their own
								// exit dialog.
								GameActivity.This.finish();
							}

							@Override
							public void onFailed(String message, String trace) {
								Log.e("Unity", "退出失败->message:" + message
										+ ",trace:" + trace);
							}
						});

				// Init must follow the notifier setup above; onCreate is forwarded only after
				// init.
				Sdk.getInstance().init(GameActivity.This, getProductCode(),
						getProductKey());
				Sdk.getInstance().onCreate(GameActivity.This);
				
				Log.e("Unity", "init2 sdktype:" + GameSDKManager.getSDKType());
			}
		});
		
		//腾讯广告
		if (GameSDKManager.getSDKType().equals("010134")) {
			TecentAdsUtil tencentAds = new TecentAdsUtil(GameActivity.This);
			try {
				tencentAds.getToTencentAds();
			} catch (SocketException e) {
				Log.e("Unity", "tencentAds.getToTencentAds exception:" + e.toString());
			}
		}
	}

	public void getAnnounce()
	{
		// Calls extension 109 only when the channel reports it supported; otherwise nothing
		// happens.
		if (Extend.getInstance().isFunctionSupported(109)) {
			Extend.getInstance().callFunction(GameActivity.This, 109);
		}
	}

	@Override
	public void login() {
		Log.e("Unity", "login now");
		// Only asks Unity to show its login view, with "other" as the argument; auth later starts
		// the SDK login.
		UnityPlayer.UnitySendMessage("driver", "ShowTencentLoginView",
				"other");
	}

	@Override
	public void auth(String url) {
		// The url argument is ignored.
		sdkLogin();
	}

	private void sdkLogin() {
		GameActivity.This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e("Unity", "login after");
				User.getInstance().login(GameActivity.This);
			}
		});
	}

	@Override
	public void pay(String message) {
		try {
			// Every key except goodsCode is required; a missing key or wrong type throws
			// JSONException, which is caught below, and no order is placed.
			JSONObject json = new JSONObject(message);
			final String amount = json.getString("amount");
			final String tempServerId = json.getString("serverId");
			final String tempServerName = json.getString("serverName");
			final String tempRoleId = json.getString("roleId");
			final String tempRoleName = json.getString("roleName");
			final int tempRoleLevel = json.getInt("roleLevel");
			final String tempProductName = json.getString("productName");

			final String tempProductNum = json.getString("productNum");
			final String tempGoodsCode = json.has("goodsCode")?json.getString("goodsCode"):"";
			
			Log.e("Unity", "amount:" + amount + ",tempServerId:" + tempServerId + ",tempServerName:" + tempServerName + ",tempRoleId:" + tempRoleId + ",tempRoleName:" + tempRoleName
					+ ",roleLevel:" + tempRoleLevel + ",tempProductName:" + tempProductName+ ",tempProductNum:" + tempProductNum + ",tempGoodsCode:" + tempGoodsCode);

			GameActivity.This.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					GameRoleInfo gameRoleInfo = new GameRoleInfo();

					gameRoleInfo.setServerID(tempServerId);
					gameRoleInfo.setServerName(tempServerName);

					gameRoleInfo.setGameRoleName(tempRoleName);
					gameRoleInfo.setGameRoleID(tempRoleId);
					gameRoleInfo.setGameUserLevel(String.valueOf(tempRoleLevel));
					// VIP level, balance and guild name come from the last enterScene, or 0, 0 and
					// "" if it never succeeded.
					gameRoleInfo.setVipLevel(String.valueOf(vipLevel)); 
					gameRoleInfo.setGameBalance(String.valueOf(balance));
					gameRoleInfo.setPartyName(guildName);

					OrderInfo orderInfo = new OrderInfo();

					// A random UUID with its dashes removed gives a 32-character hex order id for
					// each pay call.
					orderInfo.setCpOrderID(UUID.randomUUID().toString().replace("-", ""));

					int productNum=1;

					// "月卡" is sold as one unit at the full amount. Anything else is 灵石 with count
					// productNum and unit price amount/productNum, e.g. 30 and 300 give 10.0.
					if(tempProductName.equals("月卡"))
					{
						orderInfo.setGoodsName("月卡");
						orderInfo.setQuantifier("张");
						orderInfo.setGoodsDesc("月卡");
						orderInfo.setCount(1);
						orderInfo.setPrice(Double.valueOf(amount));
					}
					else
					{
						orderInfo.setGoodsName("灵石");
						orderInfo.setQuantifier("个");
						orderInfo.setGoodsDesc("灵石");
						productNum = Integer.valueOf(tempProductNum);
						orderInfo.setCount(productNum);
						orderInfo.setPrice(Double.valueOf(amount)/productNum);
					}
					// Extras join serverId, roleId and the SDK type with underscores; for example
					// serverId 7 and roleId 1001 give "7_1001_" followed by the SDK type.
					String extra = tempServerId + "_" + tempRoleId + "_"
							+ GameSDKManager.getSDKType();

					Log.e("Unity", "pay diam:"+Double.valueOf(amount)/productNum+","+productNum+","+amount+","+tempGoodsCode + extra );

					// The total is always the full amount, whichever branch split it into count
					// and unit price.
					orderInfo.setAmount(Double.valueOf(amount));
					// Falls back to the amount string when no goodsCode was given; for example ""
					// and "30" give "30".
					orderInfo.setGoodsID(getGoodsID(tempGoodsCode,amount));
					orderInfo.setCallbackUrl("callback url"); // 服务器回调地址

					orderInfo.setExtrasParams(extra);

					// The result comes back through the PayNotifier set in init2, which only logs.
					Payment.getInstance().pay(GameActivity.This, orderInfo,
							gameRoleInfo);
				}

			});

		} catch (JSONException e) {
			// A parse failure logs the raw message at debug level, and no order is placed.
			Log.d("Unity", "pay excetion:" + message);
		}

	}
	
	private String getGoodsID(String goodsCode, String amount)
	{
		// A null or empty goodsCode gives the amount string; anything else is returned unchanged.
		return goodsCode == null || goodsCode.equals("") ? amount : goodsCode;
	}

	@Override
	public void resume() {
		// The lifecycle methods here and below forward the activity event to the SDK with
		// GameActivity.This.
		Sdk.getInstance().onResume(GameActivity.This);
	}

	@Override
	public void pause() {
		Sdk.getInstance().onPause(GameActivity.This);
	}

	@Override
	public void userCenter() {
		GameActivity.This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Calls extension 102 only when the channel supports it; otherwise the call does
				// nothing.
				if (Extend.getInstance().isFunctionSupported(102)) {
					Extend.getInstance().callFunction(GameActivity.This, 102);
				}
			}
		});
	}

	@Override
	public void setUid(String uid) {
		myUserId = uid;
	}

	@Override
	public void quitGame() {
		Log.e("Unity", "quitGame");
		GameActivity.This.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// When the channel has its own exit dialog, the SDK handles exit, and
				// ExitNotifier.onSuccess finishes the activity; otherwise Unity shows its own
				// confirm view.
				if(QuickSDK.getInstance().isShowExitDialog())
				{
					Log.e("Unity", "渠道有退出");
					Sdk.getInstance().exit(GameActivity.This);
				}
				else
				{
					//退出确认框
					UnityPlayer.UnitySendMessage("driver", "ShowQuitView", "");
				}
			}
		});
	}

	@Override
	public void facebookShare(final String name, final String caption,
			final String desc, final String picture) {
		GameActivity.This.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ignores all four arguments and only asks the SDK to exit, the same call quitGame
				// makes.
				Sdk.getInstance().exit(GameActivity.This);
			}
		});
	}

	@Override
	public void destroy() {
		Sdk.getInstance().onDestroy(GameActivity.This);
	}

	@Override
	public String getSdkType() {
		// The channel name comes from the SDK's extras config; a null or empty value falls back to
		// GameSDKManager's type.
		String sdktype = Extend.getInstance().getExtrasConfig("yaogame_channelName");
		if(null==sdktype || sdktype.equals(""))
		{
			sdktype = GameSDKManager.getSDKType();
		}
		Log.e("Unity", "getSdkType:" + sdktype + ":" + Extend.getInstance().getChannelType());
		return sdktype;
	}

	@Override
	public String getPushKey() {
		// This integration has no push key, so an empty string is returned.
		return "";
	}

	@Override
	public void enterScene(String jsonMessage) {
		try {
			JSONObject json = new JSONObject(jsonMessage);
			String roleID = json.getString("roleId");
			int roleLevel = json.getInt("level");
			// The cached fields are written as they are parsed, so if a later key is missing,
			// balance may already be updated while guildName and vipLevel keep their old values.
			balance = json.getInt("diamond");
			String roleName = json.getString("roleName");
			guildName =  json.getString("guildName");
			vipLevel = json.getInt("vipLevel");
			String serverId = json.getString("serverId");
			String serverName = json.getString("serverName");
			Log.e("Unity", "enterScene->roleId:" + roleID + ",roleLevel:" + roleLevel + ",roleName:" + roleName + ",guildName:" + guildName + ",vipLevel:" + vipLevel + ",serverId:" + serverId + ",serverName:" + serverName + ",balance:" + balance);
				
				//创建数据对象
				GameRoleInfo gameRoleInfo = new GameRoleInfo();

				gameRoleInfo.setServerID(serverId);//游戏区服id
				gameRoleInfo.setServerName(serverName);//游戏区服名称

				gameRoleInfo.setGameRoleName(roleName);//游戏角色名称
				gameRoleInfo.setGameRoleID(roleID);//游戏角色id

				gameRoleInfo.setGameUserLevel(String.valueOf(roleLevel));//游戏角色等级
				gameRoleInfo.setVipLevel(String.valueOf(vipLevel)); //VIP等级
				gameRoleInfo.setGameBalance(String.valueOf(balance));//游戏中该角色货币余额
				gameRoleInfo.setPartyName(guildName); //游戏角色所属帮派/工会
				// enterScene and roleUpgrade pass false; createRole is the only caller that passes
				// true.
				User.getInstance().setGameRoleInfo(GameActivity.This, gameRoleInfo, false);
		} catch (JSONException e) {
			Log.e("Unity", "enterScene excetion:" + jsonMessage);
		}
	}

	@Override
	public void roleUpgrade(String jsonMessage) {
		try {
			JSONObject json = new JSONObject(jsonMessage);
			String serverId = json.getString("serverId");
			int roleLevel = json.getInt("level");
			// These locals shadow the vipLevel and guildName fields, so roleUpgrade never changes
			// the cache; only balance is read from it. "level" is read twice, once as int and once
			// as string.
			String vipLevel = json.getString("vipLevel");
			String level = json.getString("level");
			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			String serverName = json.getString("serverName");
			String guildName = json.getString("guildName");
			Log.e("Unity", "roleUpgrade->myUserId:" + myUserId + ",serverId:"
					+ serverId + ",level:" + level + ",roleId:" + roleId
					+ ",roleName:" + roleName + ",serverName:" + serverName);

			// 创建数据对象
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			
			gameRoleInfo.setServerID(serverId);
			gameRoleInfo.setServerName(serverName);

			gameRoleInfo.setGameRoleName(roleName);
			gameRoleInfo.setGameRoleID(roleId);

			gameRoleInfo.setGameUserLevel(String.valueOf(roleLevel));
			gameRoleInfo.setVipLevel(vipLevel); 
			gameRoleInfo.setGameBalance(String.valueOf(balance));
			gameRoleInfo.setPartyName(guildName); 
			User.getInstance().setGameRoleInfo(GameActivity.This, gameRoleInfo,
					false);
		} catch (JSONException e) {
			Log.e("Unity", "roleUpgrade excetion:" + jsonMessage);
		}
	}

	@Override
	public void createRole(String jsonMessage) {
		try {
			JSONObject json = new JSONObject(jsonMessage);
			String roleId = json.getString("roleId");
			String serverId = json.getString("serverId");
			String roleName = json.getString("roleName");
			String serverName = json.getString("serverName");
			Log.e("Unity", "createRole->myUserId:" + myUserId + ",serverId:"
					+ serverId + ",roleId:" + roleId + ",roleName:" + roleName
					+ ",serverName:" + serverName);
			
			// 创建数据对象
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			
			gameRoleInfo.setServerID(serverId);
			gameRoleInfo.setServerName(serverName);

			gameRoleInfo.setGameRoleName(roleName);
			gameRoleInfo.setGameRoleID(roleId);

			// A new role is always reported with level 1, VIP 0, balance 0 and no guild, and the
			// cached fields are left untouched.
			gameRoleInfo.setGameUserLevel("1");
			gameRoleInfo.setVipLevel("0"); 
			gameRoleInfo.setGameBalance("0");
			gameRoleInfo.setPartyName(""); 
			User.getInstance().setGameRoleInfo(GameActivity.This, gameRoleInfo,
					true);
		} catch (JSONException e) {
			Log.e("Unity", "createRole excetion:" + jsonMessage);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes activity results on so SDK screens started for a result get their reply.
		Sdk.getInstance().onActivityResult(GameActivity.This, requestCode, resultCode,
				data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void restart() {
		Sdk.getInstance().onRestart(GameActivity.This);
	}

	@Override
	public void start() {
		Sdk.getInstance().onStart(GameActivity.This);

	}

	@Override
	public void stop() {
		Sdk.getInstance().onStop(GameActivity.This);

	}

}
