/*
 * Robolectric tests of the settings screen. Before each test the user logs in and a fresh
 * SettingActivity is opened. The tests cover the message switches, which write shared prefs; the
 * password change, which the server checks against the old password; the update check and the
 * download it offers when the server's version differs; and log out, which ends both the app's
 * login and the chat login.
 */
package com.zalsatra.feifan.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.welnolia.home.cn.R;
import com.zalsatra.feifan.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Settings switches, password change, update check and download, log out. */
public class SettingTest extends AppTest {
	private SettingActivity settings;

	@Before
	public void open() throws Exception {
		login("13800000001", "123456");
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void switchesAreKept_aboutOpens() {
		settings.findViewById(R.id.newsmTogBtn).performClick();
		settings.findViewById(R.id.soundmTogBtn).performClick();
		// getBoolean defaults to true, so these checks pass only if one click wrote false under
		// each key, in the app prefs and in the "hxsdk" prefs.
		assertFalse(prefs().getBoolean("push", true));
		assertFalse(prefs().getBoolean("sound", true));
		assertFalse(context().getSharedPreferences("hxsdk", Context.MODE_PRIVATE).getBoolean("msgsound", true));
		settings.findViewById(R.id.about_us).performClick();
		Me_about about = Robolectric.buildActivity(Me_about.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.be_tv01)).getText().toString());
	}

	@Test
	public void passwordChangeNeedsTheOldPasswordAndThenLoginUsesTheNewOne() throws Exception {
		settings.findViewById(R.id.Modify_the_password).performClick();
		ExchangepsdActivity change = Robolectric.buildActivity(ExchangepsdActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		int[] fields = {R.id.exchangepsdactivity_et_tel, R.id.exchangepsdactivity_et_oldpsd,
				R.id.exchangepsdactivity_et_newpsd, R.id.exchangepsdactivity_et_confirmpsd};
		// Only the old password is wrong. The server rejects it with a toast, and then only that
		// field is corrected before retrying.
		String[] wrong = {"13800000001", "111111", "654321", "654321"};
		for (int i = 0; i < 4; i++) {
			((EditText) change.findViewById(fields[i])).setText(wrong[i]);
		}
		change.findViewById(R.id.retrieve).performClick();
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) change.findViewById(R.id.exchangepsdactivity_et_oldpsd)).setText("123456");
		change.findViewById(R.id.retrieve).performClick();
		waitFor(change::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// Clearing prefs drops the stored login, so the next login must succeed with the new
		// password on its own; userid 1 shows it is the same account.
		prefs().edit().clear().commit();
		login("13800000001", "654321");
		assertEquals(1, prefs().getInt("userid", 0));
	}

	@Test
	public void sameVersionIsReported() throws Exception {
		// With the server's version unchanged, the check only shows a toast and offers no
		// download.
		settings.findViewById(R.id.update).performClick();
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newVersionIsDownloadedAndOfferedToTheInstaller() throws Exception {
		// Raising the server's versionno makes the check offer an update.
		server.store.object("version").addProperty("versionno", "1.1");
		// the server names the package, so the download ends as app.apk, not 房产e时代.apk
		File apk = new File(Environment.getExternalStorageDirectory(), "app.apk");
		// the downloaded package carries this app's name and signature
		Signature[] signed = {new Signature("0102")};
		// The installed package and the archive at the download path get the same package name and
		// signature, so the downloaded file matches this app.
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).signatures = signed;
		PackageInfo archive = new PackageInfo();
		archive.packageName = settings.getPackageName();
		archive.signatures = signed;
		shadowOf(settings.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

		settings.findViewById(R.id.update).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Confirming the dialog starts the download. The test waits for the install intent that
		// follows the download's end.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_dialog_confirm).performClick();
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		assertTrue(ShadowToast.showedToast("下载成功"));
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		// The saved file must be byte for byte the package the server serves.
		try (InputStream served = getClass().getResourceAsStream("/stubserver/static/app.apk")) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		NotificationManager nm = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 0 carries the progress; its text extra reads 100% once the download is
		// complete.
		assertEquals("下载进度100%", shadowOf(nm).getNotification(0).extras.getCharSequence("android.text").toString());
	}

	@Test
	public void logoutEndsTheLogin() throws Exception {
		assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());
		settings.findViewById(R.id.log_out).performClick();
		// getBoolean defaults to true, so the wait ends only once log out has written "logined" as
		// false.
		waitFor(() -> !prefs().getBoolean("logined", true));
		assertTrue(settings.isFinishing());
		assertEquals("", EMChatManager.getInstance().getCurrentUser());
	}
}
