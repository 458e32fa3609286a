/*
 * Groups device and server I/O: a connectivity check, a per-image cache on external storage,
 * blocking downloads of card images and of an installer APK, and a version lookup. All card image
 * paths come from getCardImageFile, which returns null when external storage is not mounted. In
 * that case isImageExists, downloadCardImg and deleteImage treat the image as absent and do
 * nothing. The APK methods share the static file field, which getApkFile sets and the others read.
 * The network calls block, so they must run off Android's main thread.
 */
package com.dalrivo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetAndIOUtil {
	
	private static final String folderName = "DalriVoCard";
	private static final String VERSION_URL = "http://files.example/version.json";
	private static final String APK_URL = "http://files.example/DalriVoTJ.apk";
	private static File file = null;
	
	
	/**
	 * Returns true only when a context is given and there is an active network that reports itself
	 * available. A missing context or no active network gives false.
	 */
	public boolean isNetworkConnected(Context context){
		
		if(context != null){
			
			ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			
			if(networkInfo != null){
				
				return networkInfo.isAvailable();
				
			}
			
		}
		
		return false;
		
	}
	
	public void downloadCardImg(String imgName){
		
		File file = getCardImageFile(imgName);
		// Does nothing when storage is missing or the image is already stored, so a second call
		// for the same name does not fetch it again.
		if(file != null && !file.exists()){
			
			String path = "http://cards.example/lovelivecard/" + imgName;
			getImgFromServer(path, file);
			
		}
		
	}
	
	public File getCardImageFile(String imgName){
		
		File file = null;
		boolean sdcardExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
		if(sdcardExists){
			
			// For example, the name a.png maps to the external storage root plus
			// DalriVoCard/a.png.
			file = new File(Environment.getExternalStorageDirectory() + File.separator + folderName + File.separator + imgName);
			
			// The folder is created on the first lookup so that later writes into it can succeed;
			// a failed mkdirs is not reported.
			if(!file.getParentFile().exists()){
				
				file.getParentFile().mkdirs();
						
			}

		}

		return file;
		
	}
	
	public boolean isImageExists(String imgName){
		
		File file = getCardImageFile(imgName);
		return file != null && file.exists();
		
	}
	
	public void deleteImage(String cardName){
		
		File file = getCardImageFile(cardName);
		if(file != null && file.exists()){
			
			file.delete();
			
		}
		
	}
	
	public File getApkFile(){
		
		boolean sdcardExists = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
		if(sdcardExists){
			
			// The APK has a single fixed location. When storage is not mounted, the static field
			// keeps whatever value it held before, which is null until it is first set.
			file = new File(Environment.getExternalStorageDirectory() + File.separator + "Apk" + File.separator + "DalriVoTJ.apk");
			
			if(!file.getParentFile().exists()){
				
				file.getParentFile().mkdirs();
						
			}

		}

		return file;
		
	}
	
	public boolean isApkExists(){
		
		file = getApkFile();
		return file != null && file.exists();
		
	}
	
	private void getImgFromServer(String path, File file){
		
			URL url;
			FileOutputStream fos = null;
			BufferedInputStream bis = null;
			InputStream is = null;
			try {
				
				url = new URL(path);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				// Only connecting is time-limited; no read timeout is set.
				conn.setConnectTimeout(5000);
				
				is = conn.getInputStream();
				fos = new FileOutputStream(file);
				bis = new BufferedInputStream(is);
				
				// Copies the stream in 1 KB chunks until read returns -1 at the end of the stream.
				byte[] bytes = new byte[1024];
				int len = 0;
				
				while((len = bis.read(bytes))!=-1){
					
					fos.write(bytes, 0, len);
					
				}
				
			} catch (MalformedURLException e) {
				
				e.printStackTrace();
				
			} catch (IOException e) {
			
				e.printStackTrace();
				// A download cut off partway leaves part of the image, which would then count as stored.
				file.delete();
				
			} finally{
				
				try {
					if(fos != null){
						fos.flush();
						fos.close();
					}
					if(bis != null){
						bis.close();
					}
					if(is != null){
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
	}
	
	public void getApkFromServer(ProgressDialog progressDialog){
		
		file = getApkFile();
		// isApkExists reassigns the shared field to the same path that getApkFile just set.
		if(isApkExists()){
			file.delete();
		}
		
		URL url;
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		InputStream is = null;
		try {
			
			url = new URL(APK_URL);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(5000);
			// The dialog maximum is the response's content length in bytes, or -1 when the server
			// does not send one.
			progressDialog.setMax(conn.getContentLength());
			
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			bis = new BufferedInputStream(is);
			
			byte[] bytes = new byte[1024];
			int len = 0;
			int progress = 0;
			while((len = bis.read(bytes))!=-1){
				
				fos.write(bytes, 0, len);
				// Counts the bytes written so far; for example, three full reads give 3072.
				progress += len;
				progressDialog.setProgress(progress);
				
			}
			
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
			
		} catch (IOException e) {
		
			e.printStackTrace();
			
		} finally{
			
			try {
				if(fos != null){
					fos.flush();
					fos.close();
				}
				if(bis != null){
					bis.close();
				}
				if(is != null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
	}
	
	/**
	 * Returns the "version" number from the server's JSON, e.g. {"version":1.2} gives 1.2. It
	 * returns 0 when the request fails, the status is not 200, the body is not JSON or the key is
	 * missing.
	 */
	public double queryVersionForGet(){
		
		double versionNum = 0;
		
		HttpGet httpGet = getHttpGet(VERSION_URL);
		HttpResponse httpResponse;
		
		try {
			
			httpResponse = getHttpResponse(httpGet);
			
			if(httpResponse.getStatusLine().getStatusCode()==200){
				
				String versionJSON = EntityUtils.toString(httpResponse.getEntity(),"utf-8");
				JSONObject jsonObject = new JSONObject(versionJSON);
				
				if(jsonObject.has("version")){

					versionNum = jsonObject.getDouble("version");
					
				}

			}
			
		} catch (ClientProtocolException e) {

			e.printStackTrace();
			
		} catch (IOException e) {
		
			e.printStackTrace();
			
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		}
		
		return versionNum;
		
	}

	private HttpGet getHttpGet(String url){
		
		return new HttpGet(url);
		
	}
	
	private HttpResponse getHttpResponse(HttpGet httpGet) throws ClientProtocolException, IOException{
		
		// A new client is created for each request.
		return new DefaultHttpClient().execute(httpGet);
		
	}
	
}
