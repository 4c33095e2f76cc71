// Stand-in for the 360 game center SDK, a sign-in and billing service that can't be had here.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

/**
 * Keeps the last request and its callback so that a caller can answer as the SDK's screen would.
 * It never answers by itself, so nothing is paid unless a caller answers.
 */
public class Matrix {
	public static boolean started = false;
	public static Intent lastIntent;
	public static IDispatcherCallback lastCallback;

	public static void init(Activity activity) {
		started = true;
	}

	public static void destroy(Context context) {
		started = false;
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		lastIntent = intent;
		lastCallback = callback;
	}

	/**
	 * Like execute, and also starts the intent's screen.
	 */
	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		execute(context, intent, callback);
		context.startActivity(intent);
	}

	/**
	 * The meta-data QHOPENSDK_APPKEY of the app's manifest, or null.
	 */
	public static String getAppKey(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString("QHOPENSDK_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
