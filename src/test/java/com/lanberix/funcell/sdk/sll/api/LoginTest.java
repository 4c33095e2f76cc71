/*
 * Checks the login and switch-account paths. Building the adapter starts Matrix, and each request
 * carries its function code. Every kind of answer then maps to a game report, and sometimes to a
 * toast.
 */
package com.lanberix.funcell.sdk.sll.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class LoginTest extends GameTestBase {
	private static final String TOKEN_ANSWER = "{\"errno\":0,\"data\":{\"access_token\":\"tok\"}}";

	@Test
	public void startInitsMatrixAndLoginReportsToken() throws Exception {
		assertTrue(Matrix.started);
		sdk.doLogin();
		assertEquals(257, functionCode());
		assertTrue(Matrix.lastIntent.getBooleanExtra("screen_orientation", false));
		answer(TOKEN_ANSWER);
		// The token fills both the first and the last slot of LoginSuccess. The success report is
		// awaited with a timeout, unlike the cancel reports below.
		assertEquals("LoginSuccess(tok,,,,tok)", heard.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void errnoMinusOneOrMissingCancels() {
		sdk.doLogin();
		answer("{\"errno\":-1}");
		assertEquals("取消登录", toast());
		// An errno of -1 and an answer with no errno both report code 1. Only the first answer's
		// toast is checked.
		assertEquals("LoginCancelNormal(1)", heard.poll());
		// The same callback answers twice, because Matrix keeps it until the next request.
		answer("{}");
		assertEquals("LoginCancelNormal(1)", heard.poll());
	}

	@Test
	public void noTokenOrMalformedAnswerCancelsWithZero() {
		sdk.doLogin();
		answer("{\"errno\":0,\"data\":{}}");
		assertEquals("LoginCancelNormal(0)", heard.poll());
		answer("not json");
		assertEquals("LoginCancelNormal(0)", heard.poll());
		// On plain login, a missing token or unreadable JSON reports code 0 and shows no toast.
		assertNull(toast());
	}

	@Test
	public void switchAccountOpensItsScreenAndReports() throws Exception {
		((ThirdSdk) sdk).doSdkSwitchAccount(true);
		assertEquals(258, functionCode());
		// Switch account starts the 360 screen itself, which the test sees as the next activity
		// started.
		assertEquals(ContainerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		answer("{\"errno\":0,\"data\":{}}");
		assertEquals("LoginCancelNormal(0)", heard.poll());
		// Unlike plain login, switch account shows a toast when the token is missing.
		assertEquals("get access_token failed!", toast());
		answer(TOKEN_ANSWER);
		assertEquals("LoginSuccess(tok,,,,tok)", heard.poll(5, TimeUnit.SECONDS));
	}
}
