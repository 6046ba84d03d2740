/*
 * Drives log-in, registration, password reset and the Me tab through the app's own activities,
 * against the server that AppTest starts. Each step follows the intent a screen starts into a new
 * Robolectric activity, then waits on the main looper for toasts or for the screen to finish.
 * Login state is checked in the shared preferences. Registration and reset share one form, and
 * verifyAndSubmit reads the SMS code from the last log line under tag "SMSSDK".
 */
package com.zalsatra.feifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welnolia.home.cn.R;
import com.zalsatra.feifan.login.LoginActivity;
import com.zalsatra.feifan.login.RegisterActivity;
import com.zalsatra.feifan.login.ResetPasswordActitity;
import com.zalsatra.feifan.my.OrderListActivity;
import com.zalsatra.feifan.page.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Log in, register and reset with an SMS code, the Me tab and its dialogs. */
public class AccountTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void waitForToast(String text) throws InterruptedException {
		// Polls through AppTest.waitFor, which idles the main looper between checks and fails
		// after ten seconds.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Fills the register/reset form, asks for a code and submits it (the issued one, or a wrong one). */
	private static void verifyAndSubmit(Activity a, String phone, String password, boolean rightCode) throws InterruptedException {
		type(a, R.id.registeractivity_et_tel, phone);
		a.findViewById(R.id.registeractivity_bt_getidentifyingcode).performClick();
		// The code is logged by the time the toast shows, so waiting first makes the log read
		// below find it.
		waitForToast("验证码已经发送");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		// The greedy ".*: " strips everything up to the last colon-space, so a line ending ":
		// 4821" gives "4821".
		String code = logs.get(logs.size() - 1).msg.replaceAll(".*: ", "");
		// A leading "x" gives a code that cannot equal the issued one.
		type(a, R.id.registeractivity_et_identifyingcode, rightCode ? code : "x" + code);
		type(a, R.id.registeractivity_et_psd, password);
		type(a, R.id.registeractivity_et_confirmpsd, password);
		a.findViewById(R.id.registeractivity_bt_register).performClick();
	}

	private static TextView greeting(MainActivity main) {
		return (TextView) main.findViewById(R.id.myfr_tv_description);
	}

	@Test
	public void loginGreetsTheUserOnTheMeTab_wrongPasswordDoesNot() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.main_rb_me).performClick();
		// Idling lets the Me tab's fragment attach before its greeting is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您还未登录，请您登陆", greeting(main).getText().toString());

		main.findViewById(R.id.myfr_bt_longin).performClick();
		Intent intent = nextStarted(main);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.loginactivity_et_tel, "13800000001");
		type(login, R.id.loginactivity_et_psd, "wrong1");
		login.findViewById(R.id.loginactivity_bt_login).performClick();
		waitForToast("密码错误");
		// A refused password must leave "logined" unset.
		assertFalse(prefs().getBoolean("logined", false));

		type(login, R.id.loginactivity_et_psd, "123456");
		login.findViewById(R.id.loginactivity_bt_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(1, prefs().getInt("userid", 0));
		// The greeting is read only after a pause and resume of the main page, once the login has
		// finished.
		controller.pause().resume();
		assertEquals("欢迎您13800000001", greeting(main).getText().toString());
	}

	@Test
	public void registerWithTheIssuedCodeCreatesAUserWhoCanLogIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginactivity_tv_register).performClick();
		Intent intent = nextStarted(login);
		ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
		RegisterActivity register = controller.get();

		// The wrong-code case comes first and must keep the form open for the later tries.
		verifyAndSubmit(register, "13911112222", "secret1", false);
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());

		// This number is the account already used elsewhere for logging in, so registering it
		// again is refused.
		verifyAndSubmit(register, "13800000001", "secret1", true);
		waitForToast("该手机号已被注册");

		verifyAndSubmit(register, "13911112222", "secret1", true);
		waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		controller.destroy();
		// Logging in with the new credentials shows the server stored the registered user.
		login("13911112222", "secret1");
		assertTrue(prefs().getBoolean("logined", false));
	}

	@Test
	public void resetWithTheIssuedCodeChangesThePassword_notForTheTestAccount() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginactivity_tv_forget).performClick();
		ActivityController<ResetPasswordActitity> controller = Robolectric.buildActivity(ResetPasswordActitity.class, nextStarted(login)).setup();
		ResetPasswordActitity reset = controller.get();

		// Per the test's name, this number is the test account, whose password must not change.
		verifyAndSubmit(reset, "13800000000", "newpass1", true);
		waitForToast("测试账号，禁止修改");

		verifyAndSubmit(reset, "13800000002", "newpass1", true);
		waitFor(reset::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		controller.destroy();
		login("13800000002", "newpass1");
		// The reset account logs in with the new password and is stored as user 2.
		assertEquals(2, prefs().getInt("userid", 0));
	}

	@Test
	public void meEntriesNeedALogin_serviceTelDialogCallsTheStoredNumber() throws Exception {
		// The service dialog's call intent must carry exactly this stored value.
		prefs().edit().putString("tel", "0573-85000000").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_rb_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.myfr_rl_orderlist).performClick();
		// Logged out, the order-list entry leads to the login screen instead.
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		login("13800000001", "123456");
		main.findViewById(R.id.myfr_rl_orderlist).performClick();
		assertEquals(OrderListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		main.findViewById(R.id.myfr_rl_tel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The call button lives in the dialog, so it is found through the latest shown dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.service_call).performClick();
		Intent call = nextStarted(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0573-85000000", call.getDataString());
	}
}
