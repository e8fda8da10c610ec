package com.daldelia.yiliaoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that draws a header for the first visible group over its top edge. The
 * listener makes the header once (null means no header) and fills it whenever the first visible
 * group may have changed.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private OnHeaderUpdateListener headerUpdateListener;
	private View header;

	public PinnedHeaderExpandableListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
		headerUpdateListener = listener;
		header = listener == null ? null : listener.getPinnedHeader();
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		refreshHeader();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		refreshHeader();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/** Fills the header for the first visible group and lays it out across the top. */
	private void refreshHeader() {
		if (header == null) {
			return;
		}
		long position = getExpandableListPosition(getFirstVisiblePosition());
		if (position == PACKED_POSITION_VALUE_NULL) {
			return;
		}
		headerUpdateListener.updatePinnedHeader(header, getPackedPositionGroup(position));
		header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ExpandableListAdapter adapter = getExpandableListAdapter();
		if (header != null && adapter != null && adapter.getGroupCount() > 0) {
			drawChild(canvas, header, getDrawingTime());
		}
	}

	public interface OnHeaderUpdateListener {
		View getPinnedHeader();

		void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
	}
}
