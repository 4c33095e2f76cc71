/*
 * Checks what a payment request carries and how each error_code in the answer maps to toasts, game
 * reports, and later payments being refused or allowed.
 */
package com.lanberix.funcell.sdk.sll.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.os.Bundle;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class PayTest extends GameTestBase {

	private void pay() {
		Bundle bundle = new Bundle();
		bundle.putFloat("MONEY", 12.5f);
		bundle.putString("ORDER_STRING", "order-1");
		bundle.putString("PAY_PLATFORM_UID", "uid-1");
		bundle.putString("PAY_ITEM_STRING", "item-1");
		bundle.putString("PAY_ITEM_NAME", "Gems");
		// Cleared first, so a refused payment shows as lastIntent staying null.
		Matrix.lastIntent = null;
		sdk.doPay(bundle);
	}

	@Test
	public void requestCarriesCentsConfigAndBundleAndSuccessQueriesOrder() {
		pay();
		Bundle extras = Matrix.lastIntent.getExtras();
		assertEquals(1025, extras.getInt("function_code"));
		// 12.5 times 100 gives the cents string "1250".
		assertEquals("1250", extras.getString("amount"));
		assertEquals("10", extras.getString("rate"));
		assertEquals("Funcell Game", extras.getString("app_name"));
		assertEquals("order-1", extras.getString("app_order_id"));
		assertEquals("uid-1", extras.getString("qihoo_user_id"));
		// PAY_PLATFORM_UID fills both qihoo_user_id and app_user_id.
		assertEquals("uid-1", extras.getString("app_user_id"));
		assertEquals("item-1", extras.getString("product_id"));
		assertTrue(extras.getBoolean("screen_orientation"));
		answer("{\"error_code\":0}");
		// Success is reported through getOrderListFromSDK with the game's order id, not through
		// doPayCallback.
		assertEquals("getOrderListFromSDK(order-1)", heard.poll());
		assertEquals("支付成功", toast());
	}

	@Test
	public void cancelAndFailureReportEmptyResult() {
		pay();
		answer("{\"error_code\":-1}");
		assertEquals("取消支付", toast());
		// Cancel and failure both report an empty result, which the queue shows as
		// "doPayCallback()". Only the toast tells them apart.
		assertEquals("doPayCallback()", heard.poll());
		answer("{\"error_code\":1}");
		assertEquals("支付失败", toast());
		assertEquals("doPayCallback()", heard.poll());
	}

	@Test
	public void expiredTokenLogsOutAndRefusesNextPay() {
		pay();
		answer("{\"error_code\":4010201}");
		assertEquals("PlatformToGameLogoutNormal()", heard.poll());
		pay();
		assertEquals("AccessToken已失效，请重新登录", toast());
		// After the expired-token answer, the next payment only toasts and sends no request.
		assertNull(Matrix.lastIntent);
	}

	@Test
	public void expiredQtRefusesPayUntilInProgressAnswer() {
		pay();
		answer("{\"error_code\":4009911}");
		assertEquals("PlatformToGameLogoutNormal()", heard.poll());
		pay();
		assertEquals("QT已失效，请重新登录", toast());
		assertNull(Matrix.lastIntent);
		// The test expects this error_code -2 answer to clear the refusal, so the next payment is
		// sent again.
		answer("{\"error_code\":-2}");
		assertEquals("支付进行中", toast());
		pay();
		assertEquals(1025, functionCode());
	}

	@Test
	public void malformedAnswerShowsErrorToast() {
		pay();
		answer("not json");
		assertEquals("严重错误！！接口返回数据格式错误！！", toast());
		// An unreadable answer shows an error toast and tells the game nothing.
		assertNull(heard.poll());
	}
}
