package com.daldelia.yiliaoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import yiliao.server.StubServer;

/** Base of the screen tests: a fresh stub server around each test, and the small steps the tests share. */
public abstract class WithServer {

	static final String IN_DEVELOPMENT = "我们正在努力开发中，敬请期待(o(∩_∩)o)";

	protected StubServer server;

	@Before
	public void startServer() {
		server = Harness.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static SharedPreferences prefs() {
		return PreferenceUtil.getPreferences(RuntimeEnvironment.getApplication());
	}

	/** Logs in as the login screen leaves it: type "1" citizen, "2" worker. */
	static void logIn(String loginId, String type) {
		prefs().edit().putBoolean("login", true).putString("loginId", loginId).putString("type", type).commit();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/** Clicks the view and gives the toast it showed. */
	static String clickToast(Activity activity, int id) {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The class name of the screen the activity asked for next; null when none. */
	static String next(Activity activity) {
		Intent i = shadowOf(activity).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** How many lines the app has logged that start with the prefix, as a reply's "code------->>". */
	static long logged(String prefix) {
		return ShadowLog.getLogsForTag("yiliaoapp").stream().filter(l -> l.msg.startsWith(prefix)).count();
	}

	/** The first view in the tree that shows the text. */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A finger moving down (dy > 0) or up the view, as PullToRefreshBase follows it. */
	static void drag(View view, float dy) {
		float y = dy > 0 ? 5 : view.getHeight() - 5;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
	}

	/** A finger put on the row and drawn to the left. */
	static void swipeLeft(ListView list, int position) {
		View row = list.getChildAt(position);
		float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 60, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 150, y);
		touch(list, MotionEvent.ACTION_UP, x - 150, y);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
