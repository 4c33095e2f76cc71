package com.lanberix.funcell.sdk.sll.api;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the app server, named by the meta-data APP_SERVER_URL of the app's manifest, for the user
 * of an access token. The answer reaches the listener on the UI thread, null on any failure, and
 * nothing reaches it after doCancel.
 */
public class QihooUserInfoTask {
	private volatile boolean mCancelled = false;

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(final Context context, final String accessToken, final String appKey,
			final QihooUserInfoListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				QihooUserInfo userInfo = null;
				try {
					String serverUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA).metaData.getString("APP_SERVER_URL");
					URL url = new URL(serverUrl + "?token=" + URLEncoder.encode(accessToken, "UTF-8") + "&appkey="
							+ URLEncoder.encode(appKey, "UTF-8"));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
						userInfo = QihooUserInfo.parseUserInfo(new JSONObject(scanner.useDelimiter("\\A").next()));
					} finally {
						connection.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final QihooUserInfo result = userInfo;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!mCancelled) {
							listener.onGotUserInfo(result);
						}
					}
				});
			}
		}).start();
	}

	public void doCancel() {
		mCancelled = true;
	}
}
