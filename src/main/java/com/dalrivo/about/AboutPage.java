/*
 * Shows the installed version next to the newest one reported by a server and, when the server's
 * version is higher, lets the user download and install it. onCreate parses versionName into
 * currentVersion, then GetVersionTask fetches newestVersion through NetAndIOUtil and shows a
 * failure, update or up-to-date message. A tap on the version area opens a confirm dialog only
 * when newestVersion is nonzero and greater. Confirming starts GetApkTask, which downloads with a
 * progress dialog and launches the package installer only if the file exists and isSignedAsThisApp
 * accepts it. newestVersion is shared by the task and the click handler, and 0 stands for no
 * answer yet or a failed query.
 */
package com.dalrivo.about;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivo.R;
import com.dalrivo.util.NetAndIOUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;

/**
 * @ClassName: AboutPage
 * @Description: 关于界面
 */
public class AboutPage extends Activity {

	/* 上下文 */
	private Context context = null;
	/* 版本信息area */
	private RelativeLayout versionArea = null;
	/* 版本信息text */
	private TextView versionTextView = null;
	/* 查看更新对话框 */
	private Dialog downloadDialog = null;
	/* 当前版本号 */
	private double currentVersion = 0;
	/* 最新版本号 */
	private double newestVersion = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化界面
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_about);
		// 初始化变量
		initVariable();
		// 调用函数，初始化界面控件
		initAboutPageView();
		// 开始查询最新版本号
		new GetVersionTask().execute();
	}
	
	/**
	 * @Description: 初始化基本变量
	 * @return void 返回类型
	 */
	private void initVariable(){
		// 获取上下文
		context = AboutPage.this;
		// 获取当前版本号
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Flags of 0 request only basic package info, and versionName is all that is read from
			// it.
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 解析出数字
		currentVersion = Double.parseDouble(packInfo.versionName);
	}

	/**
	 * @Description: 初始化界面控件
	 * @return void 返回类型
	 */
	private void initAboutPageView(){
		// 初始化
		versionTextView = (TextView) findViewById(R.id.about_page_textview_version);
		versionArea = (RelativeLayout) findViewById(R.id.about_page_version_area);
		versionArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 如果最新版本号不是0
				if (newestVersion != 0){
					// 如果当前版本号小于最新版本号，则下载
					if (currentVersion < newestVersion){
						// This must run first, because initDownloadDialog finds the buttons
						// through downloadDialog's window and then shows it. Each qualifying tap
						// builds a fresh Dialog.
						setDownloadDialog();
						initDownloadDialog();
					}// 如果当前新版本号大于等于最新版本号，不做处理
					else if (currentVersion >= newestVersion){
					
					}
				}
			}
		});
	}
	
	/**
	 * @Description: 设置下载对话框
	 * @return void 返回类型
	 */
	private void setDownloadDialog(){
		downloadDialog = new Dialog(this, R.style.translucent_dialog);
		downloadDialog.setContentView(R.layout.dialog_download_new_version);
		// Touching outside the dialog or pressing Back closes it without starting a download.
		downloadDialog.setCanceledOnTouchOutside(true);
		downloadDialog.setCancelable(true);
	}
	
	/**
	 * @Description: 初始化下载对话框
	 * @return void 返回类型
	 */
	private void initDownloadDialog(){
		// 初始化控件
		Button cancelBtn = (Button) downloadDialog.getWindow().findViewById(R.id.dialog_download_new_version_cancel_btn);
		Button confirmBtn = (Button) downloadDialog.getWindow().findViewById(R.id.dialog_download_new_version_confirm_btn);
		// 监听
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 如果不为空，且正在显示，则取消
				if (downloadDialog != null && downloadDialog.isShowing()){
					downloadDialog.dismiss();
				}
			}
		});
		// 监听
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			// The download task is started before this dialog closes, and the task then shows its
			// own progress dialog.
			@Override
			public void onClick(View v) {
				/* 下载最新版本的apk */
				new GetApkTask().execute();
				// 如果不为空，且正在显示，则取消
				if (downloadDialog != null && downloadDialog.isShowing()){
					downloadDialog.dismiss();
				}
			}
		});
		// 显示
		if (downloadDialog != null){
			// The isShowing check keeps show from being called a second time on a dialog that is
			// already visible.
			if (!downloadDialog.isShowing()){
				downloadDialog.show();
			}
		}
	}
	
	/*
	 * 重写统计页面                
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	 /*
	  * 重写统计页面                 
	  * @see android.app.Activity#onPause()
	  */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * @ClassName: GetApkTask
	 * @Description: 获取并安装对应apk
	 */
	private class GetApkTask extends AsyncTask<Void, Void, Void>{

		// 必须的辅助功能
		NetAndIOUtil netAndIOUtil = null;
		// 进度条
		ProgressDialog progressDialog = null;
		
		/**
		 * 初始化变量
		 */
		public GetApkTask(){
			// The ProgressDialog is built in the constructor, on the UI thread where execute is
			// called, because it needs the activity context and must exist before onPreExecute
			// shows it.
			netAndIOUtil = new NetAndIOUtil();
			// A theme of 0 selects the context's default dialog theme.
			progressDialog = new ProgressDialog(context, 0);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Touches outside do not close the dialog, which stays up until onPostExecute
			// dismisses it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getResources().getString(R.string.text_about_page_downloading_apk));
		}
		
		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}
		
		/*
		 * 软件下载安装                  
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// 获取
			netAndIOUtil = new NetAndIOUtil();
			// 从服务器获取apk的
			netAndIOUtil.getApkFromServer(progressDialog);
			// 返回
			return null;
		}
		
		/* 
		 * 安装apk                  
		 * @see android.os.AsyncTask#onPostExecute(Result)
		 */
		@Override
		protected void onPostExecute(Void result) {
			// 如果不为空
			if (progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
			File file = netAndIOUtil.getApkFile();
			// Installation needs both conditions: the helper must report that the file exists, and
			// its package name and signatures must match this app. Otherwise a failure toast is
			// shown.
			if (netAndIOUtil.isApkExists() && isSignedAsThisApp(file)){
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// This MIME type makes ACTION_VIEW resolve to the system package installer.
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				startActivity(intent);
			}else{
				Toast.makeText(context, getResources().getString(R.string.text_about_page_download_apk_failed),
										Toast.LENGTH_SHORT).show();
			}
		}	
	}

	/**
	 * @Description: 判断apk是否与当前应用同包名且签名一致
	 * @return boolean 返回类型
	 */
	private boolean isSignedAsThisApp(File file){
		// A null file cannot be checked, so it counts as not matching.
		if (file == null){
			return false;
		}
		PackageManager packageManager = context.getPackageManager();
		// GET_SIGNATURES reads the archive's signing certificates without installing it, and a
		// null result means the file could not be parsed as a package.
		PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// An archive with a different package name or with no signatures is rejected before it is
		// compared with the installed app.
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !context.getPackageName().equals(archiveInfo.packageName)){
			return false;
		}
		try {
			PackageInfo ownInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the Signature arrays element by element in order, so both
			// must carry the same signers in the same order.
			return ownInfo.signatures != null && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * @ClassName: GetVersionTask
	 * @Description: 从服务器查询最新版本
	 */
	private class GetVersionTask extends AsyncTask<Void, Void, Double>{
		
		/* 
		 * 从网络获取版本号
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Double doInBackground(Void... params) {
			// 实例化工具类
			NetAndIOUtil netAndIOUtil = new NetAndIOUtil();
			// 获取最新版本
			newestVersion = netAndIOUtil.queryVersionForGet();
			// 返回
			return newestVersion;
		}
		
		/* 
		 * 将版本信息显示到视图上                   
		 * @see android.os.AsyncTask#onPostExecute(Result)
		 */
		@Override
		protected void onPostExecute(Double result) {
			// 定义一个字符串
			String versionInfo = "";
			// 如果新版本是0
			if (newestVersion == 0){
				// A version of zero is treated as failure, which matches the rule in the click
				// handler.
				versionInfo = getResources().getString(R.string.text_about_page_check_version_failed);
			}// 如果当前版本小于最新版本
			else if (currentVersion < newestVersion){
				// newestVersion is passed as the format argument of the update string resource.
				versionInfo = context.getString(R.string.text_about_page_update_version , newestVersion);
			}// 如果当前新版本大于等于最新版本
			else if (currentVersion >= newestVersion){
				versionInfo = getResources().getString(R.string.text_about_page_already_new_version);
			}
			// 显示值控件
			versionTextView.setText(versionInfo);
		}	
	}
}
