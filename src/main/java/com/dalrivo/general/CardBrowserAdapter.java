package com.dalrivo.general;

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

public class CardBrowserAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Holds card image names, not full URLs. getView either resolves a name to a local file or
	 * prefixes it with the remote base. The constructor keeps the caller's list reference.
	 */
	private List<String> cardsUrl = null;
	private NetAndIOUtil localIOUtil = null;
	private ImageLoaderUtil imageLoaderUtil = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	public CardBrowserAdapter(Context context, List<String> cardsUrl) {
		this.context = context;
		this.cardsUrl = cardsUrl;
		localIOUtil = new NetAndIOUtil();
		imageLoaderUtil = new ImageLoaderUtil(context);
		// The loader and its display options both come from ImageLoaderUtil, replacing the loader
		// set in the field initializer.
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
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A new cell is inflated only when there is no recycled view. A recycled view already
		// carries its holder in the tag, so findViewById runs once per cell.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_browse_card, null);
			holder.cardImageView = (ImageView)convertView.findViewById(R.id.item_card_imageview);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		String cardUrl = cardsUrl.get(position);
		
		// The existence check runs on every bind. It switches a card to its local file as soon as
		// a download has finished.
		if(localIOUtil.isImageExists(cardUrl)) {
			File filePath = localIOUtil.getCardImageFile(cardUrl);
			String url = "file://" + filePath.getPath();
			imageLoader.displayImage(url, holder.cardImageView, options);
		} else {
			String url = "http://cards.example/lovelivecard/" + cardsUrl.get(position);
			imageLoader.displayImage(url, holder.cardImageView, options);
			
			// 从服务器自动将卡片图片下载到本地
			if(localIOUtil.isNetworkConnected(context)) {
				// The download runs off the UI thread. Until it finishes, the cell keeps showing
				// the remote image.
				new DownloadImage().execute(cardUrl);
			}
		}
		return convertView;
	}
	
	private class ViewHolder {
		ImageView cardImageView = null;
	}
	
	private class DownloadImage extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// Only the first argument passed to execute is used. It is the card name, which
			// downloadCardImg resolves itself.
			String imgName = params[0];
			localIOUtil.downloadCardImg(imgName);
			
			return null;
		}
	}
}
