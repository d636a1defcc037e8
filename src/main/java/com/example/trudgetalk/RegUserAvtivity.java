/*
 * Registration screen. It checks the username and password with the same rules as login and sends
 * them through UserClient.RegUser on a background task. On status 1 it shows a success dialog and
 * closes. Other statuses show the server's message. The title bar's left button closes the screen.
 */
package com.example.trudgetalk;

import Talk.Client.UserClient;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONObject;

public class RegUserAvtivity extends BaseActivity{
	private Button reguser; //注册按钮
	private EditText et_username;//用户名
	private EditText et_userpwd; //密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reguser_activity);
		initTitleview();
		tx_title.setText("注册");
		// The left button is shown here, and its click finishes the activity.
		btn_leftbutton.setVisibility(View.VISIBLE);
		btn_leftbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		et_username=(EditText) findViewById(R.id.et_username);
		et_userpwd=(EditText) findViewById(R.id.et_userpwd);
		reguser=(Button) findViewById(R.id.btn_reg);
		reguser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed username must be non-empty and trimmed password at least 6 characters;
				// only the first failing field is marked.
				if(et_username.getText().toString().trim().length()<1){
					et_username.setError("用户名不能为空!");
				}else if(et_userpwd.getText().toString().trim().length()<6){
					et_userpwd.setError("密码不能小于6位!");
				}else{
					doAnysTask(new onAsynTaskCallBack() {
						
						@Override
						public void onProcessd(Object obj) {
							// A null result shows nothing. A result that is not JSON or lacks a
							// key is only logged in the catch.
							if(obj!=null){
								 try {
									 JSONObject json=(JSONObject) obj;
									 if(json.getInt("status")==1){
										 openDialog("注册成功");
										 finish();
									 }else{
										 // Other statuses show the server's "message" after the
										 // failure text.
										 openDialog("注册失败:"+json.getString("message"));
									 }
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						
						@Override
						public Object onBackground() {
							// Sends the same trimmed values that passed the checks.
							return UserClient.RegUser(et_username.getText().toString().trim(), et_userpwd.getText().toString().trim());
						}
					});
					
				}
			}
		});
	}

}
