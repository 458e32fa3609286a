/*
 * Base for the grid-of-options screens. onCreate fills the shared grid layout from the subclass's
 * getItemAdapter, and each tap starts whatever Intent getItemIntent returns for that position, so
 * a subclass supplies only those two methods. getCardBrowserIntent builds the common Intent for
 * CardBrowserPage, packing the page flag and the tapped position into a nested Bundle under
 * "bundle". onResume and onPause report the activity to MobclickAgent analytics.
 */
package com.dalrivo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dalrivo.general.CardBrowserPage;
import com.umeng.analytics.MobclickAgent;

/**
 * @ClassName: SelectItemPage
 * @Description: 选项页面：网格显示选项，点击后打开对应页面
 */
public abstract class SelectItemPage extends Activity {

	/* 选项试图 */
	private GridView itemSelectGridView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化界面
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_page_item_select);
		itemSelectGridView = (GridView) findViewById(R.id.itemselectpage_gridview);
		// getItemAdapter is called once here, after the layout is set, so a subclass must be able
		// to build its adapter during onCreate.
		itemSelectGridView.setAdapter(getItemAdapter());
		// 点击条目跳转
		itemSelectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position is passed unchanged, so getItemIntent receives an index into
				// the same order its adapter uses.
				startActivity(getItemIntent(position));
			}
		});
	}

	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 友盟统计
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 选项适配器
	 */
	protected abstract BaseAdapter getItemAdapter();

	/**
	 * 点击第position个选项后打开的页面
	 */
	protected abstract Intent getItemIntent(int position);

	/**
	 * 打开卡片浏览页面，page为FunctionsConstant中的页面标识
	 */
	protected Intent getCardBrowserIntent(int page, int position) {
		Intent intent = new Intent(this, CardBrowserPage.class);
		Bundle bundle = new Bundle();
		bundle.putInt("page", page);
		bundle.putInt("position", position);
		intent.putExtra("bundle", bundle);
		return intent;
	}
}
