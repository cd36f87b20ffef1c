/*
 * Echoes everything logged to standard output, so the QuickSDK, UnityPlayer and Unity lines appear
 * next to each "> line" echo and any "< result". Time moves only when the main looper is idled. It
 * idles two seconds for the 1000 ms splash stop, then one second after each call, so posted work
 * such as the 500 ms init success lands before the next line.
 */
package com.velvato.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.User;
import com.velvato.game.sdks.GameSDKInterface;
import com.velvato.game.sdks.GameSDKManager;
import com.velvato.game.sdks.SplashActivity;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the app under Robolectric as its Android host. Launches SplashActivity, lets the splash
 * end, creates the GameActivity it started, then plays Unity's part from the calls file (-Dcalls,
 * default calls.txt): one "method argument…" a line, called by name on the bridge; "logout" is the
 * player's logout at the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		GameSDKInterface sdk = GameSDKManager.getSDK();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
			// A limit of 2 keeps everything after the first space as one piece; a blank line gives
			// an empty name and is skipped.
			String[] call = line.trim().split(" ", 2);
			if (call[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			// The channel-side logout, not a bridge call; the name is still searched among the
			// bridge's methods below.
			if (call[0].equals("logout")) {
				User.getInstance().logout(game);
			}
			// getMethods includes inherited public methods, so every overload with this name is
			// invoked, each with its own argument split.
			for (Method method : sdk.getClass().getMethods()) {
				if (method.getName().equals(call[0])) {
					int count = method.getParameterCount();
					// The rest is split on single spaces with a limit equal to the parameter
					// count, so only the last argument can hold spaces. For example,
					// "facebookShare n c d my pic" gives n, c, d and "my pic". A name alone gives
					// one empty argument. Too few words, or a non-String parameter, makes invoke
					// throw IllegalArgumentException, which ends the run.
					Object result = method.invoke(sdk, (Object[]) (count == 0 ? new String[0]
							: (call.length > 1 ? call[1] : "").split(" ", count)));
					// Void methods return null and print nothing; getSdkType and getPushKey print
					// their String.
					if (result != null) {
						System.out.println("< " + result);
					}
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		// Shows whether a call such as quitGame or facebookShare has finished the activity.
		System.out.println("GameActivity finishing: " + game.isFinishing());
	}
}
