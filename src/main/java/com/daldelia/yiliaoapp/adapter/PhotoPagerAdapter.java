/*
 * Pages through a list of image addresses, building a new zoomable PhotoView for each page and
 * asking the shared ImageLoader instance to load the address into it.
 */
package com.daldelia.yiliaoapp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 以PhotoView分页展示图片地址列表
 */
public class PhotoPagerAdapter extends PagerAdapter {
	public List<String> urls;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createPhotoView(container, position);
	}

	/**
	 * Held by reference; after the pager has read the count, a new list needs notifyDataSetChanged
	 * for the page count to follow.
	 */
	public void setUrls(List<String> data) {
		urls = data;
	}

	@Override
	public int getCount() {
		// Zero until setUrls supplies a list, so the pager shows no pages before then.
		return urls != null ? urls.size() : 0;
	}

	public View createPhotoView(ViewGroup container, int position) {
		// A fresh view per instantiation and destroyItem drops it, so nothing is reused and
		// displayImage is requested again when a page comes back.
		PhotoView photoView = new PhotoView(container.getContext());
		ImageLoader.getInstance().displayImage(urls.get(position), photoView);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
}
