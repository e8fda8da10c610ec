package com.daldelia.yiliaoapp.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view. A finger that goes down while the view is at its top and lifts more than
 * PULL_DISTANCE pixels lower asks the listener to refresh; one that goes down while it is at its
 * bottom and lifts that far higher asks it to load more. A hint shows until onRefreshComplete().
 * The gesture is followed in dispatchTouchEvent, which sees every event even after the scrolling
 * view has asked its parents not to intercept.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private static final int PULL_DISTANCE = 50;

	private final T refreshableView;
	private final TextView headerHint;
	private final TextView footerHint;
	private OnRefreshListener2<T> refreshListener;
	private float downY;
	private boolean readyForPullDown;
	private boolean readyForPullUp;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHint = createHint(context, "正在刷新...");
		footerHint = createHint(context, "正在加载...");
		refreshableView = createRefreshableView(context);
		addView(headerHint);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerHint);
	}

	private static TextView createHint(Context context, String text) {
		TextView hint = new TextView(context);
		hint.setText(text);
		hint.setGravity(Gravity.CENTER);
		hint.setPadding(0, 20, 0, 20);
		hint.setVisibility(GONE);
		return hint;
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		headerHint.setVisibility(GONE);
		footerHint.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			readyForPullDown = isReadyForPullDown();
			readyForPullUp = isReadyForPullUp();
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && refreshListener != null) {
			float dy = ev.getY() - downY;
			if (readyForPullDown && dy > PULL_DISTANCE) {
				headerHint.setVisibility(VISIBLE);
				refreshListener.onPullDownToRefresh(this);
			} else if (readyForPullUp && dy < -PULL_DISTANCE) {
				footerHint.setVisibility(VISIBLE);
				refreshListener.onPullUpToRefresh(this);
			}
		}
		return handled;
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}
}
