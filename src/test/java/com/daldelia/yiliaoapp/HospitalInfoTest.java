/*
 * Exercises a hospital's detail screen and the screens under it against the stub server. Each
 * screen is either launched directly with an id extra or reached by following the intent the
 * previous screen started. Small helpers do the common moves: waiting for a list to reach an exact
 * count, tapping a row and fetching the web page it opens over HTTP, and scrolling a list to its
 * end. The tests cover dialling and navigation from the detail screen, the introduction's page,
 * the floor-plan lock and map, department sorting with its letter index, web-backed lists, paged
 * news and policies, and the traffic list.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.DoctorDetailActivity;
import com.daldelia.yiliaoapp.activity.HospitalDetailActivity;
import com.daldelia.yiliaoapp.activity.HospitalJSActivity;
import com.daldelia.yiliaoapp.activity.HospitalMapActivity;
import com.daldelia.yiliaoapp.activity.JiuZhenGuideActivity;
import com.daldelia.yiliaoapp.activity.KeShiDHActivity;
import com.daldelia.yiliaoapp.activity.KqDetailActivity;
import com.daldelia.yiliaoapp.activity.KsListActivity;
import com.daldelia.yiliaoapp.activity.TiJian_DetailActivity;
import com.daldelia.yiliaoapp.activity.TiJian_T_CActivity;
import com.daldelia.yiliaoapp.activity.TrafficPathActivity;
import com.daldelia.yiliaoapp.activity.ViewPagerActivity;
import com.daldelia.yiliaoapp.activity.WebViewActivity;
import com.daldelia.yiliaoapp.activity.YouHuiZCActivity;
import com.daldelia.yiliaoapp.activity.YuanNeiNewActivity;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.entity.KeShi;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshListView;
import com.daldelia.yiliaoapp.views.viewpager.HackyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A hospital's detail screen and everything under it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HospitalInfoTest extends WithServer {

	/**
	 * Screens under the detail screen read the id from hospital_id. HospitalDetailActivity itself
	 * takes hospitalId, and the detail test checks that it forwards the value under this key.
	 */
	private static Intent hospital(String id) {
		return new Intent().putExtra("hospital_id", id);
	}

	/**
	 * Waits for an exact count, not a minimum, so a list that passes count never matches and the
	 * wait fails after Harness's 10 s limit. The adapter is null-checked because it may not be set
	 * yet.
	 */
	private static ListView loaded(Activity activity, int listId, int count) {
		ListView list = activity.findViewById(listId);
		Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Taps row i: the WebViewActivity it opens loads the stub server's page, which holds the text. */
	private static WebViewActivity opensPage(Activity activity, ListView list, int i, String path, String text)
			throws Exception {
		// getChildAt indexes visible children, so child i is row i only while the list is scrolled
		// to the top.
		list.performItemClick(list.getChildAt(i), i, 0);
		WebViewActivity web = (WebViewActivity) Harness.follow(activity);
		String url = shadowOf((WebView) web.findViewById(R.id.wbView)).getLastLoadedUrl();
		// Only the prefix is checked, so parameters added after the expected path still pass.
		assertTrue(url, url.startsWith(AppConfig.SERVER + "/home/" + path));
		// The page is fetched straight from the stub server because Robolectric's WebView does not
		// load content. With an empty text, as pages() passes, contains is always true and only
		// the fetch itself is checked.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(page, page.contains(text));
		}
		return web;
	}

	private static void toEnd(ListView list, int last) {
		list.setSelection(last);
		// setSelection takes effect through layout, so the looper is run until last is really the
		// last visible row.
		Harness.waitUntil(() -> list.getLastVisiblePosition() == last);
	}

	@Test
	public void detailShowsTheHospitalCallsItsNumbersAndOpensEachRowForIt() {
		// The detail screen takes its id as hospitalId, unlike the screens below it.
		Activity detail = Harness.launch(HospitalDetailActivity.class, new Intent().putExtra("hospitalId", "1"));
		Harness.waitUntil(() -> "江城市第一人民医院".equals(text(detail, R.id.hospital_name)));
		assertEquals("江城市上城区解放路128号", text(detail, R.id.hospital_address));
		assertEquals("0571-86010120 0571-86010119", text(detail, R.id.tel_num) + " " + text(detail, R.id.jj_tel_num));

		// Opening the emergency number's dialog and pressing its negative button must close it
		// without a call being started.
		detail.findViewById(R.id.jj_tel_num_dialog).performClick();
		Dialog jj = ShadowDialog.getLatestDialog();
		jj.findViewById(R.id.negativeButton).performClick();
		assertFalse(jj.isShowing());
		int[] dial = {R.id.tel_num_dialog, R.id.jj_tel_num_dialog};
		for (int i = 0; i < 2; i++) {
			detail.findViewById(dial[i]).performClick();
			// The latest dialog is the one the click above just opened, so each pass confirms its
			// own number's dialog.
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// call its own confirm started.
			Intent call = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals(i == 0 ? "tel:0571-86010120" : "tel:0571-86010119", call.getDataString());
		}

		int[] rows = {R.id.ks_jieshao, R.id.yz_zn, R.id.you_zc, R.id.yuanneinews, R.id.tijian_t_c, R.id.hospital_js};
		Class<?>[] screens = {KsListActivity.class, JiuZhenGuideActivity.class, YouHuiZCActivity.class,
				YuanNeiNewActivity.class, TiJian_T_CActivity.class, HospitalJSActivity.class};
		// Only the first five rows are checked by intent. The sixth, hospital_js, is tapped again
		// below and actually started so its texts can be read.
		for (int i = 0; i < 5; i++) {
			detail.findViewById(rows[i]).performClick();
			Intent next = shadowOf(detail).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("1", next.getStringExtra("hospital_id"));
		}
		detail.findViewById(R.id.hospital_js).performClick();
		Activity intro = Harness.follow(detail);
		assertTrue(intro instanceof HospitalJSActivity);
		// Harness.texts joins visible texts with newlines, so this requires the address to follow
		// the name directly.
		assertTrue(Harness.texts(intro.getWindow().getDecorView()).contains("江城市第一人民医院\n江城市上城区解放路128号"));
		assertEquals("1", intro.getIntent().getStringExtra("hospital_id"));

		// an unknown hospital's failure reply leaves the screen empty, and its rows open nothing
		Activity unknown = Harness.launch(HospitalDetailActivity.class, new Intent().putExtra("hospitalId", "99"));
		// Nothing visible marks a failure reply, so the test sleeps in real time for the request
		// and then runs the looper for its callback. Afterwards the name must still be empty.
		Harness.sleep(500);
		Harness.idleFor(100);
		assertEquals("", text(unknown, R.id.hospital_name));
		unknown.findViewById(R.id.ks_jieshao).performClick();
		// A row tap on the empty screen must start no screen.
		assertNull(next(unknown));
	}

	/** The floor plans' menu as the action bar prepares it; gives its lock item. */
	private static RoboMenuItem lockItem(ViewPagerActivity plans) {
		// Replays the framework's order, create and then prepare, so the lock item's title matches
		// the current lock state. It is called again after recreate to get the new activity's
		// menu.
		RoboMenu menu = new RoboMenu(plans);
		plans.onCreateOptionsMenu(menu);
		plans.onPrepareOptionsMenu(menu);
		return (RoboMenuItem) menu.findItem(R.id.menu_lock);
	}

	@Test
	public void introductionOpensItsPageFloorPlansAndDepartmentNavigation() throws Exception {
		Activity intro = Harness.launch(HospitalJSActivity.class, hospital("2"));
		intro.findViewById(R.id.hospital_jj).performClick();
		WebViewActivity web = (WebViewActivity) Harness.follow(intro);
		String url = shadowOf((WebView) web.findViewById(R.id.wbView)).getLastLoadedUrl();
		// The page URL carries the id as hospitalId, although the screen was opened with
		// hospital_id.
		assertEquals(AppConfig.SERVER + "/home/hospital_intro.htm?hospitalId=2", url);
		assertTrue(Harness.texts(web.getWindow().getDecorView()).contains("医院简介"));
		// a volume key leaves the page open; a phone link goes to the dialer, not into the page
		web.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// A key other than back must not finish the page.
		assertFalse(web.isFinishing());
		WebView view = web.findViewById(R.id.wbView);
		// The client is called as a tapped link would call it. The result must be an ACTION_VIEW
		// dial intent, and the WebView must still show the intro URL.
		view.getWebViewClient().shouldOverrideUrlLoading(view, "tel:0571-86010120");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " tel:0571-86010120", dial.getAction() + " " + dial.getDataString());
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// Clicking the left header area finishes the page.
		web.findViewById(R.id.left_layout).performClick();
		assertTrue(web.isFinishing());

		intro.findViewById(R.id.hospital_pm).performClick();
		// The screen is built through a controller rather than Harness.follow because recreate is
		// needed below.
		ActivityController<ViewPagerActivity> plans = Robolectric.buildActivity(ViewPagerActivity.class,
				shadowOf(intro).getNextStartedActivity()).setup();
		HackyViewPager pager = plans.get().findViewById(R.id.view_pager);
		Harness.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		RoboMenuItem lock = lockItem(plans.get());
		assertEquals("锁定", lock.getTitle());
		// One click both locks the pager and switches the item's title.
		lock.click();
		assertTrue(pager.isLocked());
		assertEquals("解锁", lock.getTitle());
		// recreate rebuilds the activity from its saved state. The pager and the menu are looked
		// up again because the old references belong to the destroyed instance, and the lock must
		// survive.
		plans.recreate();
		assertTrue(((HackyViewPager) plans.get().findViewById(R.id.view_pager)).isLocked());
		lock = lockItem(plans.get());
		assertEquals("解锁", lock.getTitle());
		lock.click();
		assertFalse(((HackyViewPager) plans.get().findViewById(R.id.view_pager)).isLocked());
		assertEquals("锁定", lock.getTitle());

		// The map pager for hospital 1 expects three pages and the floor plans two, both as exact
		// counts.
		ViewPager map = Harness.launch(HospitalMapActivity.class, hospital("1")).findViewById(R.id.viewPager);
		Harness.waitUntil(() -> map.getAdapter() != null && map.getAdapter().getCount() == 3);

		intro.findViewById(R.id.keshi_dh).performClick();
		Activity nav = Harness.follow(intro);
		assertTrue(nav instanceof KeShiDHActivity);
		ListView places = loaded(nav, R.id.keshi_list, 3);
		// texts runs over the list alone, so the first two lines are the first row's floor and its
		// places.
		assertTrue(Harness.texts(places).startsWith("门诊一楼\n挂号收费、中药房、煎药室\n"));
	}

	@Test
	public void departmentsSortAToZWithIndexAndListOnlyTheirDoctors() {
		Activity ks = Harness.launch(KsListActivity.class, hospital("1"));
		// Seven departments, each preceded by its letter row, give 14 rows; the letter rows are
		// KeShi items whose title is the letter.
		ListView list = loaded(ks, R.id.listView, 14);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 14; i++) {
			rows.append(((KeShi) list.getAdapter().getItem(i)).getTitle()).append(' ');
		}
		assertEquals("E 儿科 F 妇产科 G 骨科 N 内科 W 外科 X 心血管内科 Y 眼科 ", rows.toString());
		// Letter rows such as position 0 are disabled, so a tap on them does not reach the click
		// listener.
		assertFalse(list.getAdapter().isEnabled(0));

		ks.onWindowFocusChanged(true);
		LinearLayout index = ks.findViewById(R.id.layout);
		// Child 24 is Y, one view per letter from A at 0. Waiting for a positive top makes sure
		// layout has placed it before the touch point is computed.
		View y = index.getChildAt(24);
		assertEquals("Y", ((TextView) y).getText());
		Harness.waitUntil(() -> y.getTop() > 0);
		// A press one pixel below Y's top lands on Y: the overlay shows the letter, and the list
		// jumps to Y's section at rows 12 and 13, so 13 becomes the last visible row.
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y.getTop() + 1, 0));
		assertEquals("Y", text(ks, R.id.tv));
		Harness.waitUntil(() -> list.getLastVisiblePosition() == 13);
		// Lifting the finger hides the overlay again.
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y.getTop() + 1, 0));
		assertEquals(View.GONE, ks.findViewById(R.id.tv).getVisibility());

		// Row 7 is the department under letter N, and its title must appear in the doctors
		// screen's header.
		list.performItemClick(list.getChildAt(7), 7, 0);
		Activity doctors = Harness.follow(ks);
		assertTrue(doctors instanceof KqDetailActivity);
		assertEquals("内科", text(doctors, R.id.tvMiddle));
		// Only that department's two doctors are listed. The first one's detail fills its name and
		// title after its own request, hence the wait.
		ListView docs = loaded(doctors, R.id.kq_list, 2);
		docs.performItemClick(docs.getChildAt(0), 0, 0);
		Activity doctor = Harness.follow(doctors);
		assertTrue(doctor instanceof DoctorDetailActivity);
		Harness.waitUntil(() -> "王建国".equals(text(doctor, R.id.doctor_name)));
		assertEquals("主任医师", text(doctor, R.id.doctor_title));
	}

	@Test
	public void guideAndCheckupsListItemsAndOpenTheServersPage() throws Exception {
		Activity guide = Harness.launch(JiuZhenGuideActivity.class, hospital("1"));
		ListView guides = loaded(guide, R.id.xuzhi_list, 3);
		opensPage(guide, guides, 0, "hospital_jzzn_info.htm?jzznId=g1", "过时作废");

		Activity checkup = Harness.launch(TiJian_T_CActivity.class, hospital("1"));
		ListView packages = loaded(checkup, R.id.tijian_list, 3);
		WebViewActivity web = opensPage(checkup, packages, 0, "hospital_jtzn_info.htm?yhtcId=t1", "胸部X线");
		assertTrue(Harness.texts(web.getWindow().getDecorView()).contains("入职体检套餐"));

		// This screen needs no server reply: it shows the nv_tijian extra as its title.
		Activity detail = Harness.launch(TiJian_DetailActivity.class, new Intent().putExtra("nv_tijian", "入职体检套餐"));
		assertEquals("入职体检套餐", text(detail, R.id.title));
	}

	@Test
	public void newsAndPoliciesPageUpToTheEndAndRefreshDown() throws Exception {
		// News has 12 items and policies 11, against a first page of 10. One pull at the bottom
		// adds the rest, and a second finds nothing more.
		pages(YuanNeiNewActivity.class, 12, "hospital_msg_info.htm?hospitalmsgId=n12");
		pages(YouHuiZCActivity.class, 11, "hospital_yhzc_info.htm?ynzcId=p11");
	}

	/**
	 * Runs the paging cycle. It loads the first 10 rows, taps one for its page URL, then scrolls
	 * to the bottom and drags up to load the remaining all minus 10. A second drag up must only
	 * raise the no-more-data toast. Finally it returns to the top and drags down to reload from
	 * the first page.
	 */
	private static void pages(Class<? extends Activity> type, int all, String firstPage) throws Exception {
		Activity activity = Harness.launch(type, hospital("1"));
		PullToRefreshListView pull = activity.findViewById(R.id.pullRefreshListView);
		ListView list = pull.getRefreshableView();
		Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// With an empty text, only the URL prefix and the page fetch are checked here.
		opensPage(activity, list, 0, firstPage, "");
		toEnd(list, 9);
		drag(pull, -300);
		Harness.waitUntil(() -> list.getAdapter().getCount() == all);
		// Toasts are cleared so the wait below cannot match a toast from an earlier pull.
		ShadowToast.reset();
		toEnd(list, all - 1);
		drag(pull, -300);
		Harness.waitUntil(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		// The count must stay at all after the empty page, so no rows were added twice.
		assertEquals(all, list.getAdapter().getCount());
		list.setSelection(0);
		Harness.waitUntil(() -> list.getFirstVisiblePosition() == 0);
		drag(pull, 300);
		// Pulling down from the top reloads the first page, so the count drops back to 10.
		Harness.waitUntil(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void trafficRouteShowsItsList() {
		Activity traffic = Harness.launch(TrafficPathActivity.class);
		// The count is asserted right after setup, without a wait and without a hospital id.
		assertEquals(4, ((ListView) traffic.findViewById(R.id.traffic_list)).getAdapter().getCount());
	}
}
