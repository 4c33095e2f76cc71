/*
 * One network check. getActiveNetworkInfo returns null when no network is active, so the null test
 * makes offline report false instead of throwing.
 */
package com.lanberix.funcell.sdk.sll.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
	/**
	 * True when the active network is connected.
	 */
	public static boolean isNetAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
