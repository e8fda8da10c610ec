/*
 * Tests the home tab when the server starts out unreachable, and the hospital list screen's tabs
 * grouped by category, by grade and by distance from the device. Location is set through
 * Robolectric's LocationManager shadow before the activity launches: by granting fine location,
 * turning GPS off, or giving a last known GPS fix. Each test launches its screen directly rather
 * than through the welcome path.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.HospitalDetailActivity;
import com.daldelia.yiliaoapp.activity.HospitalListActivity;
import com.daldelia.yiliaoapp.activity.JiJiuActivity;
import com.daldelia.yiliaoapp.activity.NewNongheActivity;
import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.activity.YiBaoActivity;
import com.daldelia.yiliaoapp.adapter.HospitalAdapter;
import com.daldelia.yiliaoapp.entity.HostpitalDetail;
import com.daldelia.yiliaoapp.fragment.JuLiFragment;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshListView;
import com.daldelia.yiliaoapp.views.HeaderLinearView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The home tab's pull, taps and shortcuts, and the hospital list's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest extends WithServer {

	@Test
	public void homePullDownReloadsTapOpensDetailAndShortcutsOpenTheirScreens() {
		// The server is stopped before launch, so the first load fails and the list holds only its
		// header views.
		server.stop();
		Activity home = Harness.launch(SplashActivity.class);
		PullToRefreshListView pull = home.findViewById(R.id.pListView);
		ListView list = pull.getRefreshableView();
		assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());

		// startServer picks a new free port and repoints AppConfig.SERVER, so the pull-down reload
		// reaches the new server.
		server = Harness.startServer();
		drag(pull, 300);
		Harness.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 5);
		// The header count plus one is the second data row, which holds hospital 2.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(HospitalDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("hospitalId"));

		// Child 1 of the list is the shortcut header; its first four children open the four
		// screens in order.
		HeaderLinearView shortcuts = (HeaderLinearView) list.getChildAt(1);
		Class<?>[] screens = {HospitalListActivity.class, JiJiuActivity.class, NewNongheActivity.class, YiBaoActivity.class};
		for (int i = 0; i < screens.length; i++) {
			shortcuts.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), next(home));
		}
	}

	@Test
	public void listTabsGroupByCategoryAndGradeAndTapOpensDetail() {
		// without GPS each grouped tab asks for network fixes, which stop when the tab is left
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		HospitalListActivity activity = Harness.launch(HospitalListActivity.class);
		ExpandableListView groups = activity.findViewById(R.id.expandablelist);
		Harness.waitUntil(() -> groups.getExpandableListAdapter() != null);
		// Eight flat rows count the group headers plus the children of expanded groups.
		assertEquals(8, groups.getCount());
		String texts = Harness.texts(groups);
		assertTrue(texts, texts.startsWith("综合医院\n江城市第一人民医院\n江城市滨江区人民医院\n中医院\n"));
		// The packed position for group 2, child 1 is turned into a flat index, which also serves
		// for getChildAt while nothing is scrolled off the top.
		int flat = groups.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1));
		groups.performItemClick(groups.getChildAt(flat), flat, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(HospitalDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", detail.getStringExtra("hospitalId"));

		activity.findViewById(R.id.dengji).performClick();
		// The grade tab replaces the fragment in hospital_frame, so the wait reads that frame
		// rather than the first list.
		Harness.waitUntil(() -> Harness.texts(activity.findViewById(R.id.hospital_frame))
				.startsWith("三级甲等\n江城市第一人民医院\n江城市中医院\n三级乙等\n"));
		activity.findViewById(R.id.juli).performClick();
		// Pending transactions are run now so the grouped tab has really been left. Its location
		// listeners must then all be removed, leaving zero.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertEquals(0, shadowOf(location).getLocationUpdateListeners().size());
	}

	@Test
	public void distanceTabSortsNearestFirstFromTheDeviceFixAndShowsMetresOrKilometres() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.2704);
		here.setLongitude(120.163);
		// The fix is set as the last known GPS location before launch, and the distance tab
		// measures from it, nearest first.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		HospitalListActivity activity = Harness.launch(HospitalListActivity.class);
		activity.findViewById(R.id.juli).performClick();
		Harness.waitUntil(() -> Harness.texts(activity.findViewById(R.id.hospital_frame))
				.startsWith("江城市口腔医院\n44m\n江城市中医院\n1.1"));
		ListView list = activity.findViewById(R.id.distance_sort);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("hospitalId"));

		// A standalone adapter with one item checks the boundary: 1000 stays 1000m and 1500
		// becomes 1.5km, so kilometres start above 1000.
		HospitalAdapter adapter = new HospitalAdapter();
		HostpitalDetail h = new HostpitalDetail();
		adapter.setData(Arrays.asList(h));
		for (String[] c : new String[][] {{"1000", "1000m"}, {"1500", "1.5km"}}) {
			h.distance = c[0];
			// getView is given no view to reuse, so each case inflates a fresh row. The row's
			// distance text shares the id distance_sort with the list.
			TextView distance = adapter.getView(0, null, list).findViewById(R.id.distance_sort);
			assertEquals(c[1], distance.getText().toString());
		}
	}

	@Test
	public void distanceTabWithoutFixAsksNothing() {
		// No permission or fix is given here, so the tab must show no loading view, set no adapter
		// and show no toast.
		HospitalListActivity activity = Harness.launch(HospitalListActivity.class);
		activity.findViewById(R.id.juli).performClick();
		// Running the looper's clock on 100 ms lets any delayed posts from the tab switch run
		// before the checks.
		Harness.idleFor(100);
		JuLiFragment f = (JuLiFragment) activity.getSupportFragmentManager().findFragmentById(R.id.hospital_frame);
		assertEquals(View.GONE, f.getView().findViewById(R.id.loading).getVisibility());
		assertNull(((ListView) activity.findViewById(R.id.distance_sort)).getAdapter());
		assertFalse(ShadowToast.shownToastCount() > 0);
	}
}
