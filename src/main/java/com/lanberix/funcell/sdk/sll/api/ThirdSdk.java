/*
 * Adapts the game's generic IThirdPlatform calls to the Matrix game-center SDK. It reads
 * orientation, exchange rate and game name from an XML asset, then turns login, payment, logout,
 * quit, forum and anti-addiction requests into Intents for ContainerActivity, dispatched through
 * Matrix. Results come back as JSON strings to IDispatcherCallback objects, which parse them and
 * report to the game through PlatformInterface's static methods. The constructor runs readConfig
 * before doInit so that mIsLandscape, mExchangeRate and mGameName are set before any request uses
 * them. Two static flags, cleared by the payment callback on token errors, block later payments
 * until something sets them back to true.
 */
package com.lanberix.funcell.sdk.sll.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanberix.funcell.common.sdk.api.IThirdPlatform;
import com.lanberix123.PlatformInterface;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ThirdSdk implements IThirdPlatform {
	private static final String TAG="ThirdSdk";

    private Activity mContext;
    /**
     * Written by the login and account-switch callbacks from data.access_token. It stays null
     * until a login result carries a token, and it is reset to null when a later result has none.
     */
    protected String mAccessToken = null;
    protected boolean mIsLandscape;
    private String mExchangeRate;
    private String mGameName;
    private boolean mIsTransparent;
    /**
     * Static, so every ThirdSdk instance shares it. mPayCallback sets it to false on result code
     * 4010201, and doSdkPay refuses to start a payment while it is false. A -2 payment result or
     * getUserInfo sets it back to true.
     */
    protected static boolean isAccessTokenValid = true;
    /**
     * Same pattern as isAccessTokenValid, but cleared on payment result code 4009911.
     */
    protected static boolean isQTValid = true;

    /**
     * readConfig must come first, because the orientation, rate and name fields it fills are read
     * by every later SDK request.
     */
    public ThirdSdk(Activity context){
        mContext=context;
        readConfig();
        doInit();
    }
    
    /**
     * Takes the channel element's attributes from the funcellconfig.xml asset and stores them in
     * the fields.
     */
    public void readConfig(){
    	try (InputStream file = mContext.getAssets().open("funcellconfig.xml")) {
    		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
    		DocumentBuilder builder=factory.newDocumentBuilder();
    		Document document=builder.parse(file);
    		Element root=document.getDocumentElement();
    		NodeList items=root.getChildNodes();
    		// Only direct children of the root are scanned. If the file has several channel
    		// elements, the last one overwrites the earlier values.
    		for(int i=0;i<items.getLength();i++){
    			Node item=items.item(i);
    			if(item.getNodeType()==Node.ELEMENT_NODE){
    				Element subElement=(Element)item;
    				if(subElement.getNodeName().equals("channel")){
    					// Only the exact text "true" sets the flag; any other attribute value
    					// leaves it false.
    					mIsLandscape=(subElement.getAttribute("isLandscape").equals("true"));
    					mExchangeRate=subElement.getAttribute("exchangeRate");
    					mGameName=subElement.getAttribute("gameName");
    					mIsTransparent=(subElement.getAttribute("isTransparent").equals("true"));
    				}
    			}
    		}
    	} catch (Exception e) {
    		// On any failure, such as a missing asset or malformed XML, the fields keep their
    		// defaults: false for the flags and null for the strings.
    		System.err.println(e);
    	}
    }

	@Override
	public void doInit() {
		// runOnUiThread runs the task at once when called on the UI thread and otherwise queues
		// it. Login, pay and quit use the same pattern because the SDK opens activities.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Matrix.init(mContext);
			}
		});
	}

	@Override
	public void doLogin() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doSdkLogin(mIsLandscape);
			}
		});
	}

	@Override
	public void doPay(final Bundle bundle) {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doSdkPay(bundle);
			}
		});
	}

	@Override
	public void doRegister() {

	}

	@Override
	public void doCenter(int index,String serverNum) {
	}

	@Override
	public void exitGame() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doSdkQuit(mIsLandscape);
			}
		});
	}

	@Override
	public void GameToPlatformLogout() {
		// Unlike login and pay, this is not posted to the UI thread; it runs on the caller's
		// thread.
		doSdkLogout();
	}

	@Override
	public void doFeedback() {

	}

	@Override
	public void doBBS() {
        doSdkBBS(mIsLandscape);
	}

	@Override
	public String getPlatFormName() {
		return "360";
	}

	@Override
	public int getPlatFormId() {
		return 111;
	}

	@Override
	public String getDownloadUrl() {
		return null;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onBackPressed() {
		// The back key opens the same quit dialog as exitGame instead of finishing the activity
		// directly.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doSdkQuit(mIsLandscape);
			}
		});
	}

	@Override
	public void onDestroy() {
		// The SDK is torn down before the game layer is told about the destroy.
		Matrix.destroy(mContext);
		PlatformInterface.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}
	
	/**
	 * 显示隐藏游戏Logo的回调函数
	 */
	private PlatformInterface.OnHideGmaeLogoCallback onHideGmaeLogoCallback;

    /**
     * Order id of the most recent doSdkPay call, which mPayCallback reads on success. A second
     * payment started before the first result arrives replaces it.
     */
    private String currentOrder = null;

	@Override
	public void TotalUI(String Message) {
	}

	@Override
	public void showLogo() {
		// When no callback has been registered, nothing happens.
		if(onHideGmaeLogoCallback != null){
			onHideGmaeLogoCallback.hideLogo();
		}
	}
	/**
	 * 设置显示隐藏游戏Logo的回调
	 */
	public void setOnHideGmaeLogoCallback(PlatformInterface.OnHideGmaeLogoCallback callback){
		onHideGmaeLogoCallback = callback;
	}
	
	@Override
	public void startCopyFiles() {

	}

	@Override
	public void doAntiAddictionQuery(String uid,String token) {
        // The incoming parameters arrive as (uid, token), but the SDK method takes (token, uid),
        // so the order is swapped here.
        doSdkAntiAddictionQuery(token, uid);
	}

	@Override
	public void doSdkStatistics() {
		
	}

	@Override
	public void doSdkNotifyZone() {
		
	}

	@Override
	public void doLevelChange() {
		
	}

	@Override
	public void doActivateStaticstics() {
		
	}

	@Override
	public void doIntoGameStaticstics() {
		
	}

	@Override
	public void doSdkOther(int index, String serverNum) {
		
	}

    /**
     * Receives the login result JSON. A cancel reports LoginCancelNormal(1); a parsed token
     * reports success; a missing token reports LoginCancelNormal(0).
     */
    private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            if (isCancelLogin(data)) {
                PlatformInterface.LoginCancelNormal(1);
                return;
            }
            Log.i(TAG, "data = " + data);
            parseUserInfoFromLoginResult(data);
            mAccessToken = parseAccessTokenFromLoginResult(data);
            if(!TextUtils.isEmpty(mAccessToken)){
				// LoginSuccess runs on a new worker thread rather than the callback's thread. The
				// token is passed as both the first and the last argument, with the three middle
				// arguments empty.
				new Thread(new Runnable() {
					@Override
					public void run() {
						PlatformInterface.LoginSuccess(mAccessToken, "", "", "", mAccessToken);
					}
				}).start();		
            }else{
            	PlatformInterface.LoginCancelNormal(0);
            }
        }
    };

    /**
     * Handles account-switch results the same way as mLoginCallback, but also shows a toast when
     * no token was found.
     */
    private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            if (isCancelLogin(data)) {
                PlatformInterface.LoginCancelNormal(1);
                return;
            }
            parseUserInfoFromLoginResult(data);
            mAccessToken = parseAccessTokenFromLoginResult(data);
            if(!TextUtils.isEmpty(mAccessToken)){
				new Thread(new Runnable() {
					@Override
					public void run() {
						PlatformInterface.LoginSuccess(mAccessToken, "", "", "", mAccessToken);
					}
				}).start();		
            }else{
            	PlatformInterface.LoginCancelNormal(0);
                Toast.makeText(mContext, "get access_token failed!", Toast.LENGTH_LONG).show();	
            }
        }
    };


    /**
     * Returns true only when the JSON parses and errno is -1 or absent; for example {"errno":0}
     * gives false. Unparseable data also gives false, so the caller goes on and tries to read a
     * token.
     */
    private boolean isCancelLogin(String data) {
        boolean result = true;
        try {
            JSONObject jsonRes = new JSONObject(data);
            int errno = jsonRes.optInt("errno", -1);
            if (-1 == errno ) {
                Log.i(TAG, "取消登录");
                Toast.makeText(mContext, "取消登录", Toast.LENGTH_LONG).show();
            } else
                result = false;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Walks data.user_login_res.data.accessinfo.user_me. If any level is missing, getJSONObject
     * throws and the method returns null.
     */
    private QihooUserInfo parseUserInfoFromLoginResult(String loginRes) {
        QihooUserInfo userInfo = null;
        try {
            JSONObject jsonRes = new JSONObject(loginRes);
            JSONObject jo_data = jsonRes.getJSONObject("data");
            JSONObject jo_user_login_res = jo_data.getJSONObject("user_login_res");
            JSONObject jo_data_data = jo_user_login_res.getJSONObject("data");
            JSONObject jo_accessinfo = jo_data_data.getJSONObject("accessinfo");
            JSONObject jo_user_me = jo_accessinfo.getJSONObject("user_me");
            userInfo = QihooUserInfo.parseUserInfo(jo_user_me);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Reads data.access_token. A missing key or bad JSON returns null, which the login callbacks
     * turn into LoginCancelNormal(0).
     */
    private String parseAccessTokenFromLoginResult(String loginRes) {
        String at = null;
        try {
            JSONObject jsonRes = new JSONObject(loginRes);
            JSONObject jo_data = jsonRes.getJSONObject("data");
            at = jo_data.getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return at;
    }



    
    private void getUserInfo(final QihooUserInfo info){
    	// Both validity flags are reset before the request, so a fresh user-info fetch re-enables
    	// payment.
    	isAccessTokenValid = true;
    	isQTValid = true;
    	final QihooUserInfoTask mUserInfoTask = QihooUserInfoTask.newInstance();
    	// Cancelling the progress dialog also cancels the pending request.
    	final ProgressDialog progress = ProgressUtil.show(mContext, "获取Qihoo UserInfo", "正在请求应用服务器,请稍候……", new DialogInterface.OnCancelListener() {
    		@Override
    		public void onCancel(DialogInterface dialog) {
    			if (mUserInfoTask != null) {
    				mUserInfoTask.doCancel();
    			}
    		}
    	});
    	mUserInfoTask.doRequest(mContext, mAccessToken, Matrix.getAppKey(mContext), new QihooUserInfoListener() {
    		@Override
    		public void onGotUserInfo(QihooUserInfo userInfo) {
    			progress.dismiss();
    			// The id is copied into the caller's object only when the server returns a valid
    			// user; otherwise the object is left unchanged and a toast is shown.
    			if (userInfo != null && userInfo.isValid()) {
    				info.setId(userInfo.getId());
    			} else {
    				Toast.makeText(mContext, "从应用服务器获取用户信息失败", Toast.LENGTH_LONG).show();
    			}
    		}
    	});
    }

    protected void doSdkLogin(boolean isLandScape) {
        Intent intent = getLoginIntent(isLandScape);
        // Login goes through Matrix.execute, whereas account switching goes through
        // Matrix.invokeActivity with its own callback.
        Matrix.execute(mContext, intent, mLoginCallback);
    }
    protected void doSdkSwitchAccount(boolean isLandScape) {
        Intent intent = getSwitchAccountIntent(isLandScape);
        Matrix.invokeActivity(mContext, intent, mAccountSwitchCallback);
    }
    private Intent getLoginIntent(boolean isLandScape) {
        // The login intent uses function code 257, shows a close icon and an auto-login switch,
        // and disables offline mode.
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtra("screen_orientation", isLandScape);
        intent.putExtra("function_code", 257);
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", false);
        intent.putExtra("show_autologin_switch", true);
        intent.putExtra("hide_wellcom",  false);
        intent.putExtra("ui_background_pictrue", "");
        intent.putExtra("ui_background_picture_in_assets", "");
        intent.putExtra("autologin_noui", false);
        intent.putExtra("show_dlg_on_failed_autologin", false);
        intent.putExtra("social_share_debug", true);
        return intent;
    }

    private Intent getSwitchAccountIntent(boolean isLandScape) {
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtra("screen_orientation", isLandScape);
        // The switch intent uses function code 258 and hides the close icon.
        intent.putExtra("function_code", 258);
        intent.putExtra("login_show_close_icon", false);
        intent.putExtra("support_offline", false);
        intent.putExtra("hide_wellcom",  false);
        intent.putExtra("ui_background_pictrue", "");
        intent.putExtra("ui_background_picture_in_assets",  "");
        return intent;
    }

    protected void doSdkLogout() {
        Intent intent = getLogoutIntent();
        // The game is told it is logged out whatever the result data says; the raw data is only
        // shown as a toast.
        Matrix.execute(mContext, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
                PlatformInterface.PlatformToGameLogoutNormal();
            }
        });
    }

    private Intent getLogoutIntent() {
        // Unlike the other intents, no target component is set; only the function code is added.
        Intent intent = new Intent();
        intent.putExtra("function_code", 265);
        return intent;
    }

    private boolean checkLoginInfo(final QihooUserInfo userInfo) {
    	return true;
    }

    protected void doSdkQuit(boolean isLandScape) {
        // The quit dialog intent uses function code 2050 with the configured orientation; the
        // answer arrives in mQuitCallback.
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2050);
        bundle.putString("ui_background_pictrue", "");
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);

        Matrix.invokeActivity(mContext, intent, mQuitCallback);
    }
  //退出接口回调通知
  	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
  		@Override
  		public void onFinished(String data) {
  			try {
  				JSONObject jsonRes = new JSONObject(data);
  				int which = jsonRes.optInt("which", -1);
  				String label = jsonRes.optString("label");
  				Log.i(TAG, "按钮标识：" + which + "，按钮描述:" + label);

  				// A which value of 0 returns to the game. Any other value, including -1 when the
  				// key is missing, finishes the activity and ends the process.
  				switch (which) {
  				case 0:
  					break;
  				default:
  					//退出游戏
                    mContext.finish();
  					// The process is killed right after finish(), so later lifecycle code in the
  					// game may not run.
  					android.os.Process.killProcess(android.os.Process.myPid());
  					break;
  				}
  			} catch (Exception e) {
  				e.printStackTrace();
  			}
  		}
  	};
  	
  	protected void doSdkRealNameRegister(final String qid, boolean isLandScape) {
  		Intent intent = getRealNameRegisterIntent(isLandScape, qid);
  		// The callback ignores the registration result.
  		Matrix.invokeActivity(mContext, intent, new IDispatcherCallback() {
  			@Override
  			public void onFinished(String data) {

  			}
  		});
  	}
  	
  	private Intent getRealNameRegisterIntent(boolean isLandScape, String qihooUserId) {
  		Bundle bundle = new Bundle();
  		bundle.putBoolean("screen_orientation", isLandScape);
  		bundle.putString("qihoo_user_id", qihooUserId);
  		bundle.putString("ui_background_pictrue", "");
  		bundle.putInt("function_code", 260);
  		Intent intent = new Intent(mContext, ContainerActivity.class);
  		intent.putExtras(bundle);
  		return intent;
  	}
  	
    /**
     * Queries the age status for qid. It shows error_msg on a nonzero error_code; on success it
     * reads content.ret[0].status.
     */
    public void doSdkAntiAddictionQuery(final String accessToken, final String qid) {
        Intent intent = getAntiAddictionIntent(accessToken, qid);
        Matrix.execute(mContext, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                // Empty or null result data produces no message at all.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject resultJson = new JSONObject(data);
                        // A missing error_code reads as 0 and is treated as success.
                        int errorCode = resultJson.optInt("error_code");
                        if (0 != errorCode) {
                            String errorMsg = resultJson.optString("error_msg");
                            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSONObject contentData = resultJson
                                .getJSONObject("content");

                        if (null != contentData) {
                            JSONArray retData = contentData
                                    .getJSONArray("ret");
                            // Only the first entry of ret is examined.
                            if (null != retData && retData.length() > 0) {
                                int status = retData
                                        .getJSONObject(0)
                                        .optInt("status");
                                switch (status) {
                                case 2: {
                                    Toast.makeText(mContext, "查询结果:已成年",Toast.LENGTH_LONG).show();
                                }
                                    break;
                                case 1: {
                                    Toast.makeText(mContext, "查询结果:未成年",Toast.LENGTH_LONG).show();
                                }
                                    break;
                                // Status 0 means the user has no record. Besides showing a toast,
                                // it opens the real-name registration screen for the same qid.
                                case 0: {
                                    Toast.makeText(mContext, "查询结果:无此用户数据",Toast.LENGTH_LONG).show();
                                    // 发起实名注册
                                    doSdkRealNameRegister(qid, mIsLandscape);
                                }
                                    break;

                                default:
                                    break;
                                }
                                // The method returns after any status, including unknown ones, so
                                // the failure toast below is skipped.
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached when ret is empty or when the JSON cannot be parsed or lacks content
                    // or ret.
                    Toast.makeText(mContext, "查询出现异常", Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    
    private Intent getAntiAddictionIntent(String token, String qid) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", token);
        bundle.putString("qihoo_user_id", qid);
        bundle.putInt("function_code", 2052);
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    protected void doSdkBBS(boolean isLandScape) {
        // When no network is available, only a toast is shown; otherwise the forum screen opens
        // with no result callback.
        if(!Utils.isNetAvailable(mContext)){
            Toast.makeText(mContext, "网络不可用",Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = getBBSIntent(isLandScape);
            Matrix.invokeActivity(mContext, intent, null);
        }
    }
    
    private Intent getBBSIntent(boolean isLandScape) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 2049);
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    /**
     * Copies each QihooPayInfo field into an extra of the same meaning and sets function code
     * 1025. The amount stays the string built in doSdkPay.
     */
    protected Intent getPayIntent(boolean isLandScape, QihooPayInfo payInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putString("qihoo_user_id", payInfo.getQihooUserId());
        bundle.putString("amount", payInfo.getMoneyAmount());
        bundle.putString("rate", payInfo.getExchangeRate());
        bundle.putString("product_name", payInfo.getProductName());
        bundle.putString("product_id", payInfo.getProductId());
        bundle.putString("notify_uri", payInfo.getNotifyUri());
        bundle.putString("app_name", payInfo.getAppName());
        bundle.putString("app_user_name", payInfo.getAppUserName());
        bundle.putString("app_user_id", payInfo.getAppUserId());
        bundle.putString("app_ext_1", payInfo.getAppExt1());
        bundle.putString("app_ext_2", payInfo.getAppExt2());
        bundle.putString("app_order_id", payInfo.getAppOrderId());
        bundle.putInt("function_code", 1025);
        Intent intent = new Intent(mContext, ContainerActivity.class);
        intent.putExtras(bundle);
       
        return intent;
    }
    
    /**
     * 360支付业务
     */

    protected void doSdkPay(Bundle bundle) {
    	// Both checks run before any bundle field is read, so a payment after a token error stops
    	// here until a -2 result or getUserInfo resets the flags.
    	if(!isAccessTokenValid){
    		Toast.makeText(mContext, "AccessToken已失效，请重新登录", Toast.LENGTH_SHORT).show(); 
    		return ;
    	}
    	if(!isQTValid){
    		Toast.makeText(mContext, "QT已失效，请重新登录", Toast.LENGTH_SHORT).show(); 
    		return ;
    	}
    	
        String ext_dat = bundle.getString("STRING_EXT_DATA");
        float moneyAmount = bundle.getFloat("MONEY");
        String order = bundle.getString("ORDER_STRING");
        String itemID = bundle.getString("PAY_ITEM_STRING");
        String callBackUrl = bundle.getString("PAY_CALLBACK_URL");
        String itemName = bundle.getString("PAY_ITEM_NAME");
        int itemNum = bundle.getInt("PAY_ITEM_NUM");
        String userId = bundle.getString("PAY_PLATFORM_UID");

        // Converts the float amount to hundredths, truncated toward zero: MONEY 6.5 becomes 650,
        // which goes out as the string "650".
        int money = (int) (moneyAmount * 100);
        // Saved so that mPayCallback can report this order when the SDK answers with success.
        this.currentOrder = order;
        Log.i(TAG, "moneyAmount = " + moneyAmount + " , itemID = " + itemID + " , order = " + order
                + " , itemName = " + itemName + " , itemNum = " + itemNum + ", money=" + money + " , ext_dat = "
                + ext_dat);
        QihooPayInfo payInfo = new QihooPayInfo();
        payInfo.setQihooUserId(userId);
        payInfo.setMoneyAmount(money + "");
        payInfo.setExchangeRate(mExchangeRate);
        payInfo.setProductName(itemName);
        payInfo.setProductId(itemID);
        payInfo.setNotifyUri(callBackUrl);
        payInfo.setAppName(mGameName);
        // The platform uid fills the Qihoo user id, the app user name and the app user id alike.
        payInfo.setAppUserName(userId);
        payInfo.setAppUserId(userId);
        payInfo.setAppExt1("");
        payInfo.setAppExt2("");
        payInfo.setAppOrderId(order);
        Intent intent = getPayIntent(mIsLandscape, payInfo);
        intent.putExtra("function_code", 1025);
        Matrix.invokeActivity(mContext, intent, mPayCallback);
    }
    
    /**
     * Dispatches on error_code. On 0, the saved order is sent to getOrderListFromSDK; on -1 or 1,
     * doPayCallback("") is called; on 4010201 or 4009911, a validity flag is cleared and the game
     * is logged out.
     */
    protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            if (!TextUtils.isEmpty(data)) {
                boolean isCallbackParseOk = false;
                try {
                    JSONObject json = new JSONObject(data);
                    int errorCode = json.optInt("error_code");
                    // Set right after parsing, so any well-formed JSON counts as parsed, even one
                    // with an unknown code. Only malformed JSON leads to the error toast at the
                    // end.
                    isCallbackParseOk = true;
                    switch (errorCode) {
                    case 0:
                        Log.i(TAG, "支付成功");
                        // currentOrder is read here, so it holds whichever order doSdkPay stored
                        // last.
                        PlatformInterface.getOrderListFromSDK(currentOrder);
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Log.i(TAG, "取消支付");
                        Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
                        PlatformInterface.doPayCallback("");
                        break;
                    case 1:
                        Log.i(TAG, "支付失败");
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        PlatformInterface.doPayCallback("");
                        break;
                    case -2:
                        Log.i(TAG, "支付进行中");
                        // An in-progress result re-enables both flags without notifying the game.
                        isAccessTokenValid = true;
                        isQTValid = true;
                        Toast.makeText(mContext, "支付进行中", Toast.LENGTH_SHORT).show();
                        break;
                        
                    // AccessToken 失效
                    case 4010201:
                    	 isAccessTokenValid = false;
                    	 Toast.makeText(mContext, "AccessToken已失效，请重新登录", Toast.LENGTH_SHORT).show(); 
                    	 PlatformInterface.PlatformToGameLogoutNormal();
                    	 break;
                    // QT 失效
                    case 4009911:	
                    	 isQTValid = false;
                    	 Toast.makeText(mContext, "QT已失效，请重新登录", Toast.LENGTH_SHORT).show(); 
                    	 PlatformInterface.PlatformToGameLogoutNormal();
                    	 break;
                    // Unknown codes are ignored silently, with no toast and no callback to the
                    // game.
                    default:
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!isCallbackParseOk) {
                    Toast.makeText(mContext, "严重错误！！接口返回数据格式错误！！", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

}
