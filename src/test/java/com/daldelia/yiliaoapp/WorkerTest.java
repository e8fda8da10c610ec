/*
 * Tests the worker side (login type "2") against the stub server. Most tests start from
 * openWorkerMain, then check the main screen's info and its unread refreshes, its rows for
 * notifications, password, profile and logout, and the chat screens for removing group members and
 * editing a text. Outcomes are read back through Robolectric shadows: the next started intent, an
 * activity's result code and intent, the latest dialog and the resource a drawable came from.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.activity.WebViewActivity;
import com.daldelia.yiliaoapp.activity.XiugaiActivity_hb;
import com.daldelia.yiliaoapp.adapter.SystemMessageAdapter;
import com.daldelia.yiliaoapp.im.activity.DeleteGroupMemeberActivity;
import com.daldelia.yiliaoapp.im.activity.EditActivity;
import com.daldelia.yiliaoapp.im.activity.MainActivity;
import com.daldelia.yiliaoapp.im.activity.NotificationMessageActivity;
import com.daldelia.yiliaoapp.im.activity.UserProfileActivity;
import com.daldelia.yiliaoapp.im.helper.ChatManager;
import com.daldelia.yiliaoapp.util.PreferenceHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The worker side: main screen with settings, its refreshes and rows, logout, and the chat screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkerTest extends WithServer {

	/** Signs doctor01 in as the worker login does and opens the worker main screen once its unread mark shows. */
	private static MainActivity openWorkerMain() {
		// The stored login, the chat session and ChatManager's user id are all set before launch,
		// so the screen opens on a signed-in worker as the worker login would leave it.
		logIn("doctor01", "2");
		EMChatManager.getInstance().login("doctor01", "123456", null);
		ChatManager.getInstance().saveUserId("doctor01");
		MainActivity main = Harness.launch(MainActivity.class);
		View mark = main.findViewById(R.id.ivMsgState);
		// Waiting for the mark lets every caller start only after the screen's first unread answer
		// has been applied.
		Harness.waitUntil(() -> mark.getVisibility() == View.VISIBLE);
		return main;
	}

	@Test
	public void workerMainShowsInfoAvatarAndUnreadMarkAlsoAfterARestart() throws Exception {
		MainActivity main = openWorkerMain();
		// The name is waited for rather than read at once; the hospital and phone texts are
		// checked once it has arrived.
		Harness.waitUntil(() -> text(main, R.id.tvUserName).equals("王建国"));
		assertEquals("江城市第一人民医院 内科", text(main, R.id.tvHospitalName));
		assertEquals("13900000001", text(main, R.id.tvPhoneNumber));
		ImageView avatar = main.findViewById(R.id.ivUserAvatar);
		// getCreatedFromResId tells which resource the drawable was built from; the default chat
		// avatar is expected here.
		assertEquals(R.drawable.ease_default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());

		// a new process keeps only what is stored: the app's singletons start empty
		Field instance = ChatManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is private and static, so it is reached by reflection; setAccessible must come
		// first, or set throws IllegalAccessException.
		instance.set(null, null);
		// With the guide flag stored and the worker login still kept, following the relaunch is
		// expected to land on MainActivity.
		PreferenceHelper.putBoolean(main, "is_user_guide_showed", true);
		Activity again = Harness.follow(Harness.startApp());
		assertTrue(again instanceof MainActivity);
		Harness.waitUntil(() -> text(again, R.id.tvHospitalName).equals("江城市第一人民医院 内科"));
		assertEquals("13900000001", text(again, R.id.tvPhoneNumber));
	}

	@Test
	public void finishedWebPageAndMessageBroadcastAskForUnreadAgain() {
		MainActivity main = openWorkerMain();
		View mark = main.findViewById(R.id.ivMsgState);
		// the citizen account has no messages, so the next answer has totalRow 0
		prefs().edit().putString("loginId", "13800000000").commit();
		String page = "http://www.medical-app.example/home/hospital_intro.htm?id=1";
		WebViewActivity web = Harness.launch(WebViewActivity.class, new Intent().putExtra(WebViewActivity.WEBVIEW_LINK, page));
		WebView view = web.findViewById(R.id.wbView);
		// Runs the WebViewClient's start and finish callbacks for the first page, as a real load
		// would.
		shadowOf(view).performSuccessfulPageLoadClientCallbacks();
		// a tapped link loads in the same view; its page finishing posts the refresh
		view.getWebViewClient().shouldOverrideUrlLoading(view, page);
		// GONE shows that a new unread request went out after the link finished and was answered
		// for the switched account.
		Harness.waitUntil(() -> mark.getVisibility() == View.GONE);

		prefs().edit().putString("loginId", "doctor01").commit();
		// Switching back to doctor01 and firing the chat sync listener imitates the message
		// broadcast; the mark turning visible again shows the count was asked for once more.
		ChatManager.getInstance().getSyncListener().notifyChange();
		Harness.waitUntil(() -> mark.getVisibility() == View.VISIBLE);
	}

	@Test
	public void notificationRowShowsUnreadCountAndPasswordRowOpensChangePassword() {
		MainActivity main = openWorkerMain();
		main.findViewById(R.id.rllayout1).performClick();
		Activity notes = Harness.follow(main);
		assertTrue(notes instanceof NotificationMessageActivity);
		ListView list = notes.findViewById(R.id.message_list);
		Harness.waitUntil(() -> list.getAdapter() != null);
		// getView with a null convert view builds the first row without attaching it; doctor01 is
		// expected to have 3 unread notifications.
		TextView unread = list.getAdapter().getView(0, null, list).findViewById(R.id.tvUnreadMsg);
		assertEquals("3", unread.getText().toString());

		SystemMessageAdapter adapter = new SystemMessageAdapter(notes);
		// null is passed as the first argument since only the count is checked: 99 shows as it is,
		// while 100 shows as "99+".
		adapter.setData(null, 99);
		assertEquals("99", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tvUnreadMsg)).getText());
		adapter.setData(null, 100);
		assertEquals("99+", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tvUnreadMsg)).getText());

		main.findViewById(R.id.rllayout2).performClick();
		// next reads the class of the intent the row started, without following it.
		assertEquals(XiugaiActivity_hb.class.getName(), next(main));
	}

	@Test
	public void logoutAsksFirstThenSignsOutEverywhereAndCancelKeepsTheWorkerIn() {
		MainActivity main = openWorkerMain();
		main.findViewById(R.id.rllayout3).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.tvActionCancel).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
		// After cancel, the chat session must still belong to doctor01.
		assertEquals("doctor01", EMChatManager.getInstance().getCurrentUser());

		main.findViewById(R.id.rllayout3).performClick();
		// The confirm tap goes to the dialog object from the first tap, so the row is expected to
		// show that same dialog again.
		exit.findViewById(R.id.tvActionConfirm).performClick();
		// The finish is waited for; after it, the chat user, the login flag and loginId must all
		// be gone, and SplashActivity must be the next screen.
		Harness.waitUntil(main::isFinishing);
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertFalse(prefs().getBoolean("login", false));
		assertFalse(prefs().contains("loginId"));
		assertEquals(SplashActivity.class.getName(), next(main));
	}

	@Test
	public void profileRowOpensUserProfileWithNickAndAvatar() {
		MainActivity main = openWorkerMain();
		main.findViewById(R.id.ll_user_profile).performClick();
		Activity profile = Harness.follow(main);
		assertTrue(profile instanceof UserProfileActivity);
		// The nick field is expected to show the user id doctor01 itself.
		assertEquals("doctor01", text(profile, R.id.user_nick));
		ImageView avatar = profile.findViewById(R.id.user_avatar);
		assertEquals(R.drawable.ease_default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void deleteGroupMembersCountsTicksReturnsThemAndLeftButtonCancels() {
		// The screen is given only the groupId extra, so the group with its three members is
		// registered before it opens.
		EMGroupManager.getInstance().addGroup(new EMGroup("g1", "doctor01", Arrays.asList("nurse01", "nurse02", "nurse03")));
		Intent intent = new Intent().putExtra("groupId", "g1");
		Activity delete = Harness.launch(DeleteGroupMemeberActivity.class, intent);
		RecyclerView list = delete.findViewById(R.id.recylerView);
		// Idling lets the RecyclerView lay out its rows before they are counted, giving one row
		// per listed member.
		Harness.idleFor(100);
		assertEquals(3, list.getChildCount());
		list.getChildAt(0).performClick();
		// Ticking rows 0 and 2 (nurse01 and nurse03) makes the title read 删除(2), and the returned
		// array keeps the list's order.
		list.getChildAt(2).performClick();
		TextView right = delete.findViewById(R.id.ease_right_text);
		assertEquals("删除(2)", right.getText().toString());
		delete.findViewById(R.id.right_layout).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
		assertArrayEquals(new String[] { "nurse01", "nurse03" },
				shadowOf(delete).getResultIntent().getStringArrayExtra("delmembers"));

		Activity cancel = Harness.launch(DeleteGroupMemeberActivity.class, intent);
		// The left button finishes with RESULT_CANCELED and returns no members.
		cancel.findViewById(R.id.left_layout).performClick();
		assertTrue(cancel.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
	}

	@Test
	public void editShowsTitleAndDataAndSaveReturnsTheText() {
		Activity edit = Harness.launch(EditActivity.class, new Intent().putExtra("title", "昵称").putExtra("data", "老王"));
		assertEquals("昵称", text(edit, R.id.tv_title));
		EditText field = edit.findViewById(R.id.edittext);
		assertEquals("老王", field.getText().toString());
		field.setText("王医生");
		// The save button is found among the touchable views by its text, 保存, and then clicked.
		for (View v : edit.getWindow().getDecorView().getTouchables()) {
			if (v instanceof TextView && "保存".contentEquals(((TextView) v).getText())) {
				v.performClick();
			}
		}
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// The "data" extra must carry the edited text back, not the text the screen was opened
		// with.
		assertEquals("王医生", shadowOf(edit).getResultIntent().getStringExtra("data"));
	}
}
