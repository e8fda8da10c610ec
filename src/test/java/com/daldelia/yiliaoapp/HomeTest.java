/*
 * Drives the home tab through the app's own launch path against the stub server: the welcome
 * screen is launched, its start delay is run out, and the screen it asks for is started. The test
 * checks the hospital rows and the banner count, then reloads after the server drops a hospital.
 * It then stops the server and opens home again to see the banners come back from the local store.
 * Every test begins with the guide-shown preference set to true, ahead of the launch that openHome
 * performs.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.entity.HostpitalDetail;
import com.daldelia.yiliaoapp.im.db.ImMessageManager;
import com.daldelia.yiliaoapp.util.PreferenceHelper;
import com.daldelia.yiliaoapp.views.HeadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The home tab against the stub server: its hospitals, its banners, and the banner cache when the server is down. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithServer {

	@Before
	public void setUp() {
		PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "is_user_guide_showed", true);
	}

	/**
	 * Follows the one screen the welcome screen started. A null result also fails the assertion,
	 * since instanceof is false for null.
	 */
	static Activity openHome() {
		Activity splash = Harness.follow(Harness.startApp());
		assertTrue(splash instanceof SplashActivity);
		return splash;
	}

	/**
	 * Depth-first search that returns the view itself if it matches, else the first match among
	 * its children in index order, or null. Unlike Harness.texts, it also searches hidden views.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void homeShowsSeedHospitalsAndCachesBannersForWhenTheServerIsDown() {
		Activity home = openHome();
		ListView list = find(home.getWindow().getDecorView(), ListView.class);
		HeadView banners = find(home.getWindow().getDecorView(), HeadView.class);
		// Rows are counted without the list's header views. The banner adapter is null-checked
		// first so the lambda cannot throw before the reply has set one.
		Harness.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 5
				&& banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
		HostpitalDetail first = (HostpitalDetail) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("江城市第一人民医院", first.getHospitalName());

		// after a reload without hospital 1, a tap on the first row opens the hospital it now shows
		server.removeHospital("1");
		drag(home.findViewById(R.id.pListView), 300);
		Harness.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 4);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// With hospital 1 gone, the first data row now holds hospital 2, so the started intent
		// must carry id 2 and not the removed one.
		assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("hospitalId"));

		// The store is polled rather than read once, so the check waits until all three banners
		// are there.
		Harness.waitUntil(() -> ImMessageManager.getInstance().loadBanners().size() == 3);
		List<Map<String, String>> cached = ImMessageManager.getInstance().loadBanners();
		assertEquals("http://img.example/banner/b1.png", cached.get(0).get("photo"));

		// With the server stopped, the second launch can fill the banner view only from the stored
		// copy, so reaching three items shows the cache is read.
		server.stop();
		Activity again = openHome();
		HeadView cachedView = find(again.getWindow().getDecorView(), HeadView.class);
		Harness.waitUntil(() -> cachedView.getAdapter() != null && cachedView.getAdapter().getCount() == 3);
	}
}
