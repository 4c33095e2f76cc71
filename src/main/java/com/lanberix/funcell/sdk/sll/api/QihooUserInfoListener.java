package com.lanberix.funcell.sdk.sll.api;

public interface QihooUserInfoListener {
	/**
	 * Called on the UI thread; userInfo is null when the request failed.
	 */
	void onGotUserInfo(QihooUserInfo userInfo);
}
