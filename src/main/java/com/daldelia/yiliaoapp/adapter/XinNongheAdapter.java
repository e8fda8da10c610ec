/*
 * Shows a list of XinNongHe items, each row with its title and its creation time formatted as a
 * year-month-day date. The list arrives through setData and is held by reference; until then the
 * adapter reports zero rows. Rows are inflated from the application's global instance and reuse
 * their view holder through the view tag.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.XinNongHe;

import java.text.SimpleDateFormat;
import java.util.List;

public class XinNongheAdapter extends BaseAdapter {

	private Context context;
	private List<XinNongHe> mDataList;
	/**
	 * Holds the holder of the row bound last; getView overwrites it on every call.
	 */
	private ViewHolder viewHolder;

	public XinNongheAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<XinNongHe> datas) {
		this.mDataList = datas;
	}

	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated from GlobalApplication.instance rather than the constructor's context.
			convertView = View.inflate(GlobalApplication.instance,
					R.layout.xnh_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.news);
			viewHolder.createTimeView = (TextView) convertView
					.findViewById(R.id.create_time);
			viewHolder.picView = (ImageView) convertView
					.findViewById(R.id.pic_click);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Assumes setData ran, since getCount reports zero rows before that.
		XinNongHe item = mDataList.get(position);
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.createTimeView.setText(getStringDate(item.getCreateDate(),
				"yyyy-MM-dd"));
		return convertView;
	}

	private class ViewHolder {
		TextView titleView;
		TextView createTimeView;
		ImageView picView;
	}

	/**
	 * Formats milliseconds since the epoch in the default time zone and locale, building a new
	 * SimpleDateFormat on each call; 86400000 with "yyyy-MM-dd" gives 1970-01-02 in UTC.
	 */
	public static final String getStringDate(long date, String formatter) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(Long.valueOf(date));
	}
}
