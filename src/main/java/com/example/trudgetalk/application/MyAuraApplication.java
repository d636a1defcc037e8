package com.example.trudgetalk.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the logged-in user's id and the image loader that the app sets up when it starts.
 */
public class MyAuraApplication extends Application {
	public static int userid;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
