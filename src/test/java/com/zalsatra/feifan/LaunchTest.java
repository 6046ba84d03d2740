/*
 * Launches the welcome screen and follows where it goes. The first launch goes to the guide, whose
 * button opens the main page and sets the "guide" flag. A later launch then goes straight to the
 * main page. launch() waits for the version reply saved as "rate", then runs the looper's clock 3
 * s ahead so the welcome screen's delayed start happens.
 */
package com.zalsatra.feifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welnolia.home.cn.R;
import com.zalsatra.feifan.page.GuidePageActivity;
import com.zalsatra.feifan.page.MainActivity;
import com.zalsatra.feifan.page.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The launcher checks the version, then shows the guide once and the main page after it. */
public class LaunchTest extends AppTest {

	private Intent launch() throws InterruptedException {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// "rate" is saved from the server's reply, so its presence marks the version check as
		// done.
		waitFor(() -> prefs().contains("rate"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(welcome.isFinishing());
		return nextStarted(welcome);
	}

	@Test
	public void firstLaunchShowsGuideThenMainPage_laterLaunchGoesStraightToMain() throws Exception {
		Intent guide = launch();
		assertEquals(GuidePageActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("4.9", prefs().getString("rate", null));
		assertEquals("0573-85000000", prefs().getString("tel", null));
		// The default of true makes this pass only if the intent really carries "update" as false.
		assertEquals(false, guide.getBooleanExtra("update", true));

		GuidePageActivity pager = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		pager.findViewById(R.id.welcomefragment_bt).performClick();
		Intent main = nextStarted(pager);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The flag written here is what sends the second launch straight to the main page.
		assertTrue(prefs().getBoolean("guide", false));
		assertNotNull(Robolectric.buildActivity(MainActivity.class, main).setup().get());

		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}
}
