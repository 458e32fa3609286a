/*
 * Full-screen pager over card image names passed in the intent. onCreate reads the names and the
 * start index, gets the shared ImageLoader and its options through ImageLoaderUtil, and gives a
 * CardPagerAdapter to the ViewPager. The adapter builds one ImageView per page on demand and
 * chooses a file URI when NetAndIOUtil reports a local copy, or the card server's URL otherwise.
 * It removes the view again when the pager drops the page.
 */
package com.dalrivo.general;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrivo.R;
import com.dalrivo.util.ImageLoaderUtil;
import com.dalrivo.util.NetAndIOUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * Full-size card viewer. Shows every image name from the IMAGES extra, starting at IMAGE_POSITION,
 * and swipes between them.
 */
public class ViewCardPage extends Activity {
	private ViewPager cardViewPager = null;
	private String[] cardsUrlArray = null;
	private NetAndIOUtil localIOUtil = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_view_card);
		
		// Callers must supply this String array, since getCount reads its length; a missing
		// position extra defaults to page 0.
		cardsUrlArray = getIntent().getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES");
		int position = getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
		
		localIOUtil = new NetAndIOUtil();
		ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(this);
		imageLoader = imageLoaderUtil.getInstance();
		options = imageLoaderUtil.getOptions();
		
		cardViewPager = (ViewPager)findViewById(R.id.viewcardpage_viewpager);
		cardViewPager.setAdapter(new CardPagerAdapter());
		// Set after the adapter so the index names an existing page; for example, position 2 of 16
		// names opens on the third card.
		cardViewPager.setCurrentItem(position);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * One ImageView a card, loaded from the local copy when there is one, otherwise from the server.
	 */
	private class CardPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return cardsUrlArray.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView cardImageView = new ImageView(ViewCardPage.this);
			String cardUrl = cardsUrlArray[position];
			String url = "http://cards.example/lovelivecard/" + cardUrl;
			// A local copy wins over the network; turning its path into a file URI lets the same
			// displayImage call handle both sources.
			if(localIOUtil.isImageExists(cardUrl)) {
				url = "file://" + localIOUtil.getCardImageFile(cardUrl).getPath();
			}
			imageLoader.displayImage(url, cardImageView, options);
			container.addView(cardImageView);
			return cardImageView;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	}
}
