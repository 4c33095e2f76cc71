/*
 * A title-less pass-through activity: on creation it tags its launching Intent with function code
 * 2070, hands it to Matrix.execute without a callback, and finishes at once.
 */
package com.lanberix.funcell.sdk.sll.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

public class WXEntryActivity extends Activity {


    @Override
	public void onCreate(Bundle savedInstanceState) {
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		super.onCreate(savedInstanceState);
		 Intent i = getIntent();
	        i.putExtra("function_code", 2070);
			Matrix.execute(this, i, null);
        finish();
	}

}
