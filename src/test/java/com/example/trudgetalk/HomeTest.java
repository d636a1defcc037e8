package com.example.trudgetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Talk.Client.UserClient;
import Talk.View.XListView;
import Talk.bean.TalkObj;
import Talk.fragments.AllTalksFragment;
import Talk.fragments.MyTalksFragment;
import Talk.fragments.UserInfoFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.trudgetalk.application.MyAuraApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {
	private int userid;
	private MyCenterActivity center;

	@Before
	public void logIn() throws Exception {
		userid = newUser("dora");
		MyAuraApplication.userid = userid;
	}

	private void open() {
		center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
		settle();
	}

	private XListView tab(int tab, int page) {
		center.findViewById(tab).performClick();
		settle();
		ViewPager pager = (ViewPager) center.findViewById(R.id.viewpager);
		return (XListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.talks_listview);
	}

	private static int rows(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static String title(XListView list, int row) {
		return ((TalkObj) list.getItemAtPosition(row + 1)).getTalkTitle();
	}

	private static void pullDown(XListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 400, 0));
		settle();
	}

	private static void answer(String text) {
		AlertDialog d = dialog();
		((EditText) shadowOf(d).getView()).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void tabsShowTheirPagesAndTitlesAndSwipesCheckTheTab() {
		open();
		ViewPager pager = (ViewPager) center.findViewById(R.id.viewpager);
		TextView title = (TextView) center.findViewById(R.id.titlebar_title);
		int[] tabs = { R.id.rdbt_tab_home, R.id.rdbt_tab_t2, R.id.rdbt_tab_t3 };
		String[] titles = { "我的地盘", "我的对话", "随便看看" };
		Class<?>[] pages = { UserInfoFragment.class, MyTalksFragment.class, AllTalksFragment.class };
		for (int i : new int[] { 2, 0, 1 }) {
			center.findViewById(tabs[i]).performClick();
			settle();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(titles[i], title.getText().toString());
			assertTrue(pages[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
		}
		pager.setCurrentItem(2);
		settle();
		assertTrue(((RadioButton) center.findViewById(R.id.rdbt_tab_t3)).isChecked());
		assertEquals("随便看看", title.getText().toString());
	}

	@Test
	public void newTalkShowsInMyTalksAfterPullDown() {
		open();
		XListView list = tab(R.id.rdbt_tab_t2, 1);
		assertEquals(0, rows(list));
		center.findViewById(R.id.right_button).performClick();
		answer("早安");
		assertEquals("添加成功", message());
		pullDown(list);
		assertEquals(1, rows(list));
		assertEquals("早安", title(list, 0));
	}

	@Test
	public void myTalkOpensOnTapAndRenamesOnLongPress() throws Exception {
		UserClient.addTalk(userid + "", "晚安");
		open();
		XListView list = tab(R.id.rdbt_tab_t2, 1);
		list.performItemClick(null, 1, 0);
		Intent started = shadowOf(center).getNextStartedActivity();
		assertEquals(TalkInfoActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("晚安", ((TalkObj) started.getSerializableExtra("talk")).getTalkTitle());

		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0));
		assertEquals("晚安", ((EditText) shadowOf(dialog()).getView()).getText().toString());
		answer("午安");
		assertEquals("修改成功", message());
		assertEquals("午安", UserClient.getTalk(userid + "").getJSONArray("data").getJSONObject(0).getString("TalkTitle"));
	}

	@Test
	public void allTalksComeInWindowsOfTwentyAndOthersTalksCannotBeRenamed() throws Exception {
		int other = newUser("eve");
		for (int i = 0; i < 25; i++) {
			UserClient.addTalk(other + "", "t" + i);
		}
		open();
		XListView list = tab(R.id.rdbt_tab_t3, 2);
		assertEquals(20, rows(list));
		assertEquals("t0", title(list, 0));
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		settle();
		assertEquals(5, rows(list));
		assertEquals("t20", title(list, 0));
		pullDown(list);
		assertEquals(20, rows(list));
		assertEquals("t0", title(list, 0));

		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0));
		answer("mine now");
		assertEquals("修改失败：只能修改自己的对话", message());
	}
}
