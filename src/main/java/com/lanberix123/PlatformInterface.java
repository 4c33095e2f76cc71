package com.lanberix123;

/**
 * Connects the channel adapter to the game: each report is handed on unchanged to the callback
 * that the game sets. Nothing happens while none is set.
 */
public class PlatformInterface {

	/**
	 * 显示隐藏游戏Logo的回调
	 */
	public interface OnHideGmaeLogoCallback {
		void hideLogo();
	}

	/**
	 * What the game hears from the platform.
	 */
	public interface OnPlatformCallback {
		void LoginSuccess(String accessToken, String uid, String userName, String extInfo, String sessionId);

		void LoginCancelNormal(int code);

		void PlatformToGameLogoutNormal();

		void getOrderListFromSDK(String order);

		void doPayCallback(String result);
	}

	private static volatile OnPlatformCallback onPlatformCallback;

	public static void setOnPlatformCallback(OnPlatformCallback callback) {
		onPlatformCallback = callback;
	}

	public static void LoginSuccess(String accessToken, String uid, String userName, String extInfo, String sessionId) {
		OnPlatformCallback callback = onPlatformCallback;
		if (callback != null) {
			callback.LoginSuccess(accessToken, uid, userName, extInfo, sessionId);
		}
	}

	public static void LoginCancelNormal(int code) {
		OnPlatformCallback callback = onPlatformCallback;
		if (callback != null) {
			callback.LoginCancelNormal(code);
		}
	}

	public static void PlatformToGameLogoutNormal() {
		OnPlatformCallback callback = onPlatformCallback;
		if (callback != null) {
			callback.PlatformToGameLogoutNormal();
		}
	}

	public static void getOrderListFromSDK(String order) {
		OnPlatformCallback callback = onPlatformCallback;
		if (callback != null) {
			callback.getOrderListFromSDK(order);
		}
	}

	public static void doPayCallback(String result) {
		OnPlatformCallback callback = onPlatformCallback;
		if (callback != null) {
			callback.doPayCallback(result);
		}
	}

	/**
	 * Lets go of the game's callback.
	 */
	public static void onDestroy() {
		onPlatformCallback = null;
	}
}
