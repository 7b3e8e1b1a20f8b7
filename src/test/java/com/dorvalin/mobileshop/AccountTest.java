/*
 * Runs sign-up, sign-in, password reset, password change and phone rebinding against the
 * StubServer, through the static TestServer helpers. Each flow types into screens and clicks. It
 * then checks shared preferences, toasts, whether the activity is finishing, or a later sign-in
 * with the new credentials. regType 0 is sign-up, and register is called with 1 for a forgotten
 * password, 2 for a changed password and 3 for a new phone.
 */
package com.dorvalin.mobileshop;

import static com.dorvalin.mobileshop.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorvalin.cyhui.R;
import com.dorvalin.mobileshop.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;

	@Before
	public void setUp() {
		// A server is started before each test; the tests reach it through the helpers and through
		// this field.
		server = start();
	}

	/** A user of this test's own, so that the seed users stay as they are for the other tests. */
	private String newUser(String phone) {
		// The password is fixed at 123456, which changeBoundPhone relies on when it signs in with
		// the rebound phone.
		server.table("users").add(StubServer.map("uid", server.nextId("users"), "mobile", phone, "password", "123456",
				"user_type", 0, "is_shenhe", 0, "car_id", "", "contactors", "", "pay_points", "0", "head_url", ""));
		return phone;
	}

	@Test
	public void signUpThenLoginSignsInByItself() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_righthome_menu).performClick();
		// next returns the Intent that the login screen started, and it is reused so the register
		// screen opens as the login screen opened it.
		Intent started = next(login);
		assertEquals(0, started.getIntExtra("regType", -1));
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
		type(reg, R.id.et_reg_tel, "13911110001");
		sendCode(reg, "13911110001");
		type(reg, R.id.et_reg_setpwd, "abc123");
		type(reg, R.id.et_reg_setpwd2, "abc123");
		click(reg, R.id.reg_lt);
		assertTrue(reg.isFinishing());
		// Robolectric does not hand results back between activities by itself, so the register
		// screen's result code and Intent are passed to the login screen by hand.
		shadowOf(login).receiveResult(started, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		settle();
		// After the result arrives, the login screen finishes only once two seconds of main-looper
		// time have passed.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("13911110001", pref("mobile"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void signInWritesPrefsAndShowsErrors() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username_input_txt, "13800000002");
		type(login, R.id.login_pwd_input_txt, "123456");
		click(login, R.id.login_login_txt);
		assertFalse(login.isFinishing());// the progress shows for two seconds without holding up the main thread
		assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(login.isFinishing());
		// After sign-in, the stored password is expected to be empty while uid, userid and
		// contactors hold the server's values.
		assertEquals("", pref("password"));
		assertEquals("2", pref("uid"));
		assertEquals("2", pref("userid"));
		// usertype is read as an int, unlike the string prefs above.
		assertEquals(1, SharePreferenceUtil.getSharedIntData(login, "usertype"));
		assertEquals("李娜", pref("contactors"));

		// Each bad input gives its own toast: a wrong password, a number that is too short, and an
		// empty password.
		signIn("13800000002", "wrong");
		assertEquals("密码错误", toast());
		signIn("1380000", "123456");
		assertEquals("请输入正确的手机号", toast());
		signIn("13800000002", "");
		assertEquals("请输入密码", toast());
	}

	@Test
	public void forgotPasswordThenSignInWithTheNewOne() {
		RegisterActivity reg = register(1, newUser("13911110002"));
		sendCode(reg, "13911110002");
		// The first click, with only the code entered, must reveal the password block lt_psd; the
		// second click saves.
		click(reg, R.id.reg_lt);
		assertEquals(View.VISIBLE, reg.findViewById(R.id.lt_psd).getVisibility());
		type(reg, R.id.et_reg_setpwd, "newpass");
		type(reg, R.id.et_reg_setpwd2, "newpass");
		click(reg, R.id.reg_lt);
		assertTrue(reg.isFinishing());
		assertTrue(signIn("13911110002", "newpass").isFinishing());
	}

	@Test
	public void changePasswordSendsTheTypedCode() {
		RegisterActivity reg = register(2, newUser("13911110003"));
		sendCode(reg, "13911110003");
		type(reg, R.id.et_reg_setpwd, "shop456");
		type(reg, R.id.et_reg_setpwd2, "shop789");
		reg.findViewById(R.id.reg_lt).performClick();
		// The second field differs, so the mismatch toast is expected; the field is then retyped
		// to match and the form is sent.
		assertEquals("两次密码不一致", toast());
		type(reg, R.id.et_reg_setpwd2, "shop456");
		click(reg, R.id.reg_lt);
		assertEquals("成功", toast());
		assertTrue(signIn("13911110003", "shop456").isFinishing());
	}

	@Test
	public void changeBoundPhone() {
		// Signing in with the new number first must fail as unregistered, which shows the number
		// is free before the rebinding.
		signIn("13911110009", "x");
		assertEquals("该手机号未注册", toast());
		RegisterActivity reg = register(3, newUser("13911110004"));
		type(reg, R.id.et_reg_tel_new, "13911110009");
		// The code goes to the old phone, while the new number sits in et_reg_tel_new.
		sendCode(reg, "13911110004");
		click(reg, R.id.reg_lt);
		assertTrue(reg.isFinishing());
		assertTrue(signIn("13911110009", "123456").isFinishing());
	}
}
