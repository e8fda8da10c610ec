/*
 * Shows each TiJianProject as a row with only its title, reusing recycled rows through a holder
 * kept in the view's tag. setmData only swaps the list reference; the list refreshes after
 * notifyDataSetChanged.
 */
package com.daldelia.yiliaoapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.TiJianProject;

import java.util.List;

/**
 * Lists the check-up packages by title.
 */
public class ProjectAdapter extends BaseAdapter {

	private List<TiJianProject> mData;
	private ProjectViewHolder viewHolder;

	public void setmData(List<TiJianProject> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be set before data arrives.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ProjectViewHolder();
			// Inflated with the application context and no parent, so layout_ attributes on the
			// row's root are not applied.
			convertView = View.inflate(GlobalApplication.instance, R.layout.project_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.project_title);
			// Stored so a recycled row gets its holder back without calling findViewById again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProjectViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(mData.get(position).getTitle());
		return convertView;
	}

	private class ProjectViewHolder {
		private TextView titleView;
	}
}
