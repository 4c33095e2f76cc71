package com.lanberix.funcell.sdk.sll.api;

import org.json.JSONObject;

import android.text.TextUtils;

/**
 * The 360 user that a login or the app server names.
 */
public class QihooUserInfo {
	private String id;

	/**
	 * Reads "id"; a missing id leaves the user invalid.
	 */
	public static QihooUserInfo parseUserInfo(JSONObject json) {
		QihooUserInfo userInfo = new QihooUserInfo();
		userInfo.setId(json.optString("id"));
		return userInfo;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
