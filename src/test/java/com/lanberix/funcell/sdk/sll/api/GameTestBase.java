/*
 * Shared setup for the adapter tests. Before each test it resets the static state that would
 * otherwise carry one test's token flags or last request into the next. It then records every game
 * report as a string and builds the adapter. Subclasses drive sdk, answer for the 360 screen, and
 * inspect functionCode, toast and heard.
 */
package com.lanberix.funcell.sdk.sll.api;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.lanberix123.PlatformInterface;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

/**
 * A game activity with the adapter, as the game joins it: what the game hears is queued in
 * heard, and answer() replies as the 360 screen would to the last request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected Activity activity;
	protected IThirdPlatform sdk;
	/**
	 * A blocking queue, so tests can poll with a timeout for reports that arrive later. A plain
	 * poll returns null when nothing was heard.
	 */
	protected final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

	@Before
	public void startGame() {
		// PayTest shows that expired-token answers clear these flags and refuse later payments, so
		// each test must start with both set to true.
		ThirdSdk.isAccessTokenValid = true;
		ThirdSdk.isQTValid = true;
		Matrix.lastIntent = null;
		Matrix.lastCallback = null;
		Matrix.started = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformInterface.setOnPlatformCallback(new PlatformInterface.OnPlatformCallback() {
			public void LoginSuccess(String accessToken, String uid, String userName, String extInfo, String sessionId) {
				// Each value is joined with commas. Empty strings vanish between them, so
				// "tok","","","","tok" becomes "LoginSuccess(tok,,,,tok)".
				heard.add("LoginSuccess(" + String.join(",", accessToken, uid, userName, extInfo, sessionId) + ")");
			}

			public void LoginCancelNormal(int code) {
				heard.add("LoginCancelNormal(" + code + ")");
			}

			public void PlatformToGameLogoutNormal() {
				heard.add("PlatformToGameLogoutNormal()");
			}

			public void getOrderListFromSDK(String order) {
				heard.add("getOrderListFromSDK(" + order + ")");
			}

			public void doPayCallback(String result) {
				heard.add("doPayCallback(" + result + ")");
			}
		});
		sdk = new ThirdSdk(activity);
	}

	protected void answer(String data) {
		// Answers the last request. This throws if no request has been made since setup cleared
		// lastCallback.
		Matrix.lastCallback.onFinished(data);
	}

	protected int functionCode() {
		// Gives -1 when there is no function_code extra.
		return Matrix.lastIntent.getIntExtra("function_code", -1);
	}

	protected String toast() {
		// Null when no toast has been shown, which tests check with assertNull.
		return ShadowToast.getTextOfLatestToast();
	}
}
