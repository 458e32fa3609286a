/*
 * Feeds a list view with one row per card, showing two card images plus HP, three attribute
 * maxima, an appeal text and the maximum level. Rows are recycled through a ViewHolder kept in
 * each inflated view's tag. For each image, NetAndIOUtil is asked whether a copy is on external
 * storage. If it is, the loader shows that file. If not, the loader shows the server copy and a
 * background DownloadImage task stores it, so a later getView for the same card can read the
 * stored file.
 */
package com.dalrivo.stat;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.R;
import com.dalrivo.entity.CardsData;
import com.dalrivo.util.ImageLoaderUtil;
import com.dalrivo.util.NetAndIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class CardDataBrowserAdapter extends BaseAdapter{
	
	/**
	 * Holds a row's child views so that findViewById runs once per inflated row instead of on
	 * every getView call.
	 */
	private class ViewHolder{
		ImageView cardBaseImageView = null;
		ImageView cardProImageView = null;
		TextView cardHpTextView = null;
		TextView cardSmileTextView = null;
		TextView cardPureTextView = null;
		TextView cardCoolTextView = null;
		TextView cardSkillTextView = null;
		TextView cardLevelTextView = null;
	}
	
	
	private Context context = null;
	private List<CardsData> cardsDataList = null;
	private NetAndIOUtil localIOUtil = null;
	
	private ImageLoaderUtil imageLoaderUtil = null;
	/**
	 * Overwritten in the constructor by the loader that ImageLoaderUtil supplies, which both
	 * images use along with its display options.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public CardDataBrowserAdapter(Context context, List<CardsData> cardsDataList) {
		
		this.context = context;
		// The caller's list is kept by reference, not copied, so it must be non-null before
		// getCount is called.
		this.cardsDataList = cardsDataList;
		
		localIOUtil = new NetAndIOUtil();
		
		imageLoaderUtil = new ImageLoaderUtil(context);
		imageLoader = imageLoaderUtil.getInstance();
		options = imageLoaderUtil.getOptions();
		
	}

	@Override
	public int getCount() {
		
		return cardsDataList.size();
		
	}

	@Override
	public Object getItem(int position) {
		
		return cardsDataList.get(position);
		
	}

	@Override
	public long getItemId(int position) {

		return 0;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		// A null convertView means there is no row to reuse, so a new row is inflated and its
		// holder is attached as the tag. Otherwise the holder stored in the tag at that point is
		// read back.
		if(convertView == null){
			
			holder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_card_data, null);
			
			holder.cardBaseImageView = (ImageView)convertView.findViewById(R.id.item_card_data_imageview_base);
			holder.cardProImageView = (ImageView)convertView.findViewById(R.id.item_card_data_imageview_pro);
			holder.cardHpTextView = (TextView)convertView.findViewById(R.id.item_card_data_textview_hp);
			holder.cardSmileTextView = (TextView)convertView.findViewById(R.id.item_card_data_textview_smile);
			holder.cardPureTextView = (TextView)convertView.findViewById(R.id.item_card_data_textview_pure);
			holder.cardCoolTextView = (TextView)convertView.findViewById(R.id.item_card_data_textview_cool);
			holder.cardSkillTextView = (TextView)convertView.findViewById(R.id.item_card_data_textview_skill);
			holder.cardLevelTextView = (TextView)convertView.findViewById(R.id.item_card_data_textview_level);
			
			convertView.setTag(holder);
			
		}else{
			
			holder = (ViewHolder)convertView.getTag();
			
		}
		
		CardsData cardData = cardsDataList.get(position);

		String baseImgUrl = cardData.getImgBase();
		String proImgUrl = cardData.getImgPro();
		
		// Both images reuse these; each branch assigns a value before using it.
		String url = "";
		String path = "";
		File filePath = null;
		

			//系统中已经存有该卡的base图等
		if(localIOUtil.isImageExists(baseImgUrl)){
			
			filePath = localIOUtil.getCardImageFile(baseImgUrl);
			url = "file://" + filePath.getPath();
			imageLoader.displayImage(url, holder.cardBaseImageView, options);
				
		}else{
			
			// The image is not stored yet, so it is shown straight from the server by appending
			// its name to the base URL, while a copy is written to storage in the background.
			path = "http://cards.example/lovelivecard/" + baseImgUrl;
			imageLoader.displayImage(path, holder.cardBaseImageView, options);
			new DownloadImage().execute(baseImgUrl);//同时下载该图片
				
		}
			
			
		if(localIOUtil.isImageExists(proImgUrl)){
			
			filePath = localIOUtil.getCardImageFile(proImgUrl);
			url = "file://" + filePath.getPath();
			imageLoader.displayImage(url, holder.cardProImageView, options);
			
		}else{

			path = "http://cards.example/lovelivecard/" + proImgUrl;
			imageLoader.displayImage(path, holder.cardProImageView, options);
			// The pro-image download starts only while a network is reported available; without
			// one the loader still tries the server URL.
			if(localIOUtil.isNetworkConnected(context))
				new DownloadImage().execute(proImgUrl);
			
		}
		
		// Only HP gets a text prefix; the attribute values and the level are shown as bare
		// numbers.
		holder.cardHpTextView.setText("HP:"+cardData.getHp());
		holder.cardSmileTextView.setText(String.valueOf(cardData.getSmileMax()));
		holder.cardPureTextView.setText(String.valueOf(cardData.getPureMax()));
		holder.cardCoolTextView.setText(String.valueOf(cardData.getCoolMax()));
		holder.cardSkillTextView.setText(cardData.getAppeal());
		holder.cardLevelTextView.setText(String.valueOf(cardData.getMaxLevel()));
		
		return convertView;
	}
	
	/**
	 * Runs each download off the main thread. downloadCardImg skips any name whose file already
	 * exists when the task runs.
	 */
	private class DownloadImage extends AsyncTask<String, Void, Void>{

		@Override
		protected Void doInBackground(String... imgName) {
			
			localIOUtil.downloadCardImg(imgName[0]);
			
			return null;
		}
		
	}
	
}
