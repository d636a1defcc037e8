package com.example.trudgetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Talk.Client.UserClient;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trudgetalk.application.MyAuraApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {
	private static final long BIRTH = 631152000000L;
	private int userid;

	@Before
	public void logIn() throws Exception {
		userid = newUser("fay");
		MyAuraApplication.userid = userid;
		UserClient.saveinfo(userid + "", "小菲", "女", BIRTH + "", "3.0", "3.0", "你好", "");
	}

	private static String date(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static View myPage() {
		MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
		settle();
		ViewPager pager = (ViewPager) center.findViewById(R.id.viewpager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static JSONObject stored(int id) throws Exception {
		return UserClient.getUserInfo(id + "").getJSONObject("data");
	}

	private static void save(Activity edit) {
		edit.findViewById(R.id.btn_saveinfo).performClick();
		settle();
	}

	@Test
	public void myPageShowsTheProfileAndDefaultPictureAndOpensTheEditor() {
		View page = myPage();
		assertEquals("小菲", text(page, R.id.tx_nickname));
		assertEquals("女", text(page, R.id.tx_sex));
		assertEquals(date(BIRTH), text(page, R.id.tx_birthday));
		assertEquals("你好", text(page, R.id.tx_Signatureline));
		ImageView head = (ImageView) page.findViewById(R.id.img_headimg);
		assertEquals(R.drawable.default_round_user, shadowOf(head.getDrawable()).getCreatedFromResId());
		page.findViewById(R.id.btn_editinfo).performClick();
		Intent started = shadowOf((Activity) page.getContext()).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void editorKeepsTheBirthdayUntilADateIsPickedAndSaves() throws Exception {
		Activity edit = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		settle();
		assertEquals("小菲", text(edit, R.id.et_nickname));
		assertEquals(date(BIRTH), text(edit, R.id.et_birthday));
		((EditText) edit.findViewById(R.id.et_nickname)).setText("菲菲");
		save(edit);
		assertEquals("保存成功", message());
		assertEquals(BIRTH, stored(userid).getLong("BirthDay"));

		edit.findViewById(R.id.btn_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2000, 4, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("2000-05-06 00:00:00", text(edit, R.id.et_birthday));
		save(edit);
		View page = myPage();
		assertEquals("菲菲", text(page, R.id.tx_nickname));
		assertEquals("2000-05-06 00:00:00", text(page, R.id.tx_birthday));

		MyAuraApplication.userid = 999;
		Activity stranger = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		settle();
		save(stranger);
		assertEquals("保存失败", message());
	}

	@Test
	public void pickedImageIsUploadedSavedAndFetchedByMyPage() throws Exception {
		File png = new File("src/main/res/drawable/add.png");
		Gallery.path = png.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		Activity edit = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		settle();
		edit.findViewById(R.id.btn_img).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		settle();
		String image = text(edit, R.id.et_headimg);
		assertEquals("1", image);
		save(edit);
		assertEquals(image, stored(userid).getString("HeadImg"));

		myPage();
		long deadline = System.currentTimeMillis() + 10000;
		while (!server.imagesServed.contains(image) && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertTrue(server.imagesServed.contains(image));
	}

	/** The gallery: its one picture's DATA column names a file. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
