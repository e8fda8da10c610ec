/*
 * Lists HostpitalDetail entries as a hospital name and a distance, turning the distance string in
 * metres into a "km" or "m" label. Rows reuse views through a holder in the view tag, and setData
 * replaces the backing list.
 */
package com.daldelia.yiliaoapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.HostpitalDetail;

import java.util.List;

public class HospitalAdapter extends BaseAdapter {

	private List<HostpitalDetail> mDataList;

	private HospitalViewHolder viewHolder;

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
			viewHolder = new HospitalViewHolder();
			convertView = View.inflate(GlobalApplication.instance,
					R.layout.hospital_distance, null);
			viewHolder.hospitalNameView = (TextView) convertView
					.findViewById(R.id.hospital_name);
			viewHolder.distanceView = (TextView) convertView
					.findViewById(R.id.distance_sort);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HospitalViewHolder) convertView.getTag();
		}
		HostpitalDetail hostpital = mDataList.get(position);
		viewHolder.hospitalNameView.setText(hostpital.getHospitalName());
		//对距离的进行处理
		 double dis=Integer.parseInt(hostpital.getDistance());
		 //如果大于1公里就转换成公里
	    if(dis/1000>1){
	    	// The distance string is parsed as a whole number of metres, so non-numeric text
	    	// throws NumberFormatException. Above one kilometre it is shown as a double: "2500"
	    	// becomes 2.5 and the label "2.5km".
	    	viewHolder.distanceView.setText(String.valueOf(dis/1000)+"km");
	    }else{
	    // At one kilometre or less the metres are shown whole: "1000" gives 1000/1000 = 1, which
	    // is not greater than 1, so the label is "1000m".
	    viewHolder.distanceView.setText(String.valueOf((int)dis)+"m");
	    }
		return convertView;
	}

	class HospitalViewHolder {
		TextView hospitalNameView, distanceView;
	}
}
