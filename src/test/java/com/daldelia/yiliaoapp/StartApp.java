package com.daldelia.yiliaoapp;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.daldelia.yiliaoapp.activity.GuideActivity;
import com.daldelia.yiliaoapp.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yiliao.server.StubServer;

/**
 * The start: Robolectric is the host. Starts the stub server, launches WelcomeActivity as the launcher
 * would, and follows the screens it opens, printing each one's class and texts. On the guide it does what
 * the user does: pages to the last step and taps its button. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		StubServer server = Harness.startServer();
		System.out.println("stub server: " + server.url());
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		while (screen != null) {
			Harness.idleFor(1500);
			for (int i = 0; i < 20; i++) {
				Harness.idleFor(100);
				Harness.sleep(50);
			}
			System.out.println("=== " + screen.getClass().getName() + "\n"
					+ pictures(screen.getWindow().getDecorView()) + Harness.texts(screen.getWindow().getDecorView()));
			if (screen instanceof GuideActivity) {
				ViewPager pager = screen.findViewById(R.id.viewPager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				screen.findViewById(R.id.btnStart).performClick();
			}
			screen = Harness.follow(screen);
		}
		server.stop();
	}

	/** The picture pagers shown (the home banners), which have no text. */
	private static String pictures(View view) {
		if (view instanceof ViewPager && view.isShown() && ((ViewPager) view).getAdapter() != null) {
			return "[" + ((ViewPager) view).getAdapter().getCount() + " pictures]\n";
		}
		String found = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found += pictures(((ViewGroup) view).getChildAt(i));
		}
		return found;
	}
}
