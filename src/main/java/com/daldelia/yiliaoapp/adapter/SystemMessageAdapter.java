/*
 * Renders a single system-message row whose unread badge shows the count given to setData, capped
 * at "99+". The list passed along with it is read only by getItem. getView fills in the badge
 * alone, leaving title, detail and time as the layout sets them.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.im.entity.HosiptalNotificationEntity;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {

    private List<HosiptalNotificationEntity> list;
    private int totalCount;

    private SystemMessageViewHolder viewHolder;

    private final Context mContext;

    public SystemMessageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<HosiptalNotificationEntity> list, int totalCount) {
        this.list = list;
        this.totalCount = totalCount;
    }

    @Override
    public int getCount() {
        // Always one row, whatever the list size, so the list view shows one entry even before
        // setData is called.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; otherwise the position must lie within the list, and the
        // one-row count means the list view binds only position 0.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new SystemMessageViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_system_message,
                    null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.tvDetail);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            viewHolder.unreadCountView = (TextView) convertView.findViewById(R.id.tvUnreadMsg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SystemMessageViewHolder) convertView.getTag();
        }
        // Counts above 99 collapse to "99+": 150 shows "99+", 99 shows "99", and zero or negative
        // counts are shown as they are.
        if (totalCount > 99) {
            viewHolder.unreadCountView.setText("99+");
        } else {
            viewHolder.unreadCountView.setText(totalCount + "");
        }

        return convertView;
    }

    private class SystemMessageViewHolder {
        TextView titleView, detailView, timeView, unreadCountView;
    }
}
