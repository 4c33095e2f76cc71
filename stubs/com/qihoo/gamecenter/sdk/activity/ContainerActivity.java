// Stand-in for the 360 game center SDK, a sign-in and billing service that can't be had here.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * The SDK's screen. It shows nothing: a caller answers for it through Matrix.lastCallback.
 */
public class ContainerActivity extends Activity {
}
