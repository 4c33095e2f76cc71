/*
 * Checks the exit, logout, forum, anti-addiction and logo paths. Each test opens a screen, answers
 * it for the 360 side, and checks the request's function code, toasts, reports, activity state and
 * process kill.
 */
package com.lanberix.funcell.sdk.sll.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class ScreensTest extends GameTestBase {

	@Test
	public void exitKeepsGameOnButtonZero() {
		sdk.exitGame();
		assertEquals(2050, functionCode());
		assertEquals(ContainerActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		answer("{\"which\":0}");
		// An answer with "which" equal to 0 leaves the game running: the activity is not finishing
		// and the process is not killed.
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backPressedOtherButtonEndsGame() {
		sdk.onBackPressed();
		assertEquals(2050, functionCode());
		// Any other "which" finishes the activity and kills the process. ShadowProcess records the
		// kill instead of doing it.
		answer("{\"which\":1}");
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void logoutShowsAnswerAndTellsGame() {
		sdk.GameToPlatformLogout();
		assertEquals(265, functionCode());
		// The logout answer's text is toasted as it is, and the game then hears a logout.
		answer("logged out");
		assertEquals("logged out", toast());
		assertEquals("PlatformToGameLogoutNormal()", heard.poll());
	}

	@Test
	public void forumNeedsNetwork() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that the connection can be restored after going offline.
		NetworkInfo connected = manager.getActiveNetworkInfo();
		// A null active network makes Utils.isNetAvailable false, so doBBS only toasts and sends
		// nothing.
		shadowOf(manager).setActiveNetworkInfo(null);
		sdk.doBBS();
		assertEquals("网络不可用", toast());
		assertNull(Matrix.lastIntent);
		shadowOf(manager).setActiveNetworkInfo(connected);
		sdk.doBBS();
		assertEquals(2049, functionCode());
	}

	@Test
	public void antiAddictionStatuses() {
		sdk.doAntiAddictionQuery("uid-1", "tok-1");
		assertEquals(2052, functionCode());
		assertEquals("tok-1", Matrix.lastIntent.getStringExtra("access_token"));
		assertEquals("uid-1", Matrix.lastIntent.getStringExtra("qihoo_user_id"));
		// Statuses 2, 1 and 0 map to three different toasts.
		answer("{\"content\":{\"ret\":[{\"status\":2}]}}");
		assertEquals("查询结果:已成年", toast());
		answer("{\"content\":{\"ret\":[{\"status\":1}]}}");
		assertEquals("查询结果:未成年", toast());
		answer("{\"content\":{\"ret\":[{\"status\":0}]}}");
		assertEquals("查询结果:无此用户数据", toast());
		// After status 0, the adapter sends a new request with code 260 for the same user.
		assertEquals(260, functionCode());
		assertEquals("uid-1", Matrix.lastIntent.getStringExtra("qihoo_user_id"));
	}

	@Test
	public void antiAddictionErrors() {
		sdk.doAntiAddictionQuery("uid-1", "tok-1");
		// A nonzero error_code toasts error_msg as it is. An answer without content toasts a
		// generic error.
		answer("{\"error_code\":1,\"error_msg\":\"bad token\"}");
		assertEquals("bad token", toast());
		answer("{\"ret\":[]}");
		assertEquals("查询出现异常", toast());
	}

	@Test
	public void destroyStopsMatrixAndGameHearsNothingMore() {
		sdk.GameToPlatformLogout();
		// onDestroy stops Matrix and drops the game's callback, so the late answer to the earlier
		// logout reaches no one.
		sdk.onDestroy();
		assertFalse(Matrix.started);
		answer("logged out");
		assertNull(heard.poll());
	}

	@Test
	public void showLogoCallsGameOnceSet() {
		// An array, so the lambda can change the count.
		final int[] hidden = { 0 };
		// Before a hide callback is set, showLogo does nothing. Only the second call counts, which
		// leaves hidden[0] at 1.
		sdk.showLogo();
		((ThirdSdk) sdk).setOnHideGmaeLogoCallback(() -> hidden[0]++);
		sdk.showLogo();
		assertEquals(1, hidden[0]);
	}
}
