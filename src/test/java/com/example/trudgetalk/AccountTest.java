package com.example.trudgetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Talk.setting.AppSetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.trudgetalk.application.MyAuraApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static void fill(Activity a, String name, String pwd, int button) {
		((EditText) a.findViewById(R.id.et_username)).setText(name);
		((EditText) a.findViewById(R.id.et_userpwd)).setText(pwd);
		a.findViewById(button).performClick();
		settle();
	}

	@Test
	public void launcherShowsSplashThenLogin() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.trudgetalk");
		Activity splash = Robolectric.buildActivity(EnterActivity.class, launch).setup().get();
		assertEquals(EnterActivity.class.getName(), launch.getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(LoginUser.class.getName(), next(splash));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void registerChecksFieldsAndRefusesATakenName() {
		Activity reg = Robolectric.buildActivity(RegUserAvtivity.class).setup().get();
		fill(reg, " ", "123456", R.id.btn_reg);
		assertEquals("用户名不能为空!", String.valueOf(((EditText) reg.findViewById(R.id.et_username)).getError()));
		fill(reg, "alice", " 12345 ", R.id.btn_reg);
		assertEquals("密码不能小于6位!", String.valueOf(((EditText) reg.findViewById(R.id.et_userpwd)).getError()));
		fill(reg, "alice", "123456", R.id.btn_reg);
		assertEquals("注册成功", message());
		assertTrue(reg.isFinishing());

		Activity again = Robolectric.buildActivity(RegUserAvtivity.class).setup().get();
		fill(again, "alice", "654321", R.id.btn_reg);
		assertEquals("注册失败:用户名已存在", message());
		assertFalse(again.isFinishing());
	}

	@Test
	public void loginRefusesAWrongPasswordAndCancelOpensTheCenter() throws Exception {
		int id = newUser("bob");
		Activity login = Robolectric.buildActivity(LoginUser.class).setup().get();
		fill(login, "bob", "12345", R.id.btn_login);
		assertEquals("密码不能小于6位!", String.valueOf(((EditText) login.findViewById(R.id.et_userpwd)).getError()));
		fill(login, "bob", "1234567", R.id.btn_login);
		assertEquals("登录失败", message());
		fill(login, "bob", "123456", R.id.btn_login);
		assertEquals("登录成功", String.valueOf(shadowOf(dialog()).getTitle()));
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(MyCenterActivity.class.getName(), next(login));
		assertEquals(id, MyAuraApplication.userid);
		assertFalse(new AppSetting(login).getSetting().isAutologin());
		for (String query : server.queries) {
			assertFalse(query, String.valueOf(query).contains("UserPWD"));
		}
	}

	@Test
	public void okSavesAutoLoginSoTheNextStartSkipsTheForm() throws Exception {
		int id = newUser("carol");
		Activity login = Robolectric.buildActivity(LoginUser.class).setup().get();
		fill(login, "carol", "123456", R.id.btn_login);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(MyCenterActivity.class.getName(), next(login));

		MyAuraApplication.userid = 0;
		Activity again = Robolectric.buildActivity(LoginUser.class).create().get();
		assertEquals(MyCenterActivity.class.getName(), next(again));
		assertEquals(id, MyAuraApplication.userid);
		assertTrue(again.isFinishing());
	}
}
