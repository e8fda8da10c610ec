/*
 * Lists JinJiTel entries by hospital name, and each row carries a phone icon that opens a confirm
 * dialog built from a custom layout. Confirming starts an ACTION_CALL intent through the context
 * given to the constructor; cancelling dismisses the dialog held in the shared dialog field. The
 * click listener is attached only when a row view is first inflated, so recycled rows keep the
 * same listener, which does not depend on the row's position.
 */
package com.daldelia.yiliaoapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.entity.JinJiTel;

import java.util.List;

public class JinJiAdapter extends BaseAdapter {

	private List<JinJiTel> mDataList;

	private JinJiViewHolder viewHoler;
	public Context context;
    /**
     * Holds the dialog opened most recently by any row; the cancel button dismisses whatever this
     * field points to at the moment of the click.
     */
    private Dialog dialog;
	public JinJiAdapter(Context context){
		this.context=context;
	}
	public void setData(List<JinJiTel> dataList) {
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
			viewHoler = new JinJiViewHolder();
			convertView = View.inflate(GlobalApplication.instance,
					R.layout.jinji_item, null);
			viewHoler.hospitalNameView = (TextView) convertView.findViewById(R.id.jinjihosptal);
			ImageView click_tel = (ImageView) convertView.findViewById(R.id.click_tel);
			click_tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LayoutInflater inflater = LayoutInflater
							.from(GlobalApplication.instance);
					View layout = inflater.inflate(R.layout.wt_dialog, null);
					// The dialog is built on the constructor's context, which must be an Activity
					// context for Dialog.show to attach a window.
					dialog = new Dialog(context,
							R.style.dialogt);
					dialog.setContentView(layout);
					dialog.show();
					Button positiveButton = (Button) layout
							.findViewById(R.id.positiveButton);
					positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// ACTION_CALL places the call directly without opening the dialer,
							// which Android allows only when the app holds the CALL_PHONE
							// permission. The number is the fixed one in the URI, not taken from
							// the row.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:120"));
							context.startActivity(intent);
						}
					});
					Button negativeButton = (Button) layout
							.findViewById(R.id.negativeButton);
					negativeButton.setOnClickListener(new View.OnClickListener() {
					        @Override
					        public void onClick(View v) {
					        dialog.dismiss(); 
							}
						 
					});
				}
			});
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (JinJiViewHolder) convertView.getTag();
		}
		JinJiTel item =  mDataList.get(position);
		viewHoler.hospitalNameView.setText(item.getHospitalName());
		return convertView;
	}

	private class JinJiViewHolder{
		TextView hospitalNameView;
	}
	
}
