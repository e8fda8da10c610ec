package com.daldelia.yiliaoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldelia.yiliaoapp.activity.WelcomeActivity;
import com.daldelia.yiliaoapp.config.AppConfig;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import yiliao.server.StubServer;

/** What the tests share: the stub server in this JVM, waiting for replies, launching screens and reading them. */
public final class Harness {

	private Harness() {
	}

	/** Starts a fresh stub server on a free port and points the app at it. */
	public static StubServer startServer() {
		StubServer server = StubServer.start(0);
		AppConfig.SERVER = server.url();
		return server;
	}

	/** Runs the main looper until the condition holds (the request's callback has run), or fails after 10 s. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			sleep(20);
		}
	}

	/** Lets the main looper's clock run on, for delayed posts. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the app as its launcher icon does: WelcomeActivity, past the delay before it moves on. */
	public static Activity startApp() {
		Activity welcome = launch(WelcomeActivity.class);
		idleFor(1000);
		return welcome;
	}

	public static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent());
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		intent.setClassName("com.daldelia.yiliaoapp", type.getName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that the given one asked for, as the system would; null when it asked for none. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		try {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts the user sees in a view tree, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
