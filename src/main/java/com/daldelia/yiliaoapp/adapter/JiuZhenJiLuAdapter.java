/*
 * Shows visit records from a string array of names, one row per entry, filling the name and a time
 * taken from the second array at the same index. The holder caches eight text views, but only the
 * first two are set here, so the others keep what the row layout gives them. Views are recycled
 * through the tag.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;

public class JiuZhenJiLuAdapter extends BaseAdapter {
	private Context context;
	private String[] contact;
	/**
	 * Indexed by the same position as contact, so every position shown needs an entry here as
	 * well.
	 */
	private String[] shijian={"2015-09-09","2015-09-19"};
	public JiuZhenJiLuAdapter(Context context,String[] data){
		this.context=context;
		this.contact=data;
	}

	@Override
	public int getCount() {
		// The row count comes from the name array alone, and a null array passed to the
		// constructor throws NullPointerException here.
		return contact.length;
	}

	@Override
	public Object getItem(int position) {
		return contact[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JiuZhenJiLuViewHolder holder=null;
		if (convertView == null) {//没有缓存则inflate布局
			holder = new JiuZhenJiLuViewHolder();
			convertView = View.inflate(context,R.layout.jiuzhenjiluadapter, null);
			holder.patientNameView=(TextView) convertView.findViewById(R.id.tv_jiuzhenren);
			holder.visitTimeView=(TextView) convertView.findViewById(R.id.tv_jiuzhenshijian);
			holder.hospitalNameView=(TextView) convertView.findViewById(R.id.tv_jiuzhenyiyuan);
			holder.departmentNameView=(TextView) convertView.findViewById(R.id.tv_jiuzhenkeshi);
			holder.doctorNameView=(TextView) convertView.findViewById(R.id.tv_jiuzhenyishen);
			holder.chiefComplaintView=(TextView) convertView.findViewById(R.id.tv_jiuzhenzhu);
			holder.visitCountView=(TextView) convertView.findViewById(R.id.tv_jiuzhenci);
			holder.adviceView=(TextView) convertView.findViewById(R.id.tv_jiuzhenyijian);
			convertView.setTag(holder);//把ViewHolder的数据结构对象设置给convertView
		}else{
			holder = (JiuZhenJiLuViewHolder) convertView.getTag();//convertView从缓存中获取ViewHolder数据结构对象
		}
		holder.patientNameView.setText(contact[position]);
		holder.visitTimeView.setText(shijian[position]);
		return convertView;
	}
	
	class JiuZhenJiLuViewHolder{
		TextView patientNameView,visitTimeView,hospitalNameView,departmentNameView,doctorNameView,chiefComplaintView
		,visitCountView, adviceView;
	}
	

}
