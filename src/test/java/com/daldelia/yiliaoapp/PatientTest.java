/*
 * Robolectric tests for the patients of the seed citizen, who logs in before each test. They cover
 * the patients tab of SplashActivity, the frequent-patient list, and the add and edit forms, each
 * checked through its rows, toasts and started screens. Some tests keep an ActivityController on
 * the list screen, pause it while a form is open and resume it afterwards, then expect the list to
 * show the saved change. pick and tap work by touch events and idle the main looper so that posted
 * clicks run before the next check.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.BianjiGuahaoren_hb;
import com.daldelia.yiliaoapp.activity.BingliActivity_hb;
import com.daldelia.yiliaoapp.activity.ChangActivity_hb;
import com.daldelia.yiliaoapp.activity.PayForZYActivity;
import com.daldelia.yiliaoapp.activity.QieBingliActivity_hb;
import com.daldelia.yiliaoapp.activity.ReportListActivity;
import com.daldelia.yiliaoapp.activity.SeeDoctorRecordActivity;
import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.activity.Tianjiaguahaoren_hb;
import com.daldelia.yiliaoapp.activity.YuYueRegistrationActivity;
import com.daldelia.yiliaoapp.activity.ZhuanZhenSQActivity;
import com.daldelia.yiliaoapp.activity.Zhouqitixing_hb;
import com.daldelia.yiliaoapp.fragment.JiuzhenrenFragment_hb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Patients of the seed citizen: the patients tab, frequent patients, add, edit, switch record book. */
@RunWith(RobolectricTestRunner.class)
public class PatientTest extends WithServer {

	/**
	 * The text colour of the selected patient in the grid.
	 */
	private static final int TEAL = Color.rgb(0, 169, 155);

	@Before
	public void setUp() {
		// Each test starts logged in as the seed citizen.
		logIn("13800000000", "1");
	}

	@Test
	public void patientsTabListsPatientsMovesSelectionAndOpensItsScreens() throws Exception {
		// as in a fresh process, no patients loaded yet (the fragment keeps them in a static field)
		java.lang.reflect.Field loaded = JiuzhenrenFragment_hb.class.getDeclaredField("list");
		// The field is static, so the object argument to set is null.
		loaded.setAccessible(true);
		loaded.set(null, null);
		SplashActivity splash = Harness.launch(SplashActivity.class);
		splash.findViewById(R.id.rl_jz).performClick();
		// Running pending transactions lets the patients fragment and its views exist before they
		// are looked up.
		splash.getSupportFragmentManager().executePendingTransactions();
		PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(hint.isShowing());
		assertTrue(Harness.texts(hint.getContentView()).contains("左右滑动选择就诊人"));
		// Before any patient is loaded, the reminder icon only toasts a request to add a patient,
		// and next returns null because nothing was started.
		splash.findViewById(R.id.zhou).performClick();
		assertEquals("请添加就诊人", ShadowToast.getTextOfLatestToast());
		assertNull(next(splash));

		GridView grid = splash.findViewById(R.id.grid);
		// Loading ends with two patients, and the first one is selected.
		Harness.waitUntil(() -> grid.getChildCount() == 2);
		assertEquals("张明\n张小雨\n", Harness.texts(grid));
		assertEquals(TEAL, city(grid, 0).getCurrentTextColor());
		// Tapping the second patient moves the teal colour to it and takes it off the first.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Harness.waitUntil(() -> city(grid, 1).getCurrentTextColor() == TEAL);
		assertFalse(city(grid, 0).getCurrentTextColor() == TEAL);
		// After two seconds the hint popup is no longer showing.
		Harness.idleFor(2000);
		assertFalse(hint.isShowing());

		// The two arrays are matched by index: each icon must start the screen at the same index,
		// seven pairs in all.
		int[] icons = { R.id.ibAdd, R.id.zhou, R.id.yuyue, R.id.baogao, R.id.jiuzhen, R.id.jiaozhu, R.id.zhuanzhen };
		Class<?>[] screens = { Tianjiaguahaoren_hb.class, Zhouqitixing_hb.class, YuYueRegistrationActivity.class,
				ReportListActivity.class, SeeDoctorRecordActivity.class, PayForZYActivity.class, ZhuanZhenSQActivity.class };
		for (int i = 0; i < icons.length; i++) {
			splash.findViewById(icons[i]).performClick();
			assertEquals(screens[i].getName(), next(splash));
		}
		for (int icon : new int[] { R.id.zhenjian, R.id.bingli }) {
			assertEquals(IN_DEVELOPMENT, clickToast(splash, icon));
		}
		// a success reply without its data array leaves the grid as it was
		JiuzhenrenFragment_hb page = (JiuzhenrenFragment_hb) splash.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof JiuzhenrenFragment_hb).findFirst().get();
		// Request code 11 with a success reply that lacks its data array must leave the two
		// patients in place.
		page.onDataDelivered(11, "{\"ret_code\":\"0\",\"message\":\"成功\"}");
		assertEquals("张明\n张小雨\n", Harness.texts(grid));
	}

	@Test
	public void frequentPatientsListDeletesBySwipeAndOpensEditAndAdd() {
		SplashActivity splash = Harness.launch(SplashActivity.class);
		// Switches to the "me" tab, then idles so its views exist before reChang is clicked.
		splash.findViewById(R.id.rl_wo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		splash.findViewById(R.id.reChang).performClick();
		Activity chang = Harness.follow(splash);
		ListView list = chang.findViewById(R.id.lv_chang);
		Harness.waitUntil(() -> list.getChildCount() == 2);
		assertEquals("张明\n330102198503120018\n张小雨\n330102201206080025\n", Harness.texts(list));

		// tap sends real touch events, so this exercises the touch path and not only performClick.
		tap(chang.findViewById(R.id.ibAdd));
		assertEquals(Tianjiaguahaoren_hb.class.getName(), next(chang));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent edit = shadowOf(chang).getNextStartedActivity();
		assertEquals(BianjiGuahaoren_hb.class.getName(), edit.getComponent().getClassName());
		// The second row opens the edit screen with the id of that patient, 2.
		assertEquals("2", edit.getStringExtra("id"));

		// The swipe shows the delete button; deleting waits for the server's success toast.
		swipeLeft(list, 0);
		tap(withText(list.getChildAt(0), "删除"));
		Harness.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张小雨\n330102201206080025\n", Harness.texts(list));
		// A freshly launched list also shows one patient, so the delete reached the server and not
		// only the adapter.
		ListView again = Harness.launch(ChangActivity_hb.class).findViewById(R.id.lv_chang);
		Harness.waitUntil(() -> again.getAdapter() != null && again.getChildCount() == 1);
		assertEquals("张小雨\n330102201206080025\n", Harness.texts(again));
	}

	@Test
	public void addPatientChecksInputThenSavesAndShowsInBothLists() {
		// The controller is kept so the tab can be paused while the form is open and resumed after
		// it saves.
		ActivityController<SplashActivity> tab = Robolectric.buildActivity(SplashActivity.class).setup();
		tab.get().findViewById(R.id.rl_jz).performClick();
		tab.get().getSupportFragmentManager().executePendingTransactions();
		GridView grid = tab.get().findViewById(R.id.grid);
		Harness.waitUntil(() -> grid.getChildCount() == 2);
		tab.get().findViewById(R.id.ibAdd).performClick();
		Activity add = Harness.follow(tab.get());
		tab.pause();

		add.findViewById(R.id.reXing).performClick();
		pick("女");
		add.findViewById(R.id.reZheng).performClick();
		pick("护照");
		assertEquals("女", text(add, R.id.etXing));
		assertEquals("护照", text(add, R.id.tvDuixiang));

		View submit = add.findViewById(R.id.tvTijiao);
		// An empty form is refused first with the required-fields toast.
		tap(submit);
		assertEquals("*号为必填项，不能为空!", ShadowToast.getTextOfLatestToast());
		type(add, R.id.name, "李华");
		type(add, R.id.zhenghao, "E12345678");
		type(add, R.id.shouji, "1380000");
		// li@ fails the email check, which is reported before the phone check, although the phone
		// number 1380000 is also too short.
		type(add, R.id.dianyou, "li@");
		tap(submit);
		assertEquals("邮箱格式不正确!", ShadowToast.getTextOfLatestToast());
		type(add, R.id.dianyou, "li@mail.test");
		tap(submit);
		assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());
		// a failure reply, then a network error, each leave the form open to submit again
		type(add, R.id.shouji, "17712345678");
		// Logged in as another account, the add is refused with the failure toast and the form
		// stays open.
		logIn("13899999999", "1");
		tap(submit);
		Harness.waitUntil(() -> "添加失败！".equals(ShadowToast.getTextOfLatestToast()));
		logIn("13800000000", "1");
		// With the server stopped the submit fails, and the button is enabled again for another
		// try.
		server.stop();
		tap(submit);
		Harness.waitUntil(submit::isEnabled);
		// The new server replaces the field, so later steps and other tests use it.
		server = Harness.startServer();
		tap(submit);
		Harness.waitUntil(add::isFinishing);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

		tab.resume();
		// Resuming reloads the grid, which now ends with the new patient.
		Harness.waitUntil(() -> grid.getChildCount() == 3);
		assertEquals("张明\n张小雨\n李华\n", Harness.texts(grid));
		Activity chang = Harness.launch(ChangActivity_hb.class);
		ListView list = chang.findViewById(R.id.lv_chang);
		Harness.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
		assertTrue(Harness.texts(list).endsWith("李华\nE12345678\n"));
		list.performItemClick(list.getChildAt(2), 2, 2);
		Activity edit = Harness.follow(chang);
		Harness.waitUntil(() -> text(edit, R.id.name).length() > 0);
		// The saved document type comes back when the new patient is edited.
		assertEquals("护照", text(edit, R.id.tvDuixiang));
	}

	@Test
	public void editPatientShowsEveryFieldChecksInputAndSaves() {
		ActivityController<ChangActivity_hb> chang = Robolectric.buildActivity(ChangActivity_hb.class).setup();
		ListView list = chang.get().findViewById(R.id.lv_chang);
		Harness.waitUntil(() -> list.getChildCount() == 2);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity edit = Harness.follow(chang.get());
		chang.pause();
		Harness.waitUntil(() -> text(edit, R.id.name).length() > 0);
		// The edit form shows every stored field of the first patient, joined by single spaces in
		// this order.
		assertEquals("张明 男 330102198503120018 JC0012345678 13800000000 zhangming@mail.test 江城市上城区望江路56号 A型 无 青霉素过敏 无 无 偶尔 少量",
				String.join(" ", text(edit, R.id.name), text(edit, R.id.etXing), text(edit, R.id.zhenghao),
						text(edit, R.id.sheka), text(edit, R.id.shouji), text(edit, R.id.dianyou), text(edit, R.id.dizhi),
						text(edit, R.id.xx), text(edit, R.id.mxb), text(edit, R.id.gms), text(edit, R.id.jwbs),
						text(edit, R.id.jzycs), text(edit, R.id.xys), text(edit, R.id.yjs)));

		View submit = edit.findViewById(R.id.tvTijiao);
		type(edit, R.id.name, "");
		tap(submit);
		assertEquals("*号为必填项，不能为空!", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.name, "张明远");
		type(edit, R.id.dianyou, "zhangming.mail.test");
		tap(submit);
		assertEquals("邮箱格式不正确!", ShadowToast.getTextOfLatestToast());
		// An empty email passes, so the phone number is the next check and 12012345678 fails it.
		type(edit, R.id.dianyou, "");
		type(edit, R.id.shouji, "12012345678");
		tap(submit);
		assertEquals("手机号码格式不正确!", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.shouji, "18212345678");
		edit.findViewById(R.id.reXing).performClick();
		pick("女");
		edit.findViewById(R.id.reZheng).performClick();
		pick("军人证");
		tap(submit);
		Harness.waitUntil(edit::isFinishing);
		assertEquals("编辑成功！", ShadowToast.getTextOfLatestToast());

		chang.resume();
		Harness.waitUntil(() -> Harness.texts(list).startsWith("张明远\n"));
		Activity again = Harness.launch(BianjiGuahaoren_hb.class, new Intent().putExtra("id", "1"));
		Harness.waitUntil(() -> text(again, R.id.name).length() > 0);
		// The email was saved empty, hence the two spaces between the phone number and the
		// document type.
		assertEquals("女 18212345678  军人证", text(again, R.id.etXing) + " " + text(again, R.id.shouji) + " "
				+ text(again, R.id.dianyou) + " " + text(again, R.id.tvDuixiang));
	}

	@Test
	public void switchRecordBookRenamesTheHeader() {
		ActivityController<BingliActivity_hb> bingli = Robolectric.buildActivity(BingliActivity_hb.class).setup();
		// The play button asks for the record-book switch screen for result.
		tap(bingli.get().findViewById(R.id.play));
		Intent asked = shadowOf(bingli.get()).getNextStartedActivityForResult().intent;
		assertEquals(QieBingliActivity_hb.class.getName(), asked.getComponent().getClassName());
		Activity qie = Robolectric.buildActivity(QieBingliActivity_hb.class, asked).setup().get();
		ListView list = qie.findViewById(R.id.select_list);
		Harness.waitUntil(() -> list.getChildCount() == 2);
		assertEquals("张明\n张小雨\n", Harness.texts(list));
		list.performItemClick(list.getChildAt(1), 1, 1);
		// Tapping a patient finishes the switch screen; its result then renames the header to that
		// patient's record book.
		assertTrue(qie.isFinishing());
		shadowOf(bingli.get()).receiveResult(asked, shadowOf(qie).getResultCode(), shadowOf(qie).getResultIntent());
		assertEquals("张小雨病历本", text(bingli.get(), R.id.tvMiddle));
	}

	/**
	 * The city text of the grid cell at that position, which carries the selection colour.
	 */
	private static TextView city(GridView grid, int position) {
		return grid.getChildAt(position).findViewById(R.id.tvCity);
	}

	/** Taps the row of the latest menu popup that shows the text. */
	private static void pick(String value) {
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(withText(menu.getContentView(), value));
		assertFalse(menu.isShowing());
	}

	/** A finger down and up on the view, as a user taps it. */
	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
