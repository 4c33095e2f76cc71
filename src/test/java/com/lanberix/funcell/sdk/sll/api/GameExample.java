/*
 * Runs the whole adapter once, the way a game would use it, and prints instead of asserting. Every
 * 360 answer is supplied by hand through Matrix.lastCallback, so nothing leaves the machine.
 */
package com.lanberix.funcell.sdk.sll.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Bundle;

import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.lanberix123.PlatformInterface;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

/**
 * The game's part, run with: mvn -B test -Dtest=GameExample
 * A game activity starts the adapter, logs in (answering the stand-in's login screen with a
 * sample token) and starts a payment, printing what the game hears and what the 360 screen got.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void run() throws Exception {
		final CountDownLatch loggedIn = new CountDownLatch(1);
		// Set before the adapter is built. PlatformInterface drops any report that arrives while
		// no callback is set.
		PlatformInterface.setOnPlatformCallback(new PlatformInterface.OnPlatformCallback() {
			public void LoginSuccess(String accessToken, String uid, String userName, String extInfo, String sessionId) {
				System.out.println("game heard: LoginSuccess(" + accessToken + ", " + uid + ", " + userName + ", "
						+ extInfo + ", " + sessionId + ")");
				loggedIn.countDown();
			}

			public void LoginCancelNormal(int code) {
				System.out.println("game heard: LoginCancelNormal(" + code + ")");
			}

			public void PlatformToGameLogoutNormal() {
				System.out.println("game heard: PlatformToGameLogoutNormal()");
			}

			public void getOrderListFromSDK(String order) {
				System.out.println("game heard: getOrderListFromSDK(" + order + ")");
			}

			public void doPayCallback(String result) {
				System.out.println("game heard: doPayCallback(" + result + ")");
			}
		});
		// setup() runs create, start and resume, so the adapter gets a fully started activity.
		// LoginTest shows that building the adapter already calls Matrix.init.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		IThirdPlatform platform = new ThirdSdk(game);
		System.out.println("platform: " + platform.getPlatFormName() + " (" + platform.getPlatFormId() + ")");

		platform.doLogin();
		// An errno of 0 with an access_token counts as success. LoginTest shows the token arriving
		// as both accessToken and sessionId, with the other three values empty.
		Matrix.lastCallback.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"sample-token\"}}");
		// Waits at most five seconds for LoginSuccess. LoginTest also waits for success but reads
		// cancel reports at once. await's result is not checked, so the example goes on to pay
		// either way.
		loggedIn.await(5, TimeUnit.SECONDS);

		Bundle bundle = new Bundle();
		// PayTest shows 12.5 reaching the 360 request as amount "1250".
		bundle.putFloat("MONEY", 12.5f);
		bundle.putString("ORDER_STRING", "order-0001");
		bundle.putString("PAY_PLATFORM_UID", "player-42");
		bundle.putString("PAY_ITEM_STRING", "gem-pack");
		bundle.putString("PAY_ITEM_NAME", "Gem pack");
		bundle.putInt("PAY_ITEM_NUM", 1);
		platform.doPay(bundle);
		// Reads the request Matrix kept last. lastIntent stays at its old value, or null, when
		// doPay sends nothing, as PayTest shows after an expired token, so getExtras would then
		// throw.
		Bundle request = Matrix.lastIntent.getExtras();
		System.out.println("360 pay screen got: function_code=" + request.getInt("function_code") + ", amount="
				+ request.getString("amount") + ", rate=" + request.getString("rate") + ", app_name="
				+ request.getString("app_name") + ", app_order_id=" + request.getString("app_order_id"));
	}
}
