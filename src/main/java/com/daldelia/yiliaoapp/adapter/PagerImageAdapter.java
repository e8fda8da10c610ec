/*
 * Pages through a fixed list of ready-made ImageViews, adding the view for a position when the
 * ViewPager asks for it and removing it when that page is destroyed.
 */
package com.daldelia.yiliaoapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class PagerImageAdapter extends PagerAdapter {

	private Context context;
	List<ImageView> images;

	public PagerImageAdapter(List<ImageView> images, Context context) {
		this.images = images;
		this.context = context;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The ImageView itself is returned as the page key, which isViewFromObject then matches by
		// identity.
		container.addView(images.get(position));
		return images.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		container.removeView((View) object);

	}
}
