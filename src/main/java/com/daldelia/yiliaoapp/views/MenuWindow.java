package com.daldelia.yiliaoapp.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup listing the given strings one per row. A tap hands the string and its position to the
 * listener and closes the popup; a touch outside closes it too. It holds its PopupWindow rather than
 * being one, so that showAtLocation(findViewById(..), ..) has a single method to match.
 */
public class MenuWindow {

	private final PopupWindow popup;
	private OnMenuSelectListener listener;

	public MenuWindow(Activity activity, String[] items) {
		popup = new PopupWindow(activity);
		LinearLayout list = new LinearLayout(activity);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(Color.WHITE);
		int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
		for (int i = 0; i < items.length; i++) {
			final String value = items[i];
			final int position = i;
			TextView item = new TextView(activity);
			item.setText(value);
			item.setTextSize(16);
			item.setTextColor(Color.BLACK);
			item.setGravity(Gravity.CENTER);
			item.setPadding(0, padding, 0, padding);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onMenuSelect(value, position);
					}
					popup.dismiss();
				}
			});
			list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		popup.setContentView(list);
		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public void setOnMenuSelectListener(OnMenuSelectListener listener) {
		this.listener = listener;
	}

	public interface OnMenuSelectListener {
		void onMenuSelect(String value, int position);
	}
}
