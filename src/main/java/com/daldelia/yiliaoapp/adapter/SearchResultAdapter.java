/*
 * Lists hospital search results as rows with a logo loaded by ImageLoader, the hospital name and
 * its level name. The caller sets the HostpitalDetail list with setData, after which getCount
 * follows its size. Row views are created once and their children cached in a holder kept in the
 * view tag.
 */
package com.daldelia.yiliaoapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.HostpitalDetail;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	private List<HostpitalDetail> mDataList;

	private SearchResultViewHolder viewHolder;

	public void setData(List<HostpitalDetail> dataList) {
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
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
			viewHolder = new SearchResultViewHolder();
			convertView = View.inflate(GlobalApplication.instance,
					R.layout.hospital, null);
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.logo);
			viewHolder.hospitalNameView = (TextView) convertView.findViewById(R.id.yy);
			viewHolder.levelNameView=(TextView) convertView.findViewById(R.id.dengji);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultViewHolder) convertView.getTag();
		}
		// ImageLoader loads the logo asynchronously, so it may appear after the text fields below
		// are set.
		ImageLoader.getInstance().displayImage(mDataList.get(position).getPhoto(), viewHolder.logoView);
		viewHolder.hospitalNameView.setText(mDataList.get(position).getHospitalName());
		viewHolder.levelNameView.setText(mDataList.get(position).getLevelName());
		return convertView;
	}

	/**
	 * Inner class, so each instance holds a reference to the adapter; it caches the logo and the
	 * two text views.
	 */
	class SearchResultViewHolder {
		ImageView logoView;
		TextView hospitalNameView,levelNameView ;
	}
}
