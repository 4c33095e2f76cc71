/*
 * The one contract the game holds for a channel adapter, so game code can log in, pay, open the
 * platform's screens and forward its activity's lifecycle and results without knowing the channel.
 * Most calls return nothing: as the tests show for ThirdSdk, outcomes reach the game later through
 * PlatformInterface callbacks.
 */
package com.lanberix.funcell.common.sdk.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What the game calls on a channel's SDK adapter: login, pay, the platform's screens and the
 * activity's lifecycle.
 */
public interface IThirdPlatform {
	void doInit();

	void doLogin();

	/**
	 * The tests put the amount as a float under MONEY, and the order, user and item strings under
	 * ORDER_STRING, PAY_PLATFORM_UID, PAY_ITEM_STRING and PAY_ITEM_NAME.
	 */
	void doPay(Bundle bundle);

	void doRegister();

	void doCenter(int index, String serverNum);

	void exitGame();

	void GameToPlatformLogout();

	void doFeedback();

	void doBBS();

	String getPlatFormName();

	int getPlatFormId();

	String getDownloadUrl();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onBackPressed();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onSaveInstanceState(Bundle outState);

	void onNewIntent(Intent intent);

	void TotalUI(String Message);

	void showLogo();

	void startCopyFiles();

	void doAntiAddictionQuery(String uid, String token);

	void doSdkStatistics();

	void doSdkNotifyZone();

	void doLevelChange();

	void doActivateStaticstics();

	void doIntoGameStaticstics();

	void doSdkOther(int index, String serverNum);
}
