/*
 * Wraps the process-wide ImageLoader singleton. getInstance initialises it with the library's
 * default configuration on first use and returns the same instance afterwards. getOptions hands
 * out one shared static DisplayImageOptions that caches in memory, not on disk, and decodes as
 * RGB_565.
 */
package com.dalrivo.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * @ClassName: ImageLoaderUtil
 * @Description: ImageLoader工具类，整个应用共用一个已初始化的ImageLoader
 */
public class ImageLoaderUtil {

	/* 上下文 */
	private Context context = null;
	/* 图片显示配置，卡片已由NetAndIOUtil存到存储卡，所以只缓存在内存中 */
	private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public ImageLoaderUtil(Context context) {
		this.context = context;
	}

	// 获取ImageLoader，第一次调用时初始化
	public ImageLoader getInstance() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// Passing the application context means the singleton keeps no reference to the
			// activity given to the constructor.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return imageLoader;
	}

	// 获取图片显示配置
	public DisplayImageOptions getOptions() {
		return options;
	}
}
