/*
 * Draws a row of LabelItem tabs. The position stored by setSeclection gets larger text and an
 * underline view in the same rgb colour, while every other tab gets smaller grey text with a white
 * underline.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.entity.LabelItem;

import java.util.List;

public class ScollerTabAdapter_hb extends BaseAdapter{

	Context context;
	 List<LabelItem> list;
	 /**
	  * -1 matches no position, so until a selection is set every tab is drawn unselected.
	  */
	 private int clickTemp = -1;
	 
	public ScollerTabAdapter_hb(Context context,List<LabelItem> list){
			this.list = list; 
			this.context=context;
	}
	 
	
	/**
	 * Stores the index only; the highlight moves when the list next redraws, for example after
	 * notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
	        clickTemp = position;
	    }
	@Override
	public int getCount() {
	return list.size();
	}

	@Override
	public Object getItem(int position){
	return list.get(position);
	}

	@Override
	public long getItemId(int position) {
	return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new view and ignores convertView, so no styling from a recycled tab
		// carries over.
		View itemView = LayoutInflater.from(context).inflate(R.layout.jiuzhenren_item_hb,null);
		TextView city = (TextView) itemView.findViewById(R.id.tvCity);
		TextView xian = (TextView) itemView.findViewById(R.id.xian);
	LabelItem dataBeen = list.get(position);
   
	 if (clickTemp == position) {
		city.setBackgroundResource(R.color.white);
		city.setTextColor(Color.rgb(0,169,155));
		city.setTextSize(17);
		xian.setBackgroundColor(Color.rgb(0,169,155));
	 } else{
		//改变项的颜色 
		city.setBackgroundResource(R.color.white);
		city.setTextColor(Color.rgb(184,184,184));
	    city.setTextSize(15);
	    xian.setBackgroundColor(Color.WHITE);
		}
	 city.setText(dataBeen.getLabel());
	 return itemView;
	}	
}
