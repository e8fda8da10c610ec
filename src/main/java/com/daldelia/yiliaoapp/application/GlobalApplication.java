/*
 * Sets up process-wide services when the app process starts. It keeps itself in a static field so
 * adapters can inflate rows without an activity. It also initialises ContextDTO, gives the shared
 * ImageLoader memory and disk caching by default, and starts JPush.
 */
package com.daldelia.yiliaoapp.application;

import android.app.Application;

import com.jh.common.bean.ContextDTO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

public class GlobalApplication extends Application {

	/**
	 * Null until onCreate has run; the adapters inflate their rows through it.
	 */
	public static GlobalApplication instance;

	private DisplayImageOptions defaultOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ContextDTO.init(this);
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// ImageLoader must be initialised before any displayImage call, or it throws; doing it
		// here covers every screen.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defaultOptions).build());
		JPushInterface.init(this);
	}

	public DisplayImageOptions getDefaultOptions() {
		return defaultOptions;
	}
}
