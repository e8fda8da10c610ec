/*
 * Shows a list of KeShi items where a title of exactly one character is drawn as a non-clickable
 * index header and a longer title as an ordinary item, each from its own layout. Every call to
 * getView inflates a fresh view, so convertView is never reused and the two layouts cannot be
 * mixed up.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.entity.KeShi;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {
	 
	private List<KeShi> list ;
	private ListViewHolder viewHolder;
	private Context context;
	
	public ListViewAdapter(Context context,List<KeShi> list){
		this.context=context;
		this.list=list;
	}
	
	@Override
	public int getCount() {
		 
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		 
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		 
		return position;
	}
	 /**
	  * A title such as "B" has length 1 and returns false, so the list ignores clicks on header
	  * rows; a longer title falls back to the default, true.
	  */
	 @Override
     public boolean isEnabled(int position) {
         // 如果是字母 不能响应点击事件 
         return  list.get(position).getTitle().length()==1?false:super.isEnabled(position);
     }
	 

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String title=list.get(position).getTitle();
		// A new holder is made on every call and never stored in a tag; only one of its two fields
		// is set, matching the layout chosen below.
		viewHolder=new ListViewHolder();
		View view;
			if(title.length()==1){	
				view=LayoutInflater.from(context).inflate(R.layout.index, null);
				viewHolder.indexView=(TextView)view.findViewById(R.id.indexTv);
			}else{
				 view=LayoutInflater.from(context).inflate(R.layout.item, null);
				 viewHolder.itemView=(TextView)view.findViewById(R.id.itemTv);
				 
			}

		if(title.length()==1){	
			viewHolder.indexView.setText(list.get(position).getTitle());
		}else{
			viewHolder.itemView.setText(list.get(position).getTitle());
		}
		
		return view;
	}
	
private class ListViewHolder{
	private TextView indexView;
	private TextView itemView; 

}


}
