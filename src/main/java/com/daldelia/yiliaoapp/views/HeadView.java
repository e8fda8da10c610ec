package com.daldelia.yiliaoapp.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.daldelia.yiliaoapp.adapter.PagerImageAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home page's banner pager, 150dp high. Each banner is a Map (parsed from the server's JSON or
 * read back from the cache) whose "photo" is the picture's URL.
 */
public class HeadView extends ViewPager {

	private final int height;

	public HeadView(Context context) {
		super(context);
		height = (int) (150 * context.getResources().getDisplayMetrics().density);
	}

	public void setBanners(List banners) {
		List<ImageView> images = new ArrayList<ImageView>();
		for (Object banner : banners) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage((String) ((Map) banner).get("photo"), image);
			images.add(image);
		}
		setAdapter(new PagerImageAdapter(images, getContext()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
