/*
 * Splash screen. It shows the splash layout and initialises the speech SDK with an app id string.
 * After a two-second delay on the shared handler, it opens LoginUser and finishes itself, so Back
 * does not return to it.
 */
package com.example.trudgetalk;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.cloud.SpeechUtility;

public class EnterActivity extends BaseActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.splashscreen);
	    // 应用程序入口处调用
	    SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
	
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent it=new Intent();
				it.setClass(EnterActivity.this, LoginUser.class);
				startActivity(it);
				finish();
				
			}
		}, 2000);
	}
}
