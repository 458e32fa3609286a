/*
 * Builds lists of card image URLs, either by filtering the constant URL array on
 * underscore-separated fields of each name, by copying the special URLs, or by drawing random
 * cards by rarity. It also fetches card data by attribute from the database. All URL methods share
 * the static cardsUrlList: each call clears that same list, refills it and returns it, so a list a
 * caller got earlier changes on the next call to any of them. Each filtered URL name must split
 * into at least four parts, or the field lookups throw.
 */
package com.dalrivo.util;

import android.content.Context;

import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.constant.ImageUrlConstant;
import com.dalrivo.database.DataBaseUtil;
import com.dalrivo.entity.CardsData;

import java.util.ArrayList;
import java.util.List;

public class TargetCardUrlsUtil {
	
	/**
	 * Shared result list for every URL method; it is created on first use, then cleared and
	 * reused.
	 */
	private static List<String> cardsUrlList = null;
	private static List<CardsData> cardsDataList = null;
	private static final int STAR_MAX = 8;

	public static List<String> getTargetUrlsByStar(int position) {
		
		if (cardsUrlList == null) {
			cardsUrlList = new ArrayList<String>();
		}else {
			cardsUrlList.clear();
		}
		
		// Positions count down from the top star: position 0 selects 8-star cards and position 3
		// selects 5-star cards, matched as text against the third name field.
		int starNum = STAR_MAX-position;
		String[] cardsUrlArray = ImageUrlConstant.imgUrls;
		
		for (int i = 0; i < cardsUrlArray.length; i++) {
			String cardUrl = cardsUrlArray[i];
			String[] separateUrl = cardUrl.split("_");
			if (separateUrl[2].equals(starNum+"")) {
				cardsUrlList.add(cardUrl);
			}
		}
		return cardsUrlList;
	}
	
	public static List<String> getTargetUrlsByRole(int position) {
	
		if (cardsUrlList == null) {
			cardsUrlList = new ArrayList<String>();
		}else {
			cardsUrlList.clear();
		}
		
		String roleFlag = FunctionsConstant.rolesFlag[position];
		String[] cardsUrlArray = ImageUrlConstant.imgUrls;
		
		for (int i = 0; i < cardsUrlArray.length; i++) {
			String cardUrl = cardsUrlArray[i];
			String[] separateUrl = cardUrl.split("_");
			// The second name field must equal the role flag exactly, and position must be a valid
			// index into rolesFlag.
			if (separateUrl[1].equals(roleFlag)) {
				cardsUrlList.add(cardUrl);
			}
		}
		return cardsUrlList;
		
	}
	
	public static List<String> getTargetUrlsByColor(int position) {
		
		if (cardsUrlList == null) {
			cardsUrlList = new ArrayList<String>();
		}else {
			cardsUrlList.clear();
		}
		
		String colorFlag = FunctionsConstant.colorsFlag[position];
		String[] cardsUrlArray = ImageUrlConstant.imgUrls;
		
		for (int i = 0; i < cardsUrlArray.length; i++) {
			String cardUrl = cardsUrlArray[i];
			String[] separateUrl = cardUrl.split("_");
			// Color uses a prefix match on the fourth field, so any text after the flag in that
			// field still matches.
			if (separateUrl[3].startsWith(colorFlag)) {
				cardsUrlList.add(cardUrl);
			}
		}
		return cardsUrlList;
	}
	
	public static List<String> getTargetUrlsBySearching(String[] conditions){
		
		if (cardsUrlList==null) {
			cardsUrlList = new ArrayList<String>();
		}else {
			cardsUrlList.clear();
		}
		
		String[] cardsUrlArray = ImageUrlConstant.imgUrls;
		
		for (int i = 0; i < cardsUrlArray.length; i++) {
			String cardUrl = cardsUrlArray[i];
			String[] separateUrl = cardUrl.split("_");
			// Role, star and color are read from indexes 0, 1 and 2 and must all match; the star
			// must be the plain number string, such as "5".
			if (separateUrl[1].equals(conditions[0])&&
				separateUrl[2].equals(conditions[1])&&	
				separateUrl[3].startsWith(conditions[2])) {
				cardsUrlList.add(cardUrl);
			}
		}
		
		return cardsUrlList;
	}
	
	public static List<CardsData> getTargetCardsDataByAttr(Context context,int position){
		
		if (cardsDataList == null) {
			cardsDataList = new ArrayList<CardsData>();
		}else {
			cardsDataList.clear();
		}
		
		String attrFlag = FunctionsConstant.attrsFlag[position];
		DataBaseUtil dataBaseUtil = new DataBaseUtil(context);
		// The query's own list replaces the field, so the list cleared above is dropped and
		// callers get the database result directly.
		cardsDataList = dataBaseUtil.queryCardDataByAttr(attrFlag);
		
		return cardsDataList;
	}
	
	public static List<String> getSpecialCardUrls(){
		if (cardsUrlList==null) {
			cardsUrlList = new ArrayList<String>();
		}else {
			cardsUrlList.clear();
		}
		String[] cardsSpecUrls = ImageUrlConstant.specImgUrls;
		// Copies every special URL in array order, with no filtering.
		for (int i = 0; i < cardsSpecUrls.length; i++) {
			cardsUrlList.add(cardsSpecUrls[i]);
		}
		return cardsUrlList;
	}
	
	public static List<String> getOneRandomCard(){
		if (cardsUrlList==null) {
			cardsUrlList = new ArrayList<String>();
		}else {
			cardsUrlList.clear();
		}
		
		// The category chooses the rarity, then that rarity's helper supplies an index, which must
		// lie within the matching URL array.
		int categoryNum = RandomCardUtil.getCategoryNum();
		
		// category 1 draws a UR card, 2 to 10 an SR card, anything else an R card
		if (categoryNum == 1) {
			int cardUrlNum = RandomCardUtil.getURRandomNum();
			String card = ImageUrlConstant.URImgUrls[cardUrlNum];
			cardsUrlList.add(card);
		} else if (categoryNum > 1 && categoryNum < 11) {
			int cardUrlNum = RandomCardUtil.getSRRandomNum();
			String card = ImageUrlConstant.SRImgUrls[cardUrlNum];
			cardsUrlList.add(card);
		} else {
			int cardUrlNum = RandomCardUtil.getRRandomNum();
			String card = ImageUrlConstant.RImgUrls[cardUrlNum];
			cardsUrlList.add(card);
		}
		
		return cardsUrlList;
	}
	
	public static List<String> getElevenRandomCard(){
		
		if (cardsUrlList==null) {
			cardsUrlList = new ArrayList<String>();
		}else {
			cardsUrlList.clear();
		}
		
		// Eleven independent draws, each using the same category split as the single draw, so one
		// call gives eleven URLs in draw order.
		for (int i = 0; i < 11; i++) {
			int categoryNum = RandomCardUtil.getCategoryNum();
			
			if (categoryNum == 1) {
				int cardUrlNum = RandomCardUtil.getURRandomNum();
				String card = ImageUrlConstant.URImgUrls[cardUrlNum];
				//是不是要检测是否不重复呢？
				cardsUrlList.add(card);
			} else if (categoryNum > 1 && categoryNum < 11) {
				int cardUrlNum = RandomCardUtil.getSRRandomNum();
				String card = ImageUrlConstant.SRImgUrls[cardUrlNum];
				cardsUrlList.add(card);
			} else {
				int cardUrlNum = RandomCardUtil.getRRandomNum();
				String card = ImageUrlConstant.RImgUrls[cardUrlNum];
				cardsUrlList.add(card);
			}
			
		}
		
		return cardsUrlList;
	}
}
