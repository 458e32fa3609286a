/*
 * Shows a full-screen splash layout, starts a background task that writes card data through
 * DataBaseUtil, asks MobclickAgent to refresh its online configuration, and after releaseTime
 * milliseconds (1800) opens SelectFunctionPage and finishes itself. The database task and the
 * delayed jump run independently, so the jump does not wait for the insert to complete, and the
 * task's toast can appear after the splash has gone.
 */
package com.dalrivo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.dalrivo.database.DataBaseUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: LaunchActivity
 * @Description: app启动界面
 */
public class LaunchActivity extends Activity{
	
	/* 
	 * 控制动画时间，单位：毫秒
	 */
	private int releaseTime = 1800;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化界面
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The title bar has to be removed before setContentView, because Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_launch);
		// 向数据库中写入数据
		new WriteCardDataTask().execute();
		// 获取友盟统计云参数
		MobclickAgent.updateOnlineConfig(this);
		// 动画结束后跳转
		new Handler().postDelayed(new Runnable() {
	
				public void run() {
					Intent intent = new Intent(LaunchActivity.this, SelectFunctionPage.class);
					startActivity(intent);
					// This is called right after startActivity so that the fade pair replaces the
					// default transition for this switch.
					LaunchActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
					// Finishing takes the splash off the back stack, so pressing Back on the
					// function page does not return here.
					LaunchActivity.this.finish();
				}
			}, releaseTime); 
	}
	
	/**
	 * @ClassName: WriteCardDataTask
	 * @Description: 向数据库中写入数据
	 */
	private class WriteCardDataTask extends AsyncTask<Void, Void, Void>{

		// 实例化数据库辅助类
		DataBaseUtil dataBaseUtil = null;
				
		/* 
		 * 实例化数据库辅助类                 
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			// The helper is created in onPreExecute, which runs on the UI thread before
			// doInBackground, so it exists when insertCardData is called.
			dataBaseUtil = new DataBaseUtil(LaunchActivity.this);
		}

		/* 
		 * 向数据库中写入数据                  
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// 添加数据，虽然应该判断有没有数据了，先这样子做了
			dataBaseUtil.insertCardData();
			return null;
		}

		/* 
		 * 数据添加完毕                 
		 * @see android.os.AsyncTask#onPostExecute(Result)
		 */
		@Override
		protected void onPostExecute(Void result) {
			// 测试输出一下
			Toast.makeText(LaunchActivity.this, "数据已录入完毕。", Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}
		
	}
	
	
}
