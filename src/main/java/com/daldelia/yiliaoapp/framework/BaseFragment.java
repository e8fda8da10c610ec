/*
 * Fixes the order in which subclass hooks run across the fragment lifecycle, and routes the pull
 * gestures of a PullToRefreshBase list to two hooks that subclasses may override. A subclass
 * supplies its own view, sets up its widgets before its data is loaded, and tears itself down
 * before the framework does.
 */
package com.daldelia.yiliaoapp.framework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daldelia.yiliaoapp.pulltorefresh.library.PullToRefreshBase;

/**
 * Base of the app's fragments: fragmentCreate() from onCreate; the view comes from
 * getFragmentContentView(), then initFragmentView() and initFragmentData(); fragmentDestroy() from onDestroy.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentCreate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The subclass builds its own view, so the inflater and container passed in here go
		// unused.
		View view = getFragmentContentView();
		initFragmentView(view);
		initFragmentData();
		return view;
	}

	@Override
	public void onDestroy() {
		// Subclass teardown runs before super.onDestroy(), so the fragment's own state is still
		// intact.
		fragmentDestroy();
		super.onDestroy();
	}

	/**
	 * Empty by default; a subclass overrides this to reload when the list is pulled down at its
	 * top.
	 */
	protected void onPullDownRefresh() {
	}

	protected void onPullUpRefresh() {
	}

	protected abstract View getFragmentContentView();

	protected abstract void initFragmentView(View view);

	protected abstract void initFragmentData();

	protected abstract void fragmentCreate();

	protected abstract void fragmentDestroy();

	/** Hands the list's pulls to onPullDownRefresh / onPullUpRefresh. */
	public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// As an inner class, the listener calls the hooks of the fragment that created it.
			onPullDownRefresh();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			onPullUpRefresh();
		}
	}
}
