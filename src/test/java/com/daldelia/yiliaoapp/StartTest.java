/*
 * Drives the app's start under Robolectric against the stub server that WithServer opens around
 * each test. The first test follows welcome, then guide, then home, then launches the app again,
 * expecting the flag stored by the guide's button to send the second launch straight to
 * SplashActivity. The second test recreates the home screen and counts its fragments.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daldelia.yiliaoapp.activity.GuideActivity;
import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.fragment.ZhuYeFragment;
import com.daldelia.yiliaoapp.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The start: welcome → guide on a fresh install → home tab; later launches skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends WithServer {

	@Test
	public void freshInstallShowsGuideThenHomeAndSecondLaunchSkipsGuide() {
		Activity welcome = Harness.startApp();
		Activity guide = Harness.follow(welcome);
		assertTrue(guide instanceof GuideActivity);
		assertTrue(welcome.isFinishing());

		View start = guide.findViewById(R.id.btnStart);
		// The start button stays hidden until the pager reaches its last page; moving to count − 1
		// (page 2 of a three-page adapter) is what makes it visible.
		assertEquals(View.GONE, start.getVisibility());
		ViewPager pager = guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		// The tap must store is_user_guide_showed as true, which is the flag the relaunch at the
		// end of this test relies on.
		assertTrue(PreferenceHelper.getBoolean(RuntimeEnvironment.getApplication(), "is_user_guide_showed", false));

		SplashActivity splash = (SplashActivity) Harness.follow(guide);
		assertNotNull(splash);
		// The home fragment may not be in the container at once, so the test waits for it before
		// checking its type.
		Harness.waitUntil(() -> splash.getSupportFragmentManager().findFragmentById(R.id.flContainer) != null);
		assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.flContainer) instanceof ZhuYeFragment);
		assertTrue(Harness.texts(splash.getWindow().getDecorView()).contains("首页"));

		assertTrue(Harness.follow(Harness.startApp()) instanceof SplashActivity);
	}

	@Test
	public void homeRecreatedAfterRotationShowsOneTab() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		// recreate() imitates a rotation; a count of exactly one shows that the restored
		// ZhuYeFragment was not joined by a second copy.
		controller.recreate();
		List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
		assertEquals(1, fragments.size());
		assertTrue(fragments.get(0) instanceof ZhuYeFragment);
	}
}
