/*
 * Shows each XuZhi entry as a row with only its title. Recycled rows are reused through a holder
 * kept in the view's tag. setData only swaps the list reference, so the ListView updates after
 * notifyDataSetChanged.
 */
package com.daldelia.yiliaoapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.XuZhi;

import java.util.List;

/**
 * Lists the visiting guide entries by title.
 */
public class XuZhiAdapter extends BaseAdapter {

	private List<XuZhi> mDataList;
	private XuZhiViewHolder viewHolder;

	public void setData(List<XuZhi> dataList) {
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter works before any data is set.
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new XuZhiViewHolder();
			// Application context and no parent: the row's root layout_ attributes are not
			// applied.
			convertView = View.inflate(GlobalApplication.instance, R.layout.xuzhi_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.xuzhi_title);
			// The tag lets a recycled row find its title view without looking it up again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (XuZhiViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(mDataList.get(position).getTitle());
		return convertView;
	}

	private class XuZhiViewHolder {
		private TextView titleView;
	}
}
