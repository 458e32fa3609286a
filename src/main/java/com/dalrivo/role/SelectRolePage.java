/*
 * Option grid built by SelectRoleAdapter; a tap opens CardBrowserPage with the SELECT_ROLE_PAGE
 * flag and the tapped position.
 */
package com.dalrivo.role;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.dalrivo.SelectItemPage;
import com.dalrivo.constant.FunctionsConstant;

/**
 * 按人物选择卡片的页面
 * 
 */
public class SelectRolePage extends SelectItemPage {

	@Override
	protected BaseAdapter getItemAdapter() {
		return new SelectRoleAdapter(this);
	}

	@Override
	protected Intent getItemIntent(int position) {
		return getCardBrowserIntent(FunctionsConstant.SELECT_ROLE_PAGE, position);
	}
}
