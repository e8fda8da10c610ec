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
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return mData != null ? mData.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			viewHolder = new ProjectViewHolder();
			convertView = View.inflate(GlobalApplication.instance, R.layout.project_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.project_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProjectViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(mData.get(arg0).getTitle());
		return convertView;
	}

	private class ProjectViewHolder {
		private TextView titleView;
	}
}
