/*
 * Shows the cards for one attribute choice. The launching intent's bundle supplies a position,
 * TargetCardUrlsUtil turns it into a card list, and CardDataBrowserAdapter renders that list.
 * getInfo must run before initCardDataBrowserPageView, because the adapter is built from the list
 * that getInfo fills. Tapping a row opens ViewCardPage with that card's two image names.
 */
package com.dalrivo.stat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dalrivo.R;
import com.dalrivo.entity.CardsData;
import com.dalrivo.general.ViewCardPage;
import com.dalrivo.util.TargetCardUrlsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CardDataBrowserPage extends SherlockActivity {

	private ListView dataBrowserListView = null;
	private CardDataBrowserAdapter cardDataBrowserAdapter = null;
	
	private List<CardsData> cardsDataList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_card_data_browser);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		getInfo();
		initCardDataBrowserPageView();
		
	}
	
	//获得用户选择的属性并加载对应的卡牌数据
	private void getInfo(){
		
		// The launching intent must carry a Bundle under the key "bundle". getInt gives 0 when
		// "position" is absent.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		int position = bundle.getInt("position");
		
		cardsDataList = TargetCardUrlsUtil.getTargetCardsDataByAttr(this, position);
		
	}
	
	private void initCardDataBrowserPageView(){
		
		dataBrowserListView = (ListView)findViewById(R.id.carddatabrowserpage_listview);
		cardDataBrowserAdapter = new CardDataBrowserAdapter(CardDataBrowserPage.this, cardsDataList);
		dataBrowserListView.setAdapter(cardDataBrowserAdapter);
		dataBrowserListView.setOnItemClickListener(new DataItemListener());
		
	}
	
	private class DataItemListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The base name is at index 0 and the pro name at index 1. The viewer is told to open
			// at index 0, so it shows the base image first.
			String[] imgUrlsArray = {cardsDataList.get(position).getImgBase(), cardsDataList.get(position).getImgPro()};		//要显示的图的url集合
			
			Intent intent = new Intent(CardDataBrowserPage.this, ViewCardPage.class);
			//发送urlsArray到ViewCardPage
			intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imgUrlsArray);
			intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
			startActivity(intent);
		}
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Paired with the call in onPause so the analytics agent can record each visit to this
		// screen.
		MobclickAgent.onResume(this);
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	//处理顶部ActionBar的菜单选项
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()){
		
		
			case android.R.id.home:{
				
				// Closes this screen and returns to the previous one; the call still falls through
				// to super afterwards.
				finish();
				
				break;
				
			}
			
		}
		
		return super.onOptionsItemSelected(item);
		
	}
	
}
