/*
 * Supplies grid cells for a list of card image names, showing each image from a stored file when
 * one exists and otherwise from a remote address built from the name. On a miss it also starts a
 * background task that asks NetAndIOUtil to download the image, so a later redraw of that cell can
 * take the local branch. The list is the caller's own object, and the image loader and its display
 * options come from ImageLoaderUtil.
 */
package com.dalrivo.simulator;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrivo.R;
import com.dalrivo.util.ImageLoaderUtil;
import com.dalrivo.util.NetAndIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 仿真页面的GridView适配器类
 * 
 */
public class RandomCardAdapter extends BaseAdapter {
	private Context context = null;
	private List<String> cardsUrl = null;
	private NetAndIOUtil localIOUtil = null;// 封装了网络和IO操作的工具类
	private ImageLoaderUtil imageLoaderUtil = null;// ImageLoader工具类
	private ImageLoader imageLoader = ImageLoader.getInstance(); // ImageLoader
	private DisplayImageOptions options;// 图片加载配置信息
	
	public RandomCardAdapter(Context context, List<String> cardsUrl){
		this.context = context;
		this.cardsUrl = cardsUrl;
		
		localIOUtil = new NetAndIOUtil();
		
		imageLoaderUtil = new ImageLoaderUtil(context);
		// The instance from ImageLoaderUtil replaces the field's initial ImageLoader.getInstance()
		// value, so every display uses whatever setup that helper applies.
		imageLoader = imageLoaderUtil.getInstance();
		options = imageLoaderUtil.getOptions();
	}
	
	@Override
	public int getCount() {
		
		return this.cardsUrl.size();
	}

	@Override
	public Object getItem(int position) {
		
		return this.cardsUrl.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A cell is inflated and its ImageView cached in the tag only when the grid has no view to
		// recycle; recycled views hand back the same holder.
		if(null == convertView){ // 第一次加载数据执行这个分支
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_browse_card, null);
			holder.cardImageView = (ImageView) convertView.findViewById(R.id.item_card_imageview);
			convertView.setTag(holder);
		}
		else{ // 复用已有的convertView
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 优先从存储卡加载卡片图片，没有的话从网络加载，并下载到存储卡
		String cardUrl = this.cardsUrl.get(position);
			
		if(localIOUtil.isImageExists(cardUrl)){ // 卡片在存储卡中
			File filePath = localIOUtil.getCardImageFile(cardUrl);
			String url = "file://" + filePath.getPath();
			
			imageLoader.displayImage(url, holder.cardImageView, options);
		}
		else{ // 卡片不在存储卡中
			// 拼接卡片名得到网络图片地址
			String url = "http://cards.example/lovelivecard/" + this.cardsUrl.get(position);
			imageLoader.displayImage(url, holder.cardImageView, options);
			
			// 下载
			if(localIOUtil.isNetworkConnected(this.context)){ // 当前已连接网络
				// A download starts only while connected, and each bind of an uncached card starts
				// its own task.
				new DownloadImage().execute(cardUrl);
			}
		}
		
		return convertView;
	}
	
	/**
	 * 显示ListView/GridView中数据的容器
	 * 
	 */
	private class ViewHolder{
		ImageView cardImageView = null;
	}
	
	/**
	 * 后台下载卡片图片到存储卡
	 */
	private class DownloadImage extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {
			// Only the first argument is read, as the card image name.
			String imgName = params[0];
			
			localIOUtil.downloadCardImg(imgName);
			
			return null;
		}
	}
	
	
}
