package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计SDK的替身：只有应用调用的三个静态方法，不联网，也不记录任何数据。
 * Stand-in for the Umeng analytics SDK, whose served releases lack updateOnlineConfig.
 */
public class MobclickAgent {

	// 获取在线参数
	public static void updateOnlineConfig(Context context) {
	}

	// 页面开始
	public static void onResume(Context context) {
	}

	// 页面结束
	public static void onPause(Context context) {
	}
}
