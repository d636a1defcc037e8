/*
 * Login screen. If the saved settings have autologin set, it copies the saved user id into
 * MyAuraApplication.userid and goes straight to MyCenterActivity without setting a layout.
 * Otherwise it checks the input, sends the credentials through UserClient on a background task,
 * and on status 1 takes the user id from "data". It then asks whether to log in automatically next
 * time. Either answer opens MyCenterActivity, but only confirming saves userid and autologin.
 */
package com.example.trudgetalk;

import Talk.Client.UserClient;
import Talk.setting.AppSetting;
import Talk.setting.SettingInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.trudgetalk.application.MyAuraApplication;

import org.json.JSONObject;

public class LoginUser extends BaseActivity{
	private Button reguser; //注册按钮
	private EditText et_username;//用户名
	private EditText et_userpwd; //密码
	private Button btn_login; //登录
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSetting appsetting=new AppSetting(this);
		SettingInfo info =appsetting.getSetting();
		// Finishing right after starting the next screen keeps this one out of the back stack.
		if(info.isAutologin()){
			Intent it =new Intent();
			it.setClass(LoginUser.this, MyCenterActivity.class);
			MyAuraApplication.userid=info.getUserid();
			startActivity(it);
		    finish();
		}else{
			setContentView(R.layout.loginuser_activity);
			// The layout must be set before this call, because it looks up the title-bar views.
			initTitleview();
			tx_title.setText("登录");
			reguser=(Button) findViewById(R.id.btn_reg);
			reguser.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it=new Intent();
					it.setClass(LoginUser.this, RegUserAvtivity.class);
					startActivity(it);
				}
			});
			et_username=(EditText) findViewById(R.id.et_username);
			et_userpwd=(EditText) findViewById(R.id.et_userpwd);
			btn_login=(Button) findViewById(R.id.btn_login);
			btn_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Input is trimmed. The username needs at least 1 character and the password
					// at least 6, so "abc12" (5) is rejected. Only the first failing field gets an
					// error.
					if(et_username.getText().toString().trim().length()<1){
						et_username.setError("用户名不能为空!");
					}else if(et_userpwd.getText().toString().trim().length()<6){
						et_userpwd.setError("密码不能小于6位!");
					}else{
						doAnysTask(new onAsynTaskCallBack() {
							
							@Override
							public void onProcessd(Object obj) {
								// A null result stops here without any message.
								if(obj!=null){
									 try {
										 JSONObject json=(JSONObject) obj;
										 // Status 1 means success, and any other status shows a
										 // generic failure. A non-JSON result or missing key
										 // throws into the catch, which only logs.
										 if(json.getInt("status")==1){
											 // Declared final so the dialog callbacks below can
											 // capture it.
											 final int userid =json.getInt("data");
											 MyAuraApplication.userid=userid;
											 openDialog("登录成功", "是否需要下次自动登录", "确定", "取消", null, new onDialogCallBack() {
												
												@Override
												public void onBtn2CallBack() {
													// "Cancel" still logs in for this session but saves
													// nothing, so the next launch shows this form again.
													Intent it=new Intent();
													it.setClass(LoginUser.this, MyCenterActivity.class);
													startActivity(it);
													finish();
													
												}
												
												@Override
												public void onBtn1CallBack() {
													// Starts from the stored settings so that isfirst,
													// lat and lon keep their values when updata rewrites
													// all five keys.
													AppSetting appsetting=new AppSetting(LoginUser.this);
													SettingInfo info =appsetting.getSetting();
													info.setUserid(userid);
													info.setAutologin(true);
													appsetting.updata(info);
													MyAuraApplication.userid=info.getUserid();
													Intent it =new Intent();
													it.setClass(LoginUser.this, MyCenterActivity.class);
													startActivity(it);
												    finish();
												}
											});
										 }else{
											 openDialog("登录失败");
										 }
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							
							@Override
							public Object onBackground() {
								// The same trimmed text that passed the checks is what gets sent.
								return UserClient.LoginUser(et_username.getText().toString().trim(), et_userpwd.getText().toString().trim());
							}
						});
						
					}
				}
			});
		}
	}

}
