/*
 * Application subclass that sets up the Universal Image Loader singleton with default settings at
 * process start, so screens can call displayImage without setup of their own.
 */
package com.dorvalin.mobileshop.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 退出时停止定位（本版本未启动定位服务）
	 */
	public void stopLocationService() {
	}
}
