/*
 * Holds the fixed labels, icons and query keys behind the app's menus as groups of parallel
 * arrays, where one index names one entry across every array of a group. The function group has
 * eight entries, the star group six, the character group nine, and the color and attribute groups
 * three each. Changing one array of a group without its partners shifts every later pairing.
 */
package com.dalrivo.constant;

import com.dalrivo.R;

public class FunctionsConstant {
	//按星数查看页面标识
	public static final int SELECT_STAR_PAGE = 100;
	//按人物查看页面标识
	public static final int SELECT_ROLE_PAGE = 101;
	//按颜色查看页面标识
	public static final int SELECT_COLOR_PAGE = 102;
	//搜索页面标识
	public static final int SEARCH_PAGE = 103;
	//特殊卡牌查看标识
	public static final int SPECIAL_CARD_PAGE = 104;
	
	public static final String[] functions = { "按星数查看", "按人物查看", "按颜色查看",
			"搜索", "数据库", "特殊卡牌", "买买买！", "请务必先点我" };

	public static final int[] functionsLogo = { R.drawable.pic_star,
			R.drawable.pic_avatar_maki, R.drawable.pic_color,
			R.drawable.pic_search, R.drawable.pic_stat, R.drawable.pic_special,
			R.drawable.pic_get_card, R.drawable.pic_about };

	/**
	 * Star counts run from 8 down to 3, so index 0 is the highest; starsCondition holds the bare
	 * number and stars the display text for the same index.
	 */
	public static final String[] starsCondition = { "8", "7", "6", "5", "4", "3" };
	public static final String[] stars = {"8星", "7星", "6星", "5星", "4星", "3星"}; 
	public static final int[] starsLogo = {R.drawable.pic_star_multi, R.drawable.pic_star_green, 
			R.drawable.pic_star_green, R.drawable.pic_star_yellow, R.drawable.pic_star_yellow, 
			R.drawable.pic_star_orange};
	
	public static final String[] rolesLastName = {"kousaka", "sonoda", "minami", 	
		"ayase", "nozomi", "nishikino", "hoshizora", "koizumi", "yazawa"};
	public static final String[] rolesFlag = {"honoka", "umi", "kotori",
		"eli", "tojo", "maki", "rin", "hanayo", "nico"};
	public static final String[] roles = {"高坂穗乃果", "园田海未", "南小鸟", 
		"绚濑绘里", "东条希", "西木野真姬", "星空凛", "小泉花阳", "矢泽妮可"};
	public static final int[] rolesAvatar = {R.drawable.pic_avatar_honoka,
		R.drawable.pic_avatar_umi, R.drawable.pic_avatar_kotori, 
		R.drawable.pic_avatar_eli, R.drawable.pic_avatar_tojo, R.drawable.pic_avatar_maki, 
		R.drawable.pic_avatar_rin, R.drawable.pic_avatar_hanayo, R.drawable.pic_avatar_nico };
	
	public static final String[] colorsFlag = {"r", "g", "b"};
	public static final String[] colorsCondition = { "红", "绿", "蓝" };
	public static final String[] colorsCard = { "红卡", "绿卡", "蓝卡" };
	public static final int[] colorsLogo = {R.drawable.pic_red, R.drawable.pic_green, 
			R.drawable.pic_blue};
	public static final String[] attrs = {"Smile值降序", "Pure值降序", "Cool值降序"};
	/**
	 * Each value equals a column name defined in Cards, so it can be used directly as a sort
	 * column.
	 */
	public static final String[] attrsFlag = {"smile_max", "pure_max", "cool_max"};
}
