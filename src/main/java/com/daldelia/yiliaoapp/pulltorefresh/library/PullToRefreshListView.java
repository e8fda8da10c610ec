package com.daldelia.yiliaoapp.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that can be pulled down at its top to refresh and pulled up at its bottom to load more.
 * An empty list counts as being at both ends.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		return list.getCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= list.getPaddingTop()));
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView list = getRefreshableView();
		int last = list.getLastVisiblePosition();
		View lastChild = list.getChildAt(last - list.getFirstVisiblePosition());
		return list.getCount() == 0 || (last == list.getCount() - 1
				&& (lastChild == null || lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom()));
	}
}
