/*
 * Robolectric tests for the reminder list of the seed citizen: paging by pull, the on/off switch,
 * delete by long press, edit and add. openList builds the list screen with a kept controller, then
 * fills the fields screen, pull and list, which the other helpers read. Rows are read through
 * fresh adapter views, but touches go to laid-out children, so the helpers turn adapter positions
 * into child indexes. Touch gestures are built by hand as MotionEvents on the pull view, with held
 * idle times for pulls and long presses. Form helpers wait for the patient data before choosing a
 * patient and confirm time pickers through their positive button.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.daldelia.yiliaoapp.activity.AddWarn;
import com.daldelia.yiliaoapp.activity.BianjiZhou_hb;
import com.daldelia.yiliaoapp.activity.Zhouqitixing_hb;
import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshListView;
import com.daldelia.yiliaoapp.views.ConfirmDialog;
import com.daldelia.yiliaoapp.views.EaseSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** The reminders of the seed citizen: the list and its pulls, the switch, delete, edit and add. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends WithServer {

	/**
	 * Kept so tests can pause and resume the list around another screen, which makes the list load
	 * again.
	 */
	private ActivityController<Zhouqitixing_hb> controller;
	private Zhouqitixing_hb screen;
	private PullToRefreshListView pull;
	private ListView list;

	@Before
	public void setUp() {
		logIn("13800000000", "1");
	}

	private void openList(int rows) {
		// An explicit component, so the same intent can build a second list screen later.
		Intent intent = new Intent().setClassName("com.daldelia.yiliaoapp", Zhouqitixing_hb.class.getName());
		controller = Robolectric.buildActivity(Zhouqitixing_hb.class, intent).setup();
		screen = controller.get();
		pull = screen.findViewById(R.id.pullRefreshListView);
		list = pull.getRefreshableView();
		// the screen asks for the list twice on resume: a late second reply would undo what a test taps
		Harness.waitUntil(() -> logged("38------->>") == 2);
		waitRows(rows);
	}

	private void waitRows(int rows) {
		// Ready means the expected row count and the loading view gone; the idle lets the rows be
		// laid out.
		Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
				&& screen.findViewById(R.id.loading).getVisibility() == View.GONE);
		Harness.idleFor(100);
	}

	private View row(int position) {
		// A fresh view from getView with no convertView shows the bound data even for a row
		// scrolled off.
		return list.getAdapter().getView(position, null, list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * The first row whose title matches, or -1 when none does.
	 */
	private int rowOf(String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(row(i), R.id.title).equals(title)) {
				return i;
			}
		}
		return -1;
	}

	/** A finger down at y, then up at y + dy, later by the given time, on the pull view. */
	private void touch(float y, float dy, long holdMillis) {
		long down = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f;
		pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// With dy 0 no move is sent, so the finger stays in place, as a long press needs.
		if (dy != 0) {
			// The move event goes halfway, 10 ms after the down; from y 10 with dy 200 that is
			// 110, then up at 210.
			pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
		}
		Harness.idleFor(holdMillis);
		pull.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** Pulls the list down from its top and waits for the reloaded first page. */
	private void pullDown(int rows) {
		// Scrolls to the top first so the pull reaches the refresh header.
		list.setSelection(0);
		Harness.idleFor(100);
		Object before = list.getAdapter();
		touch(10, 200, 20);
		// A reload installs a new adapter object, which is how the wait knows the pull has landed.
		Harness.waitUntil(() -> list.getAdapter() != before);
		waitRows(rows);
	}

	private void pullUp() {
		list.setSelection(list.getAdapter().getCount() - 1);
		Harness.idleFor(100);
		// From the last row, the finger goes from 10 above the bottom to 200 higher, which asks
		// for the next page.
		touch(pull.getHeight() - 10, -200, 20);
	}

	/** Picks the time in the showing picker with (year > 0) or without a date, and confirms it. */
	private static void pickTime(int year, int month, int day, int hour, int minute) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Searches newest first for a showing picker whose date field is visible exactly when a
		// date was asked.
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog picker = shown.get(i);
			View date = picker.findViewById(R.id.ease_picker_date);
			// Months are passed from 1, so pickTime(2025, 3, 4, 10, 30) sets the zero-based month
			// 2, which is March.
			if (picker.isShowing() && date != null && (date.getVisibility() == View.VISIBLE) == (year > 0)) {
				((DatePicker) date).updateDate(year, month - 1, day);
				((TimePicker) picker.findViewById(R.id.ease_picker_time)).setHour(hour);
				((TimePicker) picker.findViewById(R.id.ease_picker_time)).setMinute(minute);
				((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// No matching picker shows, so the test fails here.
		throw new AssertionError("no picker showing");
	}

	/** How many time pickers show now. */
	private static int pickersShowing() {
		int showing = 0;
		for (Dialog picker : ShadowDialog.getShownDialogs()) {
			// Only dialogs holding the date field count as time pickers.
			if (picker.isShowing() && picker.findViewById(R.id.ease_picker_date) != null) {
				showing++;
			}
		}
		return showing;
	}

	/** Chooses the patient in the reminder screen's menu; gives the menu's texts. */
	private static String choosePatient(Activity form, String name) {
		form.findViewById(R.id.rl_addwran_3).performClick();
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		String texts = Harness.texts(menu);
		// Every row with that text is clicked, and the texts are read before the menu changes.
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (((TextView) menu.getChildAt(i)).getText().toString().equals(name)) {
				menu.getChildAt(i).performClick();
			}
		}
		return texts;
	}

	/** Fills and saves a new reminder the way the add screen is used. */
	private static void addReminder(Activity form, String title, String patient) {
		// The patient menu needs lidata, so filling waits until it is loaded.
		Harness.waitUntil(() -> ((BianjiZhou_hb) form).lidata != null);
		((EditText) form.findViewById(R.id.et_tx_title)).setText(title);
		((EditText) form.findViewById(R.id.et_tx_nr)).setText(title + "的内容");
		if (patient != null) {
			choosePatient(form, patient);
		}
		form.findViewById(R.id.rl_addwran_4).performClick();
		pickTime(2025, 3, 4, 10, 30);
		form.findViewById(R.id.rl_ok).performClick();
		Harness.waitUntil(form::isFinishing);
	}

	/** Taps the switch of the row shown at the position; tells whether it shows on after. */
	private boolean clickSwitch(int position) {
		// The adapter position minus the first visible position gives the index among the laid-out
		// rows.
		EaseSwitchButton two = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.two);
		two.performClick();
		return two.isOn();
	}

	private boolean isOn(String title) {
		return ((EaseSwitchButton) row(rowOf(title)).findViewById(R.id.two)).isOn();
	}

	/** A finger held on the row, as a long press. */
	private void longPress(int position) {
		// Holds the finger at the row's centre beyond the long-press and tap timeouts, with 200 ms
		// to spare.
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		touch(list.getTop() + child.getTop() + child.getHeight() / 2f, 0,
				ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 200);
	}

	@Test
	public void listShowsRemindersAndPullsReloadOrPage() {
		openList(3);
		View first = row(0);
		assertEquals("体检", text(first, R.id.title));
		assertEquals("张明", text(first, R.id.gua));
		// The time is shown in the default time zone, so the expected text is formatted the same
		// way.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1732539900000L)),
				text(first, R.id.tian));
		assertEquals("2025-01-06 07:30", text(first, R.id.ti));
		assertEquals("空腹参加年度体检", text(first, R.id.nei));
		assertFalse(((EaseSwitchButton) first.findViewById(R.id.two)).isOn());
		assertEquals("复查视力", text(row(1), R.id.title));

		// 3 rows: pulling up asks no page and ends the pull
		pullUp();
		assertFalse(Harness.texts(pull).contains("正在加载"));

		// Eight more reminders make 11; a reload shows 10 of them, newest first, and a pull-up
		// adds the 11th.
		for (int i = 1; i <= 8; i++) {
			addReminder(Harness.launch(AddWarn.class), "提醒" + i, null);
		}
		pullDown(10);
		assertEquals("提醒8", text(row(0), R.id.title));
		pullUp();
		waitRows(11);
		assertEquals("提醒8", text(row(0), R.id.title));
		assertEquals("服用降压药", text(row(10), R.id.title));
		// back from another screen: the first page again
		controller.pause();
		controller.resume();
		Harness.waitUntil(() -> list.getAdapter().getCount() == 10);
		// opened again and pulled up before its first reply (the server held till then): that first page, once
		synchronized (server) {
			screen = Robolectric.buildActivity(Zhouqitixing_hb.class, screen.getIntent()).setup().get();
			pull = screen.findViewById(R.id.pullRefreshListView);
			list = pull.getRefreshableView();
			touch(pull.getHeight() - 10, -200, 0);
		}
		waitRows(10);
	}

	@Test
	public void switchOpensWithType0AndClosesWithType1AndToastsTheServersMessage() {
		openList(3);
		// The switch of 体检 turns on and that of 复查视力 turns off, each with the toast of the
		// server's message.
		assertTrue(clickSwitch(rowOf("体检")));
		Harness.waitUntil(() -> "提醒已开启".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(clickSwitch(rowOf("复查视力")));
		Harness.waitUntil(() -> "提醒已关闭".equals(ShadowToast.getTextOfLatestToast()));
		// a row bound again (scrolled back) shows the switch as it was left
		assertTrue(isOn("体检"));
		assertFalse(isOn("复查视力"));
		pullDown(3);
		assertTrue(isOn("体检"));
		assertFalse(isOn("复查视力"));
		assertTrue(isOn("服用降压药"));
	}

	@Test
	public void longPressAsksAndOnlyConfirmingDeletes() {
		openList(3);
		longPress(rowOf("复查视力"));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof ConfirmDialog && ask.isShowing());
		// The long press only asks: no screen starts and nothing is deleted until the confirm
		// button is tapped.
		assertNull(next(screen));
		ask.findViewById(R.id.tvActionCancel1).performClick();
		assertFalse(ask.isShowing());
		// After a cancel a reload still shows all three rows.
		pullDown(3);

		longPress(rowOf("复查视力"));
		ShadowDialog.getLatestDialog().findViewById(R.id.tvActionConfirm1).performClick();
		Harness.waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, rowOf("复查视力"));
		// The delete holds on the server too, so a reload still lacks the row.
		pullDown(2);
		assertEquals(-1, rowOf("复查视力"));
	}

	@Test
	public void editComesFilledAndSavesPatientTypeAndTime() {
		openList(3);
		int at = rowOf("复查视力");
		list.performItemClick(list.getChildAt(at), at, at);
		BianjiZhou_hb edit = (BianjiZhou_hb) Harness.follow(screen);
		assertEquals("复查视力", ((EditText) edit.findViewById(R.id.et_tx_title)).getText().toString());
		assertEquals("到江城市第一人民医院眼科复查视力", ((EditText) edit.findViewById(R.id.et_tx_nr)).getText().toString());
		assertEquals("2024-12-15 09:30", ((TextView) edit.findViewById(R.id.tv_addwran_date)).getText().toString());
		assertEquals("张小雨", ((TextView) edit.findViewById(R.id.tv_duixiang)).getText().toString());
		assertFalse(((EaseSwitchButton) edit.findViewById(R.id.two)).isOn());

		// The patient menu can only be used once lidata is loaded.
		Harness.waitUntil(() -> edit.lidata != null);
		assertEquals("张明\n张小雨\n", choosePatient(edit, "张明"));
		assertEquals("张明", ((TextView) edit.findViewById(R.id.tv_duixiang)).getText().toString());
		edit.findViewById(R.id.two).performClick();
		assertTrue(((EaseSwitchButton) edit.findViewById(R.id.two)).isOn());
		edit.findViewById(R.id.rl_addwran_4).performClick();
		// A year of 0 selects the time-only picker; confirming it leaves no picker showing and
		// sets the time alone.
		pickTime(0, 0, 0, 7, 45);
		assertEquals(0, pickersShowing());
		assertEquals("07:45", ((TextView) edit.findViewById(R.id.tv_addwran_date)).getText().toString());
		// a failure reply shows the server's message and OK can be tapped again
		((EditText) edit.findViewById(R.id.et_tx_title)).setText("");
		edit.findViewById(R.id.rl_ok).performClick();
		Harness.waitUntil(() -> "缺少参数: title".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(edit.findViewById(R.id.rl_ok).isClickable());
		((EditText) edit.findViewById(R.id.et_tx_title)).setText("每天量血压");
		// The list is paused so that resuming it after the save reloads the edited row.
		controller.pause();
		edit.findViewById(R.id.rl_ok).performClick();
		Harness.waitUntil(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		controller.resume();
		Harness.waitUntil(() -> rowOf("每天量血压") >= 0);
		View row = row(rowOf("每天量血压"));
		assertEquals("张明", text(row, R.id.gua));
		assertEquals("07:45", text(row, R.id.ti));
		at = rowOf("每天量血压");
		list.performItemClick(list.getChildAt(at), at, at);
		// The edited row now passes reminderType 1 to the screen it opens.
		assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("reminderType"));
	}

	@Test
	public void addButtonOpensAddWarnWhoseReminderJoinsTheList() {
		openList(3);
		screen.findViewById(R.id.ibAdd).performClick();
		Activity add = Harness.follow(screen);
		assertTrue(add instanceof AddWarn);
		assertEquals("添加提醒", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
		// Paused while the add form saves, so the resume below reloads the list.
		controller.pause();
		addReminder(add, "量血压", "张小雨");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		controller.resume();
		// The new reminder heads the list, with its patient, time and content.
		waitRows(4);
		View row = row(0);
		assertEquals("量血压", text(row, R.id.title));
		assertEquals("张小雨", text(row, R.id.gua));
		assertEquals("2025-03-04 10:30", text(row, R.id.ti));
		assertEquals("量血压的内容", text(row, R.id.nei));
	}
}
