/*
 * Robolectric tests for the public notice screens: the emergency list, the new-coop notices with
 * their detail screen, and the insurance notices. The rows load after launch, so rows waits for
 * the exact row count before any row is read or tapped. confirmCall and assertOpensPage check what
 * a tap starts by taking the next started intent of the activity; each takes one intent, so they
 * are called in the order the screen starts them. A confirmed call must dial 120, and a notice row
 * must open WebViewActivity with its link and a fixed title.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.JiJiuActivity;
import com.daldelia.yiliaoapp.activity.NewNongheActivity;
import com.daldelia.yiliaoapp.activity.WebViewActivity;
import com.daldelia.yiliaoapp.activity.XNHDetailActivity;
import com.daldelia.yiliaoapp.activity.YiBaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The public notices: emergency calls, new-coop and medical-insurance notices, each with its call to 120. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends WithServer {

	/** Waits for the list's rows and returns them as the user sees them. */
	private static ListView rows(Activity activity, int listId, int count) {
		// Waits for both the adapter's row count and at least one laid-out child, so getChildAt(0)
		// afterwards is not null.
		ListView list = activity.findViewById(listId);
		Harness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
				&& list.getChildCount() > 0);
		return list;
	}

	/** Confirms the call dialog and checks that 120 is dialled. */
	private static void confirmCall(Activity activity) {
		// The call dialog is the latest shown dialog; its positive button places the call.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// Takes the next started intent, so one confirmed call must yield exactly one started
		// activity.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:120", call.getDataString());
	}

	private static void assertOpensPage(Activity activity, String link, String title) {
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// Checks only the end of the link, with the full link as the failure message.
		assertTrue(web.getStringExtra(WebViewActivity.WEBVIEW_LINK), web.getStringExtra(WebViewActivity.WEBVIEW_LINK).endsWith(link));
		assertEquals(title, web.getStringExtra(WebViewActivity.TITLE_NAME));
	}

	@Test
	public void emergencyCallsListHospitalsAndDial120() {
		JiJiuActivity jijiu = Harness.launch(JiJiuActivity.class);
		// The emergency list holds six hospitals once loaded.
		ListView list = rows(jijiu, R.id.jinji_list, 6);
		assertEquals("江城市急救中心", ((TextView) list.getChildAt(0).findViewById(R.id.jinjihosptal)).getText().toString());
		// The phone icon in the second row opens the same confirm dialog that ends in a call to
		// 120.
		list.getChildAt(1).findViewById(R.id.click_tel).performClick();
		confirmCall(jijiu);
	}

	@Test
	public void newCoopNoticesListOpenPageDialAndToastTheEntriesInDevelopment() {
		NewNongheActivity nonghe = Harness.launch(NewNongheActivity.class);
		ListView list = rows(nonghe, R.id.news_list, 4);
		View first = list.getChildAt(0);
		assertEquals("新农合大病保险起付线下调", ((TextView) first.findViewById(R.id.news)).getText().toString());
		// Checks only the start of the date, down to the tens digit of the day.
		assertTrue(((TextView) first.findViewById(R.id.create_time)).getText().toString().startsWith("2024-06-1"));
		list.performItemClick(first, 0, 0);
		// The first row opens the notice with id f4 under the new-coop detail title.
		assertOpensPage(nonghe, "farming_info.htm?farmingId=f4", "新农合详情");

		nonghe.findViewById(R.id.tel_pic).performClick();
		confirmCall(nonghe);

		// Reimbursement, patient login and reporting only toast the in-development text.
		for (int id : new int[] { R.id.baoxiao, R.id.bingren_login, R.id.jubao }) {
			assertEquals(IN_DEVELOPMENT, clickToast(nonghe, id));
		}

		// The detail screen takes the notice id and the title as extras: the title shows at once,
		// while the content and date arrive later.
		Intent detail = new Intent().putExtra("Id", "f2").putExtra("title", "新农合住院报销比例调整");
		XNHDetailActivity xnh = Harness.launch(XNHDetailActivity.class, detail);
		assertEquals("新农合住院报销比例调整", ((TextView) xnh.findViewById(R.id.title_name)).getText().toString());
		TextView content = xnh.findViewById(R.id.content);
		Harness.waitUntil(() -> content.getText().length() > 0);
		assertTrue(content.getText().toString().startsWith("自2024年1月1日起"));
		assertEquals("2024-01-10", ((TextView) xnh.findViewById(R.id.createDate)).getText().toString());
	}

	@Test
	public void insuranceNoticesListOpenPageAndDial120() {
		YiBaoActivity yibao = Harness.launch(YiBaoActivity.class);
		ListView list = rows(yibao, R.id.yibao_list, 4);
		View first = list.getChildAt(0);
		assertEquals("职工医保个人账户家庭共济开通", ((TextView) first.findViewById(R.id.news)).getText().toString());
		list.performItemClick(first, 0, 0);
		assertOpensPage(yibao, "health_care_info.htm?healthcareId=c4", "医保详情");

		yibao.findViewById(R.id.tel_pic).performClick();
		confirmCall(yibao);
	}
}
