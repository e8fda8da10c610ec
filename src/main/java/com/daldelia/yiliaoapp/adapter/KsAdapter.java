/*
 * Shows each KeShiPosition as a row with its title and its position. A holder stored as the view's
 * tag lets recycled rows skip the view lookups. setData only swaps the list reference, so the
 * ListView redraws only after notifyDataSetChanged is called.
 */
package com.daldelia.yiliaoapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.KeShiPosition;

import java.util.List;

/**
 * Lists the departments of a hospital, each with where it is.
 */
public class KsAdapter extends BaseAdapter {

	private List<KeShiPosition> mDataList;
	/**
	 * The holder of the row bound most recently; it is reassigned on every getView call.
	 */
	private KsViewHolder viewHolder;

	public void setData(List<KeShiPosition> dataList) {
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setData.
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new KsViewHolder();
			// Inflated with the application context and no parent, so any layout_ attributes on
			// the item's root are not applied.
			convertView = View.inflate(GlobalApplication.instance, R.layout.ks_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.ks_title);
			viewHolder.positionView = (TextView) convertView.findViewById(R.id.ks_position);
			// The tag carries the holder to later getView calls that receive this view for reuse.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (KsViewHolder) convertView.getTag();
		}
		// The item is read from the live list on each call, so changing the list changes what the
		// row shows on the next redraw.
		KeShiPosition item = mDataList.get(position);
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.positionView.setText(item.getPosition());
		return convertView;
	}

	private class KsViewHolder {
		private TextView titleView, positionView;
	}
}
