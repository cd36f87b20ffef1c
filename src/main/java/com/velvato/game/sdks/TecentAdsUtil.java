/*
 * Builds a URL from the tencent_ads_url meta-data by appending the device's IPv4 address,
 * ANDROID_ID and the game_name meta-data as query parameters. It requests that URL once on a new
 * thread and logs the HTTP status or the exception under tag Unity. The URL is built on the
 * calling thread, so a SocketException from listing interfaces reaches the caller, while network
 * failures stay on the worker thread.
 */
package com.velvato.game.sdks;

import android.app.Activity;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.velvato.game.GameActivity;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;

/**
 * Reports the game's launch to the Tencent ads server at meta-data tencent_ads_url.
 */
public class TecentAdsUtil {
	private Activity activity;

	public TecentAdsUtil(Activity activity) {
		this.activity = activity;
	}

	/** The device's IPv4 address, a non-loopback one when there is one. */
	private String getIpAddress() throws SocketException {
		String ip = "";
		for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
				if (address instanceof Inet4Address && (ip.equals("") || !address.isLoopbackAddress())) {
					ip = address.getHostAddress();
				}
			}
		}
		return ip;
	}

	public void getToTencentAds() throws SocketException {
		final String url = Uri.parse(GameActivity.getMetaValue("tencent_ads_url")).buildUpon()
				.appendQueryParameter("ip", getIpAddress())
				.appendQueryParameter("android_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID))
				.appendQueryParameter("game_name", GameActivity.getMetaValue("game_name"))
				.build().toString();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The connection is a default GET, and getResponseCode sends it and waits for
					// the reply; the body is never read.
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					Log.e("Unity", "tencentAds " + url + " response:" + connection.getResponseCode());
					connection.disconnect();
				} catch (Exception e) {
					Log.e("Unity", "tencentAds " + url + " exception:" + e.toString());
				}
			}
		}).start();
	}
}
