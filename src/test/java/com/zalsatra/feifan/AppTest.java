package com.zalsatra.feifan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;

import com.welnolia.home.cn.R;
import com.zalsatra.feifan.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: a fresh stand-in server at the app's `ip` for each test, or the one
 * already started there on its own (README).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		try {
			server = StubServer.start(context().getString(R.string.ip));
		} catch (BindException alreadyRunning) {
			server = null;
		}
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	protected static SharedPreferences prefs() {
		return context().getSharedPreferences("feifan", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until cond holds (network replies arrive on other threads). */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10_000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	/** Logs in through the app's login screen, as a user does. */
	protected static void login(String phone, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.loginactivity_et_tel)).setText(phone);
		((EditText) login.findViewById(R.id.loginactivity_et_psd)).setText(password);
		login.findViewById(R.id.loginactivity_bt_login).performClick();
		waitFor(login::isFinishing);
	}

	/** The activity that a started last, or null. */
	protected static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}
}
