// Stand-in for the 360 game center SDK, a sign-in and billing service that can't be had here.
package com.qihoo.gamecenter.sdk.common;

/**
 * Receives the answer of a request that Matrix handed to the SDK.
 */
public interface IDispatcherCallback {
	void onFinished(String data);
}
