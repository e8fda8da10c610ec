/*
 * Shows at most three phone-number strings, each with a delete area that removes the entry from
 * the caller's list and refreshes the adapter.
 */
package com.daldelia.yiliaoapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;

import java.util.List;

public class SelPhoneListAdapter extends BaseAdapter {

	private List<String> mDataList;

	public void setData(List<String> dataList) {
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		// Caps rows at three: a list of five numbers shows the first three, a list of two shows
		// two, and null shows none.
		return mDataList == null ? 0
				: (mDataList.size() < 3 ? mDataList.size() : 3);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a new row every time, so the delete listener is always attached fresh with this
		// row's position.
		convertView = View.inflate(GlobalApplication.instance,
				R.layout.layout_selphone_list_item, null);
		TextView tvPhoneNumber = (TextView) convertView
				.findViewById(R.id.tvPhoneNumber);
		RelativeLayout ibActionDel = (RelativeLayout) convertView
				.findViewById(R.id.ibActionDel);
		tvPhoneNumber.setText(mDataList.get(position));
		ibActionDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes by the position captured when the row was bound, which changes the list
				// passed to setData. Later entries shift up one index, and notifyDataSetChanged
				// rebinds the rows so each listener gets its current position.
				mDataList.remove(position);
				SelPhoneListAdapter.this.notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
