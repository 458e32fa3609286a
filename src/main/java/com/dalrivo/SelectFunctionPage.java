/*
 * Hosts the main menu: a GridView backed by SelectFunctionAdapter whose click handler turns a tile
 * position into an Intent for one screen. Positions 0 to 6 are fixed to SelectStarPage,
 * SelectRolePage, SelectColorPage, SearchPage, SelectCardDataPage, CardBrowserPage and
 * SimulatorPage, in that order. The last position opens AboutPage when no earlier branch has taken
 * it. The tile order in FunctionsConstant therefore has to match these branches. onResume and
 * onPause report the page to MobclickAgent for usage statistics.
 */
package com.dalrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalrivo.about.AboutPage;
import com.dalrivo.color.SelectColorPage;
import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.general.CardBrowserPage;
import com.dalrivo.role.SelectRolePage;
import com.dalrivo.search.SearchPage;
import com.dalrivo.simulator.SimulatorPage;
import com.dalrivo.star.SelectStarPage;
import com.dalrivo.stat.SelectCardDataPage;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: SelectFunctionPage
 * @Description: 功能选择页面
 */
public class SelectFunctionPage extends Activity{

	/* 功能选择试图 */
	private GridView itemSelectGridView = null;
	/* 功能选择适配器 */
	private SelectFunctionAdapter itemSelectAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化界面
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_item_select);
		// 调用函数，初始化界面空间
		initItemSelectPageView();
	}
	
	/*
	 * 友盟统计                        
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This call is paired with MobclickAgent.onPause in onPause, so the analytics SDK can time
		// each visit to this page.
		MobclickAgent.onResume(this);
	}

	// 友盟统计
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化功能选择界面
	 */
	private void initItemSelectPageView(){
		// 初始化
		itemSelectGridView = (GridView) findViewById(R.id.itemselectpage_gridview);
		// 给页面绑定适配器
		itemSelectAdapter = new SelectFunctionAdapter(this);
		// The adapter is kept in a field because the click listener reads its count to find the
		// last tile.
		itemSelectGridView.setAdapter(itemSelectAdapter);
		
		// 点击条目跳转到对应功能
		itemSelectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/* 点击后跳转 */                  
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 选择星团
				if (position == 0){
					Intent intent = new Intent(SelectFunctionPage.this, SelectStarPage.class);
					startActivity(intent);
				}// 选择格子
				else if (position == 1){
					Intent intent = new Intent(SelectFunctionPage.this, SelectRolePage.class);
					startActivity(intent);
				}// 选择颜色
				else if (position == 2){
					Intent intent = new Intent(SelectFunctionPage.this, SelectColorPage.class);
					startActivity(intent);
				}// 以图搜图 
				else if (position == 3){
					Intent intent = new Intent(SelectFunctionPage.this, SearchPage.class);
					startActivity(intent);
				}// 选择活动名称
				else if (position == 4){
					Intent intent = new Intent(SelectFunctionPage.this, SelectCardDataPage.class);
					startActivity(intent);
				}// 随机卡片
				else if (position == 5){
					// Position 5 reuses CardBrowserPage and tells it which listing to show with
					// FunctionsConstant.SPECIAL_CARD_PAGE.
					Intent intent = new Intent(SelectFunctionPage.this, CardBrowserPage.class);
					Bundle bundle = new Bundle();
					// The page code goes as the int "page" inside a Bundle stored under the extra
					// "bundle", not as a top-level extra.
					bundle.putInt("page", FunctionsConstant.SPECIAL_CARD_PAGE);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}// 模拟器
				else if (position == 6){
					Intent intent = new Intent(SelectFunctionPage.this, SimulatorPage.class);
					startActivity(intent);
				}// 关于
				else if (position == itemSelectAdapter.getCount() - 1){
					Intent intent = new Intent(SelectFunctionPage.this, AboutPage.class);
					startActivity(intent);
				}
			}
		});
	}
	
}
