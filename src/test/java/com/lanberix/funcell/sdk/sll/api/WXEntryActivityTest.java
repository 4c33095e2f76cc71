/*
 * Checks that WXEntryActivity, once created, hands the intent it was started with to Matrix under
 * function code 2070, with its extras kept, and then finishes itself.
 */
package com.lanberix.funcell.sdk.sll.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	@Test
	public void handsItsIntentToMatrixAndFinishes() {
		Intent intent = new Intent().putExtra("wx_code", "abc");
		// create() alone is enough, because the hand-off and finish happen during onCreate.
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
		assertEquals(2070, Matrix.lastIntent.getIntExtra("function_code", -1));
		assertEquals("abc", Matrix.lastIntent.getStringExtra("wx_code"));
		assertTrue(activity.isFinishing());
	}
}
