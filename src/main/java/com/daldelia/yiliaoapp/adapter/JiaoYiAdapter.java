/*
 * Renders AddressBean records as payment rows with payer, hospital, project, amount and time text,
 * each taken straight from the bean's getters. The caller supplies the list through setData; until
 * then getCount is zero and no row is drawn. Row views are built once per recycled view and found
 * again through the holder stored in the tag.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.AddressBean;

import java.util.List;

public class JiaoYiAdapter extends BaseAdapter {

	private List<AddressBean> mDataList;

	private JiaoYiViewHolder viewHoler;
	public Context context;
	
	public JiaoYiAdapter(Context context){
		this.context=context;
	}
	public void setData(List<AddressBean> dataList) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHoler = new JiaoYiViewHolder();
			convertView = View.inflate(GlobalApplication.instance,
					R.layout.jiaoyiitem, null);
			viewHoler.payerNameView = (TextView) convertView.findViewById(R.id.JiaoFeiRen);
			viewHoler.hospitalNameView = (TextView) convertView.findViewById(R.id.Hospital);
			viewHoler.projectNameView=(TextView) convertView.findViewById(R.id.project_name);
			viewHoler.moneyView=(TextView) convertView.findViewById(R.id.money);
			viewHoler.timeView=(TextView)convertView.findViewById(R.id.time);
		
			
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (JiaoYiViewHolder) convertView.getTag();
		}
		// The position comes from the list view and is below getCount, which is the list size, so
		// get stays in range as long as the list is not changed between counting and binding.
		AddressBean record =  mDataList.get(position);
		viewHoler.payerNameView.setText(record.getPayer());//缴费人
		viewHoler.hospitalNameView.setText(record.getHospital());//医院名称
		viewHoler.projectNameView.setText(record.getProject());//项目
		viewHoler.moneyView.setText(record.getMoney());//金额
		viewHoler.timeView.setText(record.getTime());//时间	

		return convertView;
	}

	/**
	 * Caches the five text views so findViewById runs only when a row view is first inflated.
	 */
	private class JiaoYiViewHolder{
		TextView payerNameView,hospitalNameView,projectNameView,moneyView,timeView;
	}
	
}
