/*
 * Robolectric tests that drive the account screens and the main tabs through their views, against
 * the server field inherited from WithServer. They assert on toasts, the stored login preferences,
 * the next started activity and ChatManager's login state. When a result arrives only after a
 * server reply, the test polls with Harness.waitUntil. Local input checks are read right after the
 * click.
 */
package com.daldelia.yiliaoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.ChangActivity_hb;
import com.daldelia.yiliaoapp.activity.JiaoYiRecordActivity;
import com.daldelia.yiliaoapp.activity.SplashActivity;
import com.daldelia.yiliaoapp.activity.UserLoginActivity_hb;
import com.daldelia.yiliaoapp.activity.UserRegisterActivity_hb;
import com.daldelia.yiliaoapp.activity.WangjiActivity_hb;
import com.daldelia.yiliaoapp.activity.WanshanActivity_hb;
import com.daldelia.yiliaoapp.activity.XieyiActivity_hb;
import com.daldelia.yiliaoapp.activity.XiugaiActivity_hb;
import com.daldelia.yiliaoapp.activity.YijianActivity_hb;
import com.daldelia.yiliaoapp.fragment.JiuzhenrenFragment_hb;
import com.daldelia.yiliaoapp.fragment.WodeFragment_hb;
import com.daldelia.yiliaoapp.fragment.ZhuYeFragment;
import com.daldelia.yiliaoapp.im.activity.MainActivity;
import com.daldelia.yiliaoapp.im.helper.ChatManager;
import com.daldelia.yiliaoapp.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** Accounts (login, register, passwords, feedback, details) and the main tabs with the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithServer {

	@After
	public void tearDown() {
		// Runs after each test, so a chat login made in one test never carries over into the next.
		ChatManager.getInstance().logout(false, null);
	}

	/**
	 * Fills in the account and password fields and taps login; the caller checks the outcome.
	 */
	private static void login(Activity a, String account, String password) {
		type(a, R.id.etInputPhoneNumber, account);
		type(a, R.id.etInputPassword, password);
		a.findViewById(R.id.tvActionLogin).performClick();
	}

	/**
	 * Clears earlier toasts first, so the returned text belongs to this attempt, or is null if
	 * this attempt showed no toast.
	 */
	private static String loginToast(Activity a, String account, String password) {
		ShadowToast.reset();
		login(a, account, password);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void citizenLoginChecksInputRefusesWrongPasswordAndOpensSplash() {
		UserLoginActivity_hb a = Harness.launch(UserLoginActivity_hb.class);
		// The checks run in this order: empty account, empty password, account length, password
		// length.
		assertEquals("请输入您的账号!", loginToast(a, "", "123456"));
		assertEquals("请输入您的密码!", loginToast(a, "13800000000", ""));
		// The account must have 4 to 20 characters: "138" has 3, and the 21-digit string has one
		// too many. The password must have 6 to 16: "12345" has 5 and the next one has 17.
		assertEquals("请输入4-20位的账号!", loginToast(a, "138", "123456"));
		assertEquals("请输入4-20位的账号!", loginToast(a, "123456789012345678901", "123456"));
		assertEquals("请输入6-16位的密码!", loginToast(a, "13800000000", "12345"));
		assertEquals("请输入6-16位的密码!", loginToast(a, "13800000000", "12345678901234567"));

		// Clearing the log stops a marker from an earlier attempt from satisfying the wait. The
		// refused login neither finishes the screen nor stores anything, so the marker is what the
		// wait watches.
		ShadowLog.clear();
		ShadowToast.reset();
		login(a, "13800000000", "654321");
		Harness.waitUntil(() -> logged("3------->>") > 0);
		assertFalse(a.isFinishing());
		assertNull(next(a));
		assertFalse(prefs().getBoolean("login", false));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());

		// Only the password differs from the refused attempt, so the server's answer alone decides
		// the two outcomes.
		login(a, "13800000000", "123456");
		Harness.waitUntil(a::isFinishing);
		assertEquals(SplashActivity.class.getName(), next(a));
		assertTrue(prefs().getBoolean("login", false));
		assertEquals("13800000000", prefs().getString("loginId", ""));
		assertEquals("1", prefs().getString("type", ""));
	}

	@Test
	public void typedAccountsAreRememberedAndTheDropDownShowsThreeAndFillsThePick() {
		UserLoginActivity_hb a = Harness.launch(UserLoginActivity_hb.class);
		assertEquals("没有历史登录信息", clickToast(a, R.id.xiala));
		// Each attempt fails the local password check, yet the account is still remembered, as the
		// relaunch below shows.
		for (String account : new String[] { "13800000001", "13800000002", "13800000003", "13800000004" }) {
			loginToast(a, account, "");
		}

		// A fresh launch reads the remembered accounts. Four were typed but the list holds three,
		// and which three is not fixed, so the picked row is matched against a pattern over 1 to
		// 4.
		UserLoginActivity_hb again = Harness.launch(UserLoginActivity_hb.class);
		again.findViewById(R.id.xiala).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		String picked = (String) list.getAdapter().getItem(1);
		assertTrue(picked.matches("1380000000[1-4]"));
		// Tapping row 1 must copy its text into the account field and close the popup.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(picked, ((EditText) again.findViewById(R.id.etInputPhoneNumber)).getText().toString());
		assertFalse(popup.isShowing());
	}

	@Test
	public void workerLoginSignsInToChatOpensMainAndNextLaunchGoesThere() {
		UserLoginActivity_hb a = Harness.launch(UserLoginActivity_hb.class);
		// A non-numeric account is stored with type "2", opens MainActivity instead of Splash, and
		// also signs in to chat.
		login(a, "doctor01", "123456");
		Harness.waitUntil(a::isFinishing);
		assertEquals(MainActivity.class.getName(), next(a));
		assertEquals("2", prefs().getString("type", ""));
		assertEquals("doctor01", prefs().getString("loginId", ""));
		assertTrue(ChatManager.getInstance().isLogin());

		// With the user guide marked as shown, a fresh start of the app must go to MainActivity on
		// the strength of the stored worker login.
		PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), "is_user_guide_showed", true);
		assertEquals(MainActivity.class.getName(), next(Harness.startApp()));
	}

	@Test
	public void registerChecksInputAndOpensTheAgreement() {
		UserRegisterActivity_hb a = Harness.launch(UserRegisterActivity_hb.class);
		// Each tap fails one rule, and the fields are filled one at a time so the next rule fails
		// in turn. Account length is checked before password length ("139" has 3 characters,
		// "12345" has 5). The later messages end in a full-width "！", and the expected strings
		// must keep it.
		assertEquals("请输入您的账号!", clickToast(a, R.id.tvNext));
		type(a, R.id.etInputName, "139");
		assertEquals("请输入您的密码!", clickToast(a, R.id.tvNext));
		type(a, R.id.etInputMima, "12345");
		assertEquals("请确认您的密码!", clickToast(a, R.id.tvNext));
		type(a, R.id.etInputQue, "12345");
		assertEquals("请输入4-20位的账号！", clickToast(a, R.id.tvNext));
		type(a, R.id.etInputName, "13900001111");
		assertEquals("请输入6-16位的密码！", clickToast(a, R.id.tvNext));
		type(a, R.id.etInputMima, "abcdef");
		assertEquals("需和密码完全一致！", clickToast(a, R.id.tvNext));
		type(a, R.id.etInputQue, "abcdef");
		// After this tap the submit asks for the agreement to be ticked, and the second tap below
		// lets the submit reach the server, so each tap flips the box.
		a.findViewById(R.id.ivDui).performClick();
		assertEquals("请勾选用户协议！", clickToast(a, R.id.tvNext));
		View loading = a.findViewById(R.id.loading);
		// A submit refused by a local check never shows the loading view.
		assertEquals(View.GONE, loading.getVisibility());

		a.findViewById(R.id.ivDui).performClick();
		// With the server stopped the request fails, and the screen must show the failure toast
		// and hide the loading view again.
		server.stop();
		a.findViewById(R.id.tvNext).performClick();
		Harness.waitUntil(() -> "请求数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, loading.getVisibility());

		a.findViewById(R.id.tvXieyi).performClick();
		Activity xieyi = Harness.follow(a);
		assertTrue(xieyi instanceof XieyiActivity_hb);
		assertTrue(Harness.texts(xieyi.getWindow().getDecorView()).contains("用户协议"));
	}

	@Test
	public void registerRefusesATakenIdThenRegistersAndLogsIn() {
		UserRegisterActivity_hb a = Harness.launch(UserRegisterActivity_hb.class);
		// This account already exists on the server, so this submit is refused.
		type(a, R.id.etInputName, "13800000000");
		type(a, R.id.etInputMima, "abcdef");
		type(a, R.id.etInputQue, "abcdef");
		// Clearing the log means the wait below sees only this request's marker.
		ShadowLog.clear();
		a.findViewById(R.id.tvNext).performClick();
		Harness.waitUntil(() -> logged("1------->>") > 0);
		assertFalse(prefs().getBoolean("login", false));
		assertNull(next(a));
		assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());

		// Only the account changes; the password and its confirmation stay "abcdef".
		type(a, R.id.etInputName, "13900001111");
		a.findViewById(R.id.tvNext).performClick();
		Harness.waitUntil(a::isFinishing);
		assertEquals(SplashActivity.class.getName(), next(a));
		assertTrue(prefs().getBoolean("login", false));
		assertEquals("13900001111", prefs().getString("loginId", ""));
	}

	@Test
	public void forgotPasswordShowsTheServerMessageAndCloses() {
		WangjiActivity_hb a = Harness.launch(WangjiActivity_hb.class);
		type(a, R.id.etInputName, "13800000000");
		a.findViewById(R.id.tvTij).performClick();
		Harness.waitUntil(a::isFinishing);
		// By the time the screen has finished, the latest toast carries the reset message.
		assertEquals("密码已重置为123456", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordChecksTheRepeatAndTheOldPassword() {
		// Puts account 13800000000 in the logged-in state with type "1", the type a citizen login
		// stores.
		logIn("13800000000", "1");
		XiugaiActivity_hb a = Harness.launch(XiugaiActivity_hb.class);
		type(a, R.id.etInputName, "123456");
		type(a, R.id.etInputMima, "abcdef");
		type(a, R.id.etInputQue, "abcdeg");
		// The mismatch between the two new passwords is caught locally, so the toast is there
		// right after the tap.
		assertEquals("两次密码不一致！", clickToast(a, R.id.tvTi));

		// Here the new passwords match but the old one is wrong: the refusal arrives later, and
		// the screen stays open.
		type(a, R.id.etInputName, "000000");
		type(a, R.id.etInputQue, "abcdef");
		a.findViewById(R.id.tvTi).performClick();
		Harness.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());

		type(a, R.id.etInputName, "123456");
		a.findViewById(R.id.tvTi).performClick();
		Harness.waitUntil(a::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

		// Logging in with the new password shows that the change took effect on the server.
		UserLoginActivity_hb login = Harness.launch(UserLoginActivity_hb.class);
		login(login, "13800000000", "abcdef");
		Harness.waitUntil(login::isFinishing);
	}

	@Test
	public void feedbackIsStoredForTheAccount() {
		logIn("13800000000", "1");
		YijianActivity_hb a = Harness.launch(YijianActivity_hb.class);
		// An empty submit gets the "缺少参数: content" text as its toast, which is awaited like a
		// server reply, and the screen stays open.
		a.findViewById(R.id.tvWan).performClick();
		Harness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("缺少参数: content", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		type(a, R.id.etYi, "挂号页面太慢");
		a.findViewById(R.id.tvWan).performClick();
		Harness.waitUntil(a::isFinishing);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// The printed list holds exactly one entry, so only the second submit was stored for the
		// account.
		assertEquals("[挂号页面太慢]", server.feedback("13800000000").toString());
	}

	/**
	 * Taps a row, then taps every child of the newest popup whose text equals item. The children
	 * are read as TextViews in one ViewGroup, the way MenuWindow builds them. The popup must be
	 * closed afterwards, so an item that is not found fails here.
	 */
	private static void pickMenu(Activity a, int row, String item) {
		a.findViewById(row).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		android.view.ViewGroup items = (android.view.ViewGroup) popup.getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (((TextView) items.getChildAt(i)).getText().toString().equals(item)) {
				items.getChildAt(i).performClick();
			}
		}
		assertFalse(popup.isShowing());
	}

	@Test
	public void personalDetailsMenusFillFieldsAndRequiredFieldsAreChecked() {
		WanshanActivity_hb a = Harness.launch(WanshanActivity_hb.class);
		pickMenu(a, R.id.reXing, "女");
		pickMenu(a, R.id.reZheng, "护照");
		assertEquals("女", ((TextView) a.findViewById(R.id.etXing)).getText().toString());
		assertEquals("护照", ((TextView) a.findViewById(R.id.tvDuixiang)).getText().toString());
		type(a, R.id.zhenghao, "E12345678");
		type(a, R.id.shouji, "13800000000");
		// Everything except the name is filled in, so the required-field check fails and no
		// activity starts.
		assertEquals("*号为必填项，不能为空!", clickToast(a, R.id.tvTijiao));
		assertNull(next(a));

		type(a, R.id.name, "张明");
		a.findViewById(R.id.tvTijiao).performClick();
		// isFinishing is read right after the tap without waiting, so this submit must finish the
		// screen at once.
		assertTrue(a.isFinishing());
		assertEquals(SplashActivity.class.getName(), next(a));
	}

	/**
	 * Returns the first fragment of the given type that the fragment manager holds and that is not
	 * hidden, or null if there is none.
	 */
	private static <T extends Fragment> T shown(SplashActivity s, Class<T> type) {
		for (Fragment f : s.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && !f.isHidden()) {
				return type.cast(f);
			}
		}
		return null;
	}

	@Test
	public void meTabShowsTheAccountOpensItsRowsAndLogsOut() {
		logIn("13800000000", "1");
		SplashActivity s = Harness.launch(SplashActivity.class);
		s.findViewById(R.id.rl_wo).performClick();
		Harness.waitUntil(() -> shown(s, WodeFragment_hb.class) != null);
		TextView phone = s.findViewById(R.id.dianhua);
		// The phone field is filled some time after the tab appears, hence this second wait.
		Harness.waitUntil(() -> phone.getText().length() > 0);
		assertEquals("13800000000", phone.getText().toString());
		assertEquals("13800000000", ((TextView) s.findViewById(R.id.name)).getText().toString());
		// Loading the tab also stores the avatar URL under "photo" in the login preferences.
		assertEquals("http://img.example/avatar/13800000000.png", prefs().getString("photo", ""));

		// Each row and the screen it must open share an index in these two arrays.
		int[] rows = { R.id.llGeren, R.id.reChang, R.id.jiaoyirecord, R.id.reXiu, R.id.reFan };
		Class<?>[] screens = { WanshanActivity_hb.class, ChangActivity_hb.class, JiaoYiRecordActivity.class,
				XiugaiActivity_hb.class, YijianActivity_hb.class };
		for (int i = 0; i < rows.length; i++) {
			s.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(s));
		}

		// A one-element array lets the anonymous receiver set a flag that the wait reads, because
		// captured locals must be effectively final. The receiver is registered before the logout
		// tap, so the broadcast cannot be missed.
		boolean[] loggedOut = new boolean[1];
		LocalBroadcastManager.getInstance(s).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loggedOut[0] = true;
			}
		}, new IntentFilter("USER_LOGOUT"));
		s.findViewById(R.id.reTui).performClick();
		// Logging out asks for confirmation first; this taps the confirm button in the newest
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tvActionConfirm).performClick();
		Harness.waitUntil(() -> loggedOut[0]);
		assertTrue(s.isFinishing());
		assertFalse(prefs().getBoolean("login", false));
		// Logging out sets the flag to false and removes loginId altogether instead of blanking
		// it.
		assertFalse(prefs().contains("loginId"));

		// A new SplashActivity starts after logout, and in it both login-only tabs lead to the
		// login screen.
		Activity splash = Harness.follow(s);
		assertTrue(splash instanceof SplashActivity);
		splash.findViewById(R.id.rl_jz).performClick();
		assertEquals(UserLoginActivity_hb.class.getName(), next(splash));
		splash.findViewById(R.id.rl_wo).performClick();
		assertEquals(UserLoginActivity_hb.class.getName(), next(splash));
	}

	@Test
	public void tabsAskForLoginUntilLoggedInAndBackTwiceExits() {
		SplashActivity s = Harness.launch(SplashActivity.class);
		// Without a login the home tab shows first. A login-only tab then opens the login screen
		// and leaves the home tab shown.
		Harness.waitUntil(() -> shown(s, ZhuYeFragment.class) != null);
		s.findViewById(R.id.rl_jz).performClick();
		assertEquals(UserLoginActivity_hb.class.getName(), next(s));
		assertTrue(shown(s, ZhuYeFragment.class) != null);

		logIn("13800000000", "1");
		// Once logged in, the same tap switches to JiuzhenrenFragment_hb in place and starts no
		// activity.
		s.findViewById(R.id.rl_jz).performClick();
		Harness.waitUntil(() -> shown(s, JiuzhenrenFragment_hb.class) != null);
		assertNull(shown(s, ZhuYeFragment.class));
		assertNull(next(s));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press is consumed and only shows a warning toast.
		assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());

		// System.exit would end the test JVM, so this SecurityManager turns the exit into an
		// exception carrying its status. Overriding checkPermission with an empty body keeps
		// installing the manager, and everything else, allowed. The finally block removes the
		// manager for the tests that follow.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			s.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("second back within 2 s should exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}
}
