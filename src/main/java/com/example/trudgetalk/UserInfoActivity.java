/*
 * Loads the signed-in user's profile into editable fields, lets the user pick a birthday and a
 * head image, and saves the fields back. Each request is keyed by MyAuraApplication.userid. The
 * birthday field holds epoch milliseconds and is shared by the profile load, the date picker and
 * the save. Picking an image starts the gallery with request code 1. onActivityResult then
 * resolves the file path through the media store, uploads the bytes, and puts the returned value
 * into the head-image field, which the next save sends.
 */
package com.example.trudgetalk;

import Talk.Client.UserClient;
import Talk.Json.Utils.JsonBeanUtil;
import Talk.bean.UserInfo;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.example.trudgetalk.application.MyAuraApplication;

import java.util.Date;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {
	private EditText et_nickname;
	private EditText et_sex;
	private EditText et_birthday;
	private EditText et_Signatureline;
	private EditText et_headimg;
	private Button btn_saveinfo;
	/**
	 * Bytes of the last picked image. onActivityResult fills it and the upload's background step
	 * reads it.
	 */
	public byte[] imgdata;
	private Button btn_img;
	private Button btn_birthday;
	private UserInfo info;
	/**
	 * Stays 0 until the profile loads with a birthday or the user picks a date.
	 */
	private long birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_activity);
		initTitleview();
		tx_title.setText("用户信息");
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_sex = (EditText) findViewById(R.id.et_sex);
		btn_saveinfo = (Button) findViewById(R.id.btn_saveinfo);
		btn_img = (Button) findViewById(R.id.btn_img);
		btn_birthday = (Button) findViewById(R.id.btn_birthday);
		btn_saveinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null reply shows nothing, a status other than 1 shows 保存失败, and JSON errors
				// are only printed.
				doAnysTask(new onAsynTaskCallBack() {
					@Override
					public void onProcessd(Object obj) {
						if (obj != null) {
							try {
								JSONObject json = (JSONObject) obj;
								if (json.getInt("status") == 1) {
									openDialog("保存成功");
								} else {
									openDialog("保存失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public Object onBackground() {
						// birthday is epoch milliseconds, from the loaded profile or the date
						// picker.
						return UserClient.saveinfo(
								MyAuraApplication.userid + "",
								et_nickname.getText().toString().trim(),
								et_sex.getText().toString().trim(), birthday
										+ "", "3.0", "3.0",
								et_Signatureline.getText().toString().trim(),
								et_headimg.getText().toString().trim());

					}
				});
			}
		});
		et_birthday = (EditText) findViewById(R.id.et_birthday);
		btn_birthday.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(
						UserInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								System.out.println("year:" + year);
								System.out.println("monthOfYear:" + monthOfYear);
								System.out.println("dayOfMonth:" + dayOfMonth);
								// The deprecated constructor takes the year minus 1900 and a
								// zero-based month, as DatePicker reports it. Picking 15 March
								// 1990 gives Date(90, 2, 15), which is local midnight of that day.
								birthday = new Date(year - 1900, monthOfYear,
										dayOfMonth).getTime();
								et_birthday.setText(fomartdate(new Date(
										birthday)));
							}
						}, 1990, 0, 1);
				dialog.show();
			}
		});
		et_Signatureline = (EditText) findViewById(R.id.et_Signatureline);
		et_headimg = (EditText) findViewById(R.id.et_headimg);
		btn_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
				Intent getAlbum = new Intent();
				getAlbum.setType("image/*");
				getAlbum.setAction(Intent.ACTION_GET_CONTENT);
				// onActivityResult checks only resultCode, not this request code.
				startActivityForResult(getAlbum, 1);
			}
		});
		// Fields are filled only when the status is 1 and the data converts to a UserInfo;
		// otherwise they keep their layout defaults.
		doAnysTask(new onAsynTaskCallBack() {
			@Override
			public void onProcessd(Object obj) {
				if (obj != null) {
					try {
						JSONObject json = (JSONObject) obj;
						if (json.getInt("status") == 1) {
							json = json.getJSONObject("data");
							info = JsonBeanUtil.convertObjectFromJsonObject(
									UserInfo.class, json);
							if (info != null) {
								et_nickname.setText(info.getNickName());
								et_sex.setText(info.getSex());
								et_birthday.setText(fomartdate(info
										.getBirthDay()));
								// Keeping birthday in step with the loaded date means a save
								// without using the picker resends that date.
								birthday = info.getBirthDay().getTime();
								et_Signatureline.setText(info
										.getSignatureline());
								et_headimg.setText(info.getHeadImg());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public Object onBackground() {
				return UserClient.getUserInfo(MyAuraApplication.userid + "");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick skips the upload.
		if (resultCode == RESULT_OK) {
			try {
				Uri originalUri = data.getData(); // 获得图片的uri
				String[] proj = { MediaStore.Images.Media.DATA };
				// 通过媒体库查询图片
				Cursor cursor = managedQuery(originalUri, proj, null, null,
						null);
				// 获得数据列的索引
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取图片路径
				final String path = cursor.getString(column_index);
				Log.e("PhotoUpload", path);
				imgdata = readFile(path);
				doAnysTask(new onAsynTaskCallBack() {
					@Override
					public void onProcessd(Object obj) {
						if (obj != null) {
							try {
								JSONObject json = (JSONObject) obj;
								System.out.println(obj.toString());
								if (json.getInt("status") == 1) {
									// The data string from a status-1 reply goes into the
									// head-image field, so the next save sends it as the profile's
									// head image.
									et_headimg.setText(json.getString("data"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public Object onBackground() {
						return UserClient.uploadFile(MyAuraApplication.userid
								+ "", imgdata, path);
					}
				});
			} catch (Exception e) {
				// Any failure, such as a null cursor or an unreadable path, is only logged.
				Log.e("PhotoUpload", e.toString());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
