/*
 * Shows a list of YuanNeiNew items, each row with its title, creation date as year-month-day, an
 * optional picture and its content in a JustifyTextView. The list arrives through setData and is
 * held by reference; until then the adapter reports zero rows. Pictures load through the shared
 * ImageLoader instance, and rows reuse their view holder through the view tag.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.YuanNeiNew;
import com.daldelia.yiliaoapp.views.JustifyTextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class YuanNeiNewAdapter extends BaseAdapter {

	private Context context;
	private List<YuanNeiNew> mDataList;
	/**
	 * Holds the holder of the row bound last; getView overwrites it on every call.
	 */
	private ViewHolder viewHolder;

	public YuanNeiNewAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<YuanNeiNew> datas) {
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
					R.layout.yuannei_item, null);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.news);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.picView = (ImageView) convertView.findViewById(R.id.pic);
			viewHolder.descriptionView = (JustifyTextView) convertView
					.findViewById(R.id.description);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		YuanNeiNew item = mDataList.get(position);
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.timeView.setText(getStringDate(item.getCreateDate(),
				"yyyy-MM-dd"));
		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's state; a null or empty picture address hides the image, and any other address
		// shows it and loads it.
		if(TextUtils.isEmpty(item.getPicDir())){
			viewHolder.picView.setVisibility(View.GONE);
		}else{
			viewHolder.picView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.getPicDir(), viewHolder.picView);
		}

		// The full content is placed in the description view.
		viewHolder.descriptionView.setText(item.getContent());

		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		TextView timeView;
		ImageView picView;
		JustifyTextView descriptionView;
	}

	/**
	 * 特定格式的日期输出
	 */
	public static final String getStringDate(long date, String formatter) {
		// Formats milliseconds since the epoch in the default time zone, building a new
		// SimpleDateFormat each call; 0 with "yyyy-MM-dd" gives 1970-01-01 in UTC.
		SimpleDateFormat sdf = new SimpleDateFormat(formatter);
		return sdf.format(Long.valueOf(date));
	}

}
