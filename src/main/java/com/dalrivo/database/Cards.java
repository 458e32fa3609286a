/*
 * Names the content URI and column keys shared by the card provider, the database helper and the
 * data utility, so all three agree on one table layout.
 */
package com.dalrivo.database;

import android.net.Uri;
import android.provider.BaseColumns;

public interface Cards extends BaseColumns{
	public static final String AUTHORITY = "com.dalrivo.cardsprovider";
	
	public static final String TABLE_NAME = "cardTbl";
	
	public static final Uri CONTENT_URI = 
			Uri.parse("content://"+ AUTHORITY + "/" + TABLE_NAME);
	
	public static final String ID = "id";
	
	public static final String NAME = "name";
	
	public static final String IMG_BASE = "img_base";

	public static final String IMG_PRO = "img_pro";

	public static final String COLOR = "color";
	
	public static final String MAX_LEVEL = "max_level";
	
	public static final String HP = "hp";
	
	public static final String SMILE_MAX = "smile_max";
	
	public static final String PURE_MAX = "pure_max";
	
	public static final String COOL_MAX = "cool_max";
	
	public static final String APPEAL = "appeal";
	
	public static final String SORT_ORDER = "id ASC";
}
