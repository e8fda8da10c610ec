/*
 * Shows a list of string-keyed maps as rows of two text fields, reading each map's "userName" and
 * "documentNo" entries. Row views are recycled through a holder stored in each row's tag.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;

import java.util.List;
import java.util.Map;

public class ChangAdpter_hb extends BaseAdapter {
	private LayoutInflater mInflater = null;

	/**
	 * Held by reference, so changes the caller makes to this list show up once the list view is
	 * told to refresh.
	 */
	private final List<Map<String, Object>> data;

	public ChangAdpter_hb(Context context, List<Map<String, Object>> data) {
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the map, so callers of getItem receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();

			convertView = mInflater.inflate(R.layout.chang_item_hb, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.numView = (TextView) convertView.findViewById(R.id.num);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Both values are cast to String, so a map entry of another type throws ClassCastException
		// here.
		holder.nameView.setText((String) data.get(position).get("userName"));
		holder.numView.setText((String) data.get(position).get("documentNo"));
		return convertView;
	}

	static class ItemViewHolder {
		 
		public TextView nameView;
		public TextView numView;
	}

}
