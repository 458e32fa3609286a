/*
 * Option grid from SelectCardDataAdapter. A tap opens CardDataBrowserPage rather than the card
 * browser, passing only the tapped position in a nested Bundle under "bundle", with no page flag.
 */
package com.dalrivo.stat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.dalrivo.SelectItemPage;

/**
 * 选择按哪项属性排序查看卡牌数据的页面
 */
public class SelectCardDataPage extends SelectItemPage {

	@Override
	protected BaseAdapter getItemAdapter() {
		return new SelectCardDataAdapter(this);
	}

	//打开卡牌数据页面，position对应FunctionsConstant.attrsFlag
	@Override
	protected Intent getItemIntent(int position) {
		Intent intent = new Intent(this, CardDataBrowserPage.class);
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		intent.putExtra("bundle", bundle);
		return intent;
	}
}
