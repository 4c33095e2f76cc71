package com.lanberix.funcell.sdk.sll.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
	/**
	 * Shows a cancelable progress dialog; cancelling it calls listener.
	 */
	public static ProgressDialog show(Context context, String title, String message, DialogInterface.OnCancelListener listener) {
		return ProgressDialog.show(context, title, message, true, true, listener);
	}
}
