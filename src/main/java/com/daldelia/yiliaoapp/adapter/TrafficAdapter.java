/*
 * Binds a list of PlaceholderBean objects to rows holding a route text and a position text. The
 * list decides only how many rows appear, and every row shows the same fixed strings whatever bean
 * sits at its position. Rows reuse views through a holder kept in the tag.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.PlaceholderBean;

import java.util.List;

public class TrafficAdapter extends BaseAdapter {

    private List<PlaceholderBean> mDataList;

    private Context context;

    public void setData(List<PlaceholderBean> dataList) {
        this.mDataList = dataList;
    }

    private TrafficViewHolder viewHolder;

    public TrafficAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setData supplies a non-null list.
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
            viewHolder = new TrafficViewHolder();
            convertView = View.inflate(GlobalApplication.instance,
                    R.layout.traffic_item, null);
            viewHolder.pathView = (TextView) convertView.findViewById(R.id.traff_path);
            viewHolder.positionView = (TextView) convertView.findViewById(R.id.position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrafficViewHolder) convertView.getTag();
        }
        // The text is constant, so a list of three beans yields three identical rows.
        viewHolder.pathView.setText("110,111,112,113");
        viewHolder.positionView.setText("1");

        return convertView;
    }

    private class TrafficViewHolder {
        private TextView pathView, positionView;
    }
}
