/*
 * Robolectric tests that drive the screens working on local data by clicking, ticking and picking,
 * then checking the texts, toasts and started screens that follow. The tests rely on helpers this
 * class inherits from WithServer, such as text, clickToast and swipeLeft, and on the Harness
 * helpers for launching, waiting and idling. forResult closes the loop that startActivityForResult
 * opens: it builds the requested child, lets a callback act on it, and feeds the child's result
 * back to the parent. openPayment, tick and assertCount share the payment list: rows are ticked by
 * visible position, then the label and the total are checked together.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.BingliActivity_hb;
import com.daldelia.yiliaoapp.activity.DemoActivity;
import com.daldelia.yiliaoapp.activity.JiaoYiRecordActivity;
import com.daldelia.yiliaoapp.activity.JiuZhenJiLuActivity;
import com.daldelia.yiliaoapp.activity.PayForZYActivity;
import com.daldelia.yiliaoapp.activity.ReportListActivity;
import com.daldelia.yiliaoapp.activity.SeeDoctorRecordActivity;
import com.daldelia.yiliaoapp.activity.URLTestActivity;
import com.daldelia.yiliaoapp.activity.UrlTestActivity1;
import com.daldelia.yiliaoapp.activity.YHZhengCeDetailActivity;
import com.daldelia.yiliaoapp.activity.YuYueRegistrationActivity;
import com.daldelia.yiliaoapp.activity.YuanNeiDetailActivity;
import com.daldelia.yiliaoapp.activity.ZhenJianPayforActivity;
import com.daldelia.yiliaoapp.activity.ZhuanZhenSQActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

/** The screens that work on local data: registration with its pickers, records, payment, the record book, the small ones. */
@RunWith(RobolectricTestRunner.class)
public class LocalScreensTest extends WithServer {

	/**
	 * findViewById returns null for an id the layout lacks, so such a click fails with a
	 * NullPointerException.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Runs the screen that parent asked for with startActivityForResult, then hands its result back. */
	private static void forResult(Activity parent, int requestCode, Consumer<Activity> use) throws Exception {
		// Consumes the oldest pending startActivityForResult of the parent, so calls must come in
		// the same order the parent started them.
		ShadowActivity.IntentForResult asked = shadowOf(parent).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		// asSubclass throws ClassCastException if the requested component is not an Activity.
		Class<? extends Activity> type = Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start and resume with the parent's own intent, so the child sees
		// every extra the parent put in.
		Activity child = Robolectric.buildActivity(type, asked.intent).setup().get();
		use.accept(child);
		// Read after use has run, so the returned code and intent reflect whatever the callback
		// tapped, for example the first row in pickFirst.
		shadowOf(parent).receiveResult(asked.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Waits for the pick list of a Select* screen and taps its first row. */
	private static void pickFirst(Activity select) {
		ListView list = select.findViewById(R.id.select_list);
		// The list may have no adapter or an empty one right after launch, so it waits for at
		// least one row.
		Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Passes a null view with position 0 and id 0; the screen only needs the position.
		list.performItemClick(null, 0, 0);
	}

	@Test
	public void registrationFillsDateHospitalDepartmentDoctorAndPatient() throws Exception {
		YuYueRegistrationActivity yuyue = Harness.launch(YuYueRegistrationActivity.class);
		assertEquals("请选择科室", text(yuyue, R.id.select_ks));
		click(yuyue, R.id.tv_guahao_riqi);
		// DatePicker months are zero-based, so updateDate(2025, 2, 14) below means March and the
		// field should read 2025-03-14.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.ease_picker_date)).updateDate(2025, 2, 14);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Harness.waitUntil(() -> text(yuyue, R.id.tv_guahao_riqi).equals("2025-03-14"));

		click(yuyue, R.id.rl_yuyue_yiyuan);
		// Request code 10 is the hospital choice; forResult checks the code before taking the
		// first hospital.
		forResult(yuyue, 10, LocalScreensTest::pickFirst);
		assertEquals("江城市第一人民医院", text(yuyue, R.id.tv_hospital));

		click(yuyue, R.id.rl_yuyue_keshi);
		// The department choice comes back on the screen that ks starts next, not as a result, so
		// its text is read there.
		Activity ks = Harness.follow(yuyue);
		pickFirst(ks);
		assertEquals("产科", text(Harness.follow(ks), R.id.select_ks));

		click(yuyue, R.id.rl_yuyue_putonghao);
		Activity doctors = Harness.follow(yuyue);
		pickFirst(doctors);
		assertEquals("王建国", text(Harness.follow(doctors), R.id.putonghao));

		click(yuyue, R.id.rl_yuyue_guahaoren);
		// The patient menu is the latest popup of the application; its child at index 1 is tapped.
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.getChildAt(1).performClick();
		assertEquals("张三", text(yuyue, R.id.tv_guahaoren));

		// Submitting a filled registration only shows the in-development toast.
		assertEquals(IN_DEVELOPMENT, clickToast(yuyue, R.id.bt_ok));
	}

	@Test
	public void recordReportReferralAndFeeScreensShowAndDoWhatTheyHold() {
		assertEquals(IN_DEVELOPMENT, clickToast(Harness.launch(SeeDoctorRecordActivity.class), R.id.bt_chaxun));
		// The visit record list has its two rows right after launch, so no wait is needed.
		assertEquals(2, ((ListView) Harness.launch(JiuZhenJiLuActivity.class).findViewById(R.id.jiuzhen_listview)).getAdapter().getCount());

		JiaoYiRecordActivity jiaoyi = Harness.launch(JiaoYiRecordActivity.class);
		ListView list = jiaoyi.findViewById(R.id.jiaoyijilu);
		// The transaction rows arrive later, so the test waits for both to be laid out.
		Harness.waitUntil(() -> list.getChildCount() == 2);
		assertTrue(Harness.texts(list).contains("领药单"));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("交易详情", text(Harness.follow(jiaoyi), R.id.tvMiddle));

		// Each report row opens the detail screen and finishes the list, so a fresh list is
		// launched for every row.
		for (int row : new int[] { R.id.project_name, R.id.project_name01 }) {
			ReportListActivity reports = Harness.launch(ReportListActivity.class);
			click(reports, row);
			assertEquals("报告详情", text(Harness.follow(reports), R.id.tvMiddle));
			assertTrue(reports.isFinishing());
		}

		assertEquals(IN_DEVELOPMENT, clickToast(Harness.launch(ZhuanZhenSQActivity.class), R.id.commit));
		assertEquals(IN_DEVELOPMENT, clickToast(Harness.launch(PayForZYActivity.class), R.id.commit));
	}

	private static ZhenJianPayforActivity openPayment() {
		ZhenJianPayforActivity pay = Harness.launch(ZhenJianPayforActivity.class);
		ListView list = pay.findViewById(R.id.expandablelist);
		// All five groups must be laid out before tick can reach them by visible index.
		Harness.waitUntil(() -> list.getChildCount() >= 5);
		return pay;
	}

	/**
	 * getChildAt counts laid-out rows, so row is an index among the visible groups; the idle lets
	 * the click's update run.
	 */
	private static void tick(Activity pay, int row) {
		((ListView) pay.findViewById(R.id.expandablelist)).getChildAt(row).findViewById(R.id.check).performClick();
		Harness.idleFor(100);
	}

	private static void assertCount(Activity pay, int count) {
		Harness.idleFor(100);
		// Each group costs 300, so 2 ticked groups read 结算(2) and ￥600, and 5 read 结算(5) and
		// ￥1500.
		assertEquals("结算(" + count + ")", text(pay, R.id.tv_show));
		assertEquals("￥" + count * 300, text(pay, R.id.heji));
	}

	private static int background(Activity activity, int id) {
		// Gives the resource id the background was inflated from, compared against the checkbox
		// drawables.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void clinicPaymentCountsTickedGroupsAndPayChoiceMarksTheTappedOne() {
		ZhenJianPayforActivity pay = openPayment();
		tick(pay, 0);
		tick(pay, 2);
		assertCount(pay, 2);
		// Select-all ticks every group, raising the count from 2 to 5.
		click(pay, R.id.quanxuan);
		assertCount(pay, 5);

		click(pay, R.id.jisuan);
		Activity payFor = Harness.follow(pay);
		// The pay screen receives the total of all five groups: 5 × 300 = 1500.
		assertEquals("1500", text(payFor, R.id.monmey));
		// The two pay choices exclude each other: tapping one selects it and clears the other.
		click(payFor, R.id.wei);
		assertEquals(R.drawable.checkbox_selected, background(payFor, R.id.wei));
		assertEquals(R.drawable.checkbox_unselect, background(payFor, R.id.zhi));
		click(payFor, R.id.zhi);
		assertEquals(R.drawable.checkbox_selected, background(payFor, R.id.zhi));
		assertEquals(R.drawable.checkbox_unselect, background(payFor, R.id.wei));
	}

	@Test
	public void clinicPaymentKeepsTicksWhenAGroupOpensAndNeverCountsBelowZero() {
		ZhenJianPayforActivity pay = openPayment();
		tick(pay, 0);
		ListView list = pay.findViewById(R.id.expandablelist);
		// Opening group 1 must neither clear the tick on group 0 nor add to the count.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertCount(pay, 1);
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.check)).isChecked());

		// From one ticked group, select-all gives 5, unticking row 0 leaves 4, and a second
		// select-all clears to 0.
		click(pay, R.id.quanxuan);
		tick(pay, 0);
		assertCount(pay, 4);
		click(pay, R.id.quanxuan);
		assertCount(pay, 0);
		// A tick after clearing counts 1, so the count starts again from zero rather than below
		// it.
		tick(pay, 3);
		assertCount(pay, 1);
	}

	private static String rowTexts(ListView list) {
		// Idles first so a change in the adapter is laid out before the texts are read.
		Harness.idleFor(100);
		return Harness.texts(list);
	}

	private static void assertPicksImage(Activity activity, int button) {
		click(activity, button);
		// The image button asks for any image through ACTION_GET_CONTENT with request code 0.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(0, pick.requestCode);
	}

	@Test
	public void recordBookListsDeletesAddsAndEditsRecords() throws Exception {
		BingliActivity_hb book = Harness.launch(BingliActivity_hb.class);
		ListView list = book.findViewById(R.id.lvBing);
		Harness.waitUntil(() -> list.getChildCount() == 2);
		// Each row contributes its title, then its date, each followed by a newline.
		assertEquals("2014年感冒治疗\n2014-09-09\n2015年血液化验单\n2015-10-09\n", rowTexts(list));

		// The swipe shows the row's delete button, which removes the first record.
		swipeLeft(list, 0);
		withText(list.getChildAt(0), "删除").performClick();
		assertEquals("2015年血液化验单\n2015-10-09\n", rowTexts(list));

		click(book, R.id.ibAdd);
		// The add screen runs for result code 1; leaving it by its back button returns the typed
		// title.
		forResult(book, 1, add -> {
			assertPicksImage(add, R.id.xiang);
			((TextView) add.findViewById(R.id.etBiao)).setText("2024年体检报告");
			click(add, R.id.ibActionBack);
		});
		// A new record is dated today in yyyy-MM-dd, so the expected text is built when the test
		// runs.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(rowTexts(list).endsWith("2024年体检报告\n" + today + "\n"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity detail = Harness.follow(book);
		click(detail, R.id.tvBian);
		// The edit screen also uses request code 1, this time started from the detail screen.
		forResult(detail, 1, edit -> {
			assertPicksImage(edit, R.id.ibZhao);
			// a cancelled pick keeps the image shown
			ImageView photo = edit.findViewById(R.id.ibZhao);
			Drawable shown = photo.getDrawable();
			// A cancelled pick carries no data intent, only RESULT_CANCELED.
			shadowOf(edit).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_CANCELED, null);
			assertSame(shown, photo.getDrawable());
			((TextView) edit.findViewById(R.id.name)).setText("张三");
			((TextView) edit.findViewById(R.id.biaozhu)).setText("复查");
			click(edit, R.id.tvWanchang);
		});
		// The detail screen shows the edited name and note once the edit result is delivered.
		assertEquals("张三", text(detail, R.id.name));
		assertEquals("复查", text(detail, R.id.biaozhuu));
	}

	@Test
	public void recordBookAddsNothingForAnEmptyName() throws Exception {
		BingliActivity_hb book = Harness.launch(BingliActivity_hb.class);
		ListView list = book.findViewById(R.id.lvBing);
		click(book, R.id.ibAdd);
		// Leaving the add screen without a title must leave the two seed records unchanged.
		forResult(book, 1, add -> click(add, R.id.ibActionBack));
		Harness.idleFor(100);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void smallScreensToastLogAndGoBack() {
		Activity demo = Harness.launch(DemoActivity.class);
		assertEquals("成功", clickToast(demo, R.id.fail_load_success));
		assertEquals("失败", clickToast(demo, R.id.fail_load_failure));

		click(Harness.launch(UrlTestActivity1.class), R.id.btnRequest);
		click(Harness.launch(URLTestActivity.class), R.id.btnRequest);
		// Both request buttons work in the background, so the test waits until logged reports at
		// least one match.
		Harness.waitUntil(() -> logged("15------->>{") > 0);

		// Both detail screens share the title and close themselves through their back button.
		for (Class<? extends Activity> type : new Class[] { YHZhengCeDetailActivity.class, YuanNeiDetailActivity.class }) {
			Activity screen = Harness.launch(type);
			assertEquals("详情", text(screen, R.id.tvMiddle));
			click(screen, R.id.ibActionBack);
			assertTrue(screen.isFinishing());
		}
	}
}
