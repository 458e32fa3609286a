/*
 * Option grid built by SelectStarAdapter; a tap opens CardBrowserPage with the SELECT_STAR_PAGE
 * flag and the tapped position.
 */
package com.dalrivo.star;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.dalrivo.SelectItemPage;
import com.dalrivo.constant.FunctionsConstant;

/**
 * 按星数选择卡片的页面
 * 
 */
public class SelectStarPage extends SelectItemPage {

	@Override
	protected BaseAdapter getItemAdapter() {
		return new SelectStarAdapter(this);
	}

	@Override
	protected Intent getItemIntent(int position) {
		return getCardBrowserIntent(FunctionsConstant.SELECT_STAR_PAGE, position);
	}
}
