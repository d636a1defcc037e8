/*
 * Main screen with three pages (user info, the user's talks, all talks) in a ViewPager kept in
 * step with a three-button RadioGroup. Checking a button moves the pager and changes the title.
 * Swiping checks the matching button, which triggers the same listener. The title-bar add button
 * opens a dialog with a text field. On confirm, it sends the text and MyAuraApplication.userid
 * through UserClient.addTalk on a background task and reports the returned status.
 */
package com.example.trudgetalk;

import Talk.Client.UserClient;
import Talk.fragments.AllTalksFragment;
import Talk.fragments.MyTalksFragment;
import Talk.fragments.UserInfoFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.trudgetalk.application.MyAuraApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCenterActivity extends BaseFragmentActivity {
	private ViewPager viewPager;
	private List<RadioButton> btns;
	private RadioGroup groups;
	private List<Fragment> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment base class does not request no-title, so it is done here, before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycenter);
		initTitleview();
		right_button.setVisibility(View.VISIBLE);
		right_button.setImageResource(R.drawable.add);
		right_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new field is created per click and used as the dialog's custom view. It is
				// final so the nested callbacks can read it.
				final EditText et=new EditText(MyCenterActivity.this);
				openDialog("请输入标题", null, "确定", "取消", et, new onDialogCallBack() {
					
					@Override
					public void onBtn2CallBack() {}
					
					@Override
					public void onBtn1CallBack() {
						doAnysTask(new onAsynTaskCallBack() {
							
							@Override
							public void onProcessd(Object obj) {
								try {
									// A null result or missing key throws here and ends in the
									// catch below, which shows the failure.
									JSONObject json =(JSONObject) obj;
									if(json.getInt("status")==1){
										openDialog("添加成功");
									}else{
										// Any other status shows the server's message after the
										// failure text.
										openDialog("添加失败："+json.getString("message"));
									}
								} catch (Exception e) {
									e.printStackTrace();
									System.out.println("数据异常");
									openDialog("添加失败");
								}
								
							}
							
							@Override
							public Object onBackground() {
								// The int user id becomes a string by concatenation, e.g. 42
								// becomes "42".
								return UserClient.addTalk(MyAuraApplication.userid+"",et.getText().toString().trim());
							}
						});
						
					}
				});
			}
		});
		 RadioButton rdbt_tab_home =(RadioButton) findViewById(R.id.rdbt_tab_home);
		 RadioButton rdbt_tab_t2 =(RadioButton) findViewById(R.id.rdbt_tab_t2);
		 RadioButton rdbt_tab_t3 =(RadioButton) findViewById(R.id.rdbt_tab_t3);
		 // List order is page order: home 0, t2 1, t3 2. onPageSelected relies on this.
		 btns = new ArrayList<RadioButton>();
		 btns.add(rdbt_tab_home);
		 btns.add(rdbt_tab_t2);
		 btns.add(rdbt_tab_t3);
		
		 groups=(RadioGroup) findViewById(R.id.main_radiogroup);
		 groups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab sets both the pager page and the title, so a swipe that checks a button
				// also updates the title.
				switch (checkedId) {
				case R.id.rdbt_tab_home:
					viewPager.setCurrentItem(0);
					tx_title.setText("我的地盘");
					break;
				case R.id.rdbt_tab_t2:
					viewPager.setCurrentItem(1);
					tx_title.setText("我的对话");
					break;
				case R.id.rdbt_tab_t3:
					viewPager.setCurrentItem(2);
					tx_title.setText("随便看看");
					break;
				// Other ids are ignored.
				default:
					break;
				}
			}
		});
		 
		 // Fragment order must match the button list and the switch indices above.
		 list = new ArrayList<Fragment>();
		UserInfoFragment userinfo = new UserInfoFragment();
		list.add(userinfo);
		MyTalksFragment mytalks = new MyTalksFragment();
		list.add(mytalks);
		AllTalksFragment alltalks = new AllTalksFragment();
		list.add(alltalks);
		
		// Runs after the list is filled, because the adapter is given this list.
		initViewPager();
	}

	public void initViewPager() {
		// The pager is first looked up here, so the radio listener only works once this has run.
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), list));
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Checking the button fires onCheckedChanged, which sets the same page again and
			// updates the title.
			btns.get(position).setChecked(true);
		}
	}

	/**
	 * 主Fragment适配器
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		
		private List<Fragment> fragmentsList;
		
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragmentsList = fragments;
		}

		@Override
		public int getCount() {
			// The count follows the list it was given: 3 here.
			return fragmentsList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentsList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// Keeps FragmentPagerAdapter's default, which treats existing pages as unchanged when
			// the data set changes.
			return super.getItemPosition(object);
		}
	}

}
