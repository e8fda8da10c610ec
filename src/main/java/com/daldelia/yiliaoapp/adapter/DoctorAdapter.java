/*
 * Binds a list of Doctor objects to rows that show a photo loaded by ImageLoader plus the doctor's
 * name, title and specialty text. setData swaps the backing list, and each row's views are cached
 * in a holder kept in the view tag. Until setData is called the list is null and getCount reports
 * zero rows.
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
import com.daldelia.yiliaoapp.entity.Doctor;

import java.util.List;

public class DoctorAdapter extends BaseAdapter {

	private List<Doctor> mDataList;
	/**
	 * Refers only to the holder of the row bound most recently; each row keeps its own holder in
	 * its tag.
	 */
	private DoctorViewHolder viewHolder;

	public void setData(List<Doctor> dataList){
		this.mDataList=dataList;
	}
	
	@Override
	public int getCount() {
		return mDataList!=null?mDataList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList!=null?mDataList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			viewHolder=new DoctorViewHolder();
			convertView=View.inflate(GlobalApplication.instance, R.layout.doctor_item, null);
			viewHolder.photoView=(ImageView)convertView.findViewById(R.id.head);
			viewHolder.titleView=(TextView)convertView.findViewById(R.id.zhicheng);
			viewHolder.doctorNameView=(TextView)convertView.findViewById(R.id.doctor_name);
			viewHolder.goodAtView=(TextView)convertView.findViewById(R.id.description);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(DoctorViewHolder) convertView.getTag();
		}
		Doctor doctor=mDataList.get(position);
		// ImageLoader loads the photo URL into the view asynchronously, so the picture may appear
		// after the text fields below are filled.
		ImageLoader.getInstance().displayImage(doctor.getPhoto(), viewHolder.photoView);
		viewHolder.doctorNameView.setText(doctor.getDoctorName());
		viewHolder.titleView.setText(doctor.getDoctortitle());
		viewHolder.goodAtView.setText(doctor.getGoodAt());
		return convertView;
	}
class DoctorViewHolder{
	ImageView photoView;
	TextView titleView,doctorNameView,goodAtView;
}
}
