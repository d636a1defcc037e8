/*
 * Displays the logged-in user's profile, showing nickname, sex, birthday, signature and a head
 * image drawn as a square as wide as the screen. onCreateView builds the image options, binds the
 * views, points the edit button at UserInfoActivity and then requests the profile by user id.
 * onProcessd fills the views only when status is 1 and the data converts to a UserInfo. The inner
 * AsnyTask runs a callback's onBackground off the main thread and passes the result to onProcessd,
 * showing a progress dialog meanwhile.
 */
package Talk.fragments;

import Talk.Client.UserClient;
import Talk.Json.Utils.JsonBeanUtil;
import Talk.base.CommonBitmapDisplayer;
import Talk.bean.UserInfo;
import Talk.rest.RestURI;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trudgetalk.R;
import com.example.trudgetalk.UserInfoActivity;
import com.example.trudgetalk.application.MyAuraApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONObject;

public class UserInfoFragment extends BaseFragment{
	/**
	 * Head images show default_round_user while loading, for an empty URI and when loading fails,
	 * and are cached both in memory and on disk.
	 */
	private DisplayImageOptions mPeopleImageOptions;
	private UserInfo info;

	private TextView tx_nickname;
	private TextView tx_birthday;
	private TextView tx_Signatureline;
	private TextView tx_sex;
	private Button btn_editinfo;
	private ImageView headimg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mPeopleImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_round_user)
			.displayer(new CommonBitmapDisplayer())
			.showImageForEmptyUri(R.drawable.default_round_user)
			.showImageOnFail(R.drawable.default_round_user)
			.cacheInMemory().cacheOnDisc()
			.build();

		View view = inflater.inflate(R.layout.fragment_userinfo, null);
		headimg=(ImageView) view.findViewById(R.id.img_headimg);
		// Width and height are both set to the display width, so the head image fills a square
		// across the screen.
		int width=getActivity().getWindowManager().getDefaultDisplay().getWidth();
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, width);
		headimg.setLayoutParams(params);
		tx_nickname=(TextView) view.findViewById(R.id.tx_nickname);
		tx_sex=(TextView) view.findViewById(R.id.tx_sex);
		tx_birthday=(TextView) view.findViewById(R.id.tx_birthday);
		tx_Signatureline=(TextView) view.findViewById(R.id.tx_Signatureline);
		btn_editinfo=(Button) view.findViewById(R.id.btn_editinfo);
		try {
			
			btn_editinfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 编辑我的信息
					Intent it=new Intent();
					it.setClass(getActivity(), UserInfoActivity.class);
					startActivity(it);
				}
			});
		} catch (Exception e) {
		}
		
		// 获取服务器数据
		doAnysTask(new onAsynTaskCallBack() {

			@Override
			public void onProcessd(Object obj) {   
				// A null result, a status other than 1 or a failed conversion leaves the views as
				// laid out, and parse errors are only printed.
				if (obj != null) {
					try {
						JSONObject json=(JSONObject) obj;
						if(json.getInt("status")==1){
							JSONObject data=json.getJSONObject("data");
							info=JsonBeanUtil
									.convertObjectFromJsonObject(UserInfo.class, data);
							if (info != null) {
								tx_nickname.setText(info.getNickName());
								tx_sex.setText(info.getSex());
								// The birthday value is passed through fomartdate before it is
								// shown.
								tx_birthday.setText(fomartdate(info.getBirthDay()));
								tx_Signatureline.setText(info.getSignatureline());
								// The stored head image value is turned into a URL by
								// RestURI.GetImgUrl before the loader fetches it into headimg.
								MyAuraApplication.getImageLoader().displayImage(RestURI.GetImgUrl(info.getHeadImg()), headimg, mPeopleImageOptions);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
			}

			@Override
			public Object onBackground() {
				return UserClient.getUserInfo(MyAuraApplication.userid+"");
			}
		});
		return view;
	}

	/**
	 * Calls the callback's onBackground in doInBackground and its onProcessd in onPostExecute, so
	 * the UI-thread callback receives the background result; with a null callback the result is
	 * null and nothing is processed.
	 */
	public class AsnyTask extends AsyncTask<Object, Void, Object> {
		/**
		 * The dialog is built from getActivity() when the task is constructed, so the task has to
		 * be created while the fragment is attached.
		 */
		MyProgressDialog mProgressDialog = new MyProgressDialog(getActivity());
		onAsynTaskCallBack callback;

		public AsnyTask(onAsynTaskCallBack onasyntaskcallBack) {
			callback = onasyntaskcallBack;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return callback != null ? callback.onBackground() : null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
		}

		@Override
		protected void onPostExecute(Object result) {
			// The progress dialog is dismissed before the callback runs, and this happens even
			// when result is null.
			mProgressDialog.dismiss();
			super.onPostExecute(result);
			if (callback != null)
				callback.onProcessd(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
}
