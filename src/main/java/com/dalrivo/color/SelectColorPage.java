/*
 * Colour option grid: SelectColorAdapter lists the colours, and a tap opens CardBrowserPage with
 * the SELECT_COLOR_PAGE flag and the tapped position.
 */
package com.dalrivo.color;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.dalrivo.SelectItemPage;
import com.dalrivo.constant.FunctionsConstant;

/**
 * 按颜色选择卡片的页面
 * 
 */
public class SelectColorPage extends SelectItemPage {

	@Override
	protected BaseAdapter getItemAdapter() {
		return new SelectColorAdapter(this);
	}

	@Override
	protected Intent getItemIntent(int position) {
		return getCardBrowserIntent(FunctionsConstant.SELECT_COLOR_PAGE, position);
	}
}
