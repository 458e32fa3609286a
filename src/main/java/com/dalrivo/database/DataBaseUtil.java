/*
 * Seeds the card table from a built-in constant array and reads it back sorted by a chosen column,
 * going through the content resolver so every write and read passes the card provider. Callers
 * construct it with a context, call insertCardData to fill an empty table, then call
 * queryCardDataByAttr for lists.
 */
package com.dalrivo.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrivo.constant.CardsDataConstant;
import com.dalrivo.entity.CardsData;

import java.util.ArrayList;
import java.util.List;

public class DataBaseUtil {
	private Context context;
	/**
	 * Shared across instances: the first constructed instance fills these, and later contexts do
	 * not replace them.
	 */
	private static DatabaseOpenHelper databaseOpenHelper;
	private static SQLiteDatabase db;
	private static ContentResolver resolver;

	public DataBaseUtil(Context context) {
		this.context = context;
		if (databaseOpenHelper == null) {
			databaseOpenHelper = DatabaseOpenHelper
					.getInstanceContext(context);
		}
		if (resolver == null) {
			resolver = this.context.getContentResolver();
		}
		if (db == null) {
			db = databaseOpenHelper.getReadableDatabase();
		}
	}

	public void insertCardData() {
		if (!isDataExists()) {
			// One ContentValues is reused; every row overwrites all eleven keys, so no value
			// carries over from the previous row.
			ContentValues values = new ContentValues();
			for (int i = 0; i < CardsDataConstant.CARDSDATA.length; i ++) {
				values.put(Cards.ID, CardsDataConstant.CARDSDATA[i][0]);
				values.put(Cards.NAME, CardsDataConstant.CARDSDATA[i][1]);
				values.put(Cards.IMG_BASE, CardsDataConstant.CARDSDATA[i][2]);
				values.put(Cards.IMG_PRO, CardsDataConstant.CARDSDATA[i][3]);
				values.put(Cards.COLOR, CardsDataConstant.CARDSDATA[i][4]);
				values.put(Cards.MAX_LEVEL, CardsDataConstant.CARDSDATA[i][5]);
				values.put(Cards.HP, CardsDataConstant.CARDSDATA[i][6]);
				values.put(Cards.SMILE_MAX, CardsDataConstant.CARDSDATA[i][7]);
				values.put(Cards.PURE_MAX, CardsDataConstant.CARDSDATA[i][8]);
				values.put(Cards.COOL_MAX, CardsDataConstant.CARDSDATA[i][9]);
				values.put(Cards.APPEAL, CardsDataConstant.CARDSDATA[i][10]);
				resolver.insert(Cards.CONTENT_URI, values);
			}
		}
	}

	private boolean isDataExists() {
		ContentResolver resolver = this.context.getContentResolver();
		String[] projection = new String[] { Cards.NAME };
		String selection = Cards.ID + "=?";
		// One fixed id serves as the marker that seed data is present; a non-empty result for it
		// skips seeding.
		String[] selectionArgs = new String[] { "296" };
		Cursor cursor = resolver.query(Cards.CONTENT_URI, projection,
				selection, selectionArgs, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return false;
		} else {
			cursor.close();
			return true;
		}
	}
	
	//按指定属性所有卡牌数据
	public List<CardsData> queryCardDataByAttr(String attrFlag) {
		ContentResolver resolver = this.context.getContentResolver();
		// attrFlag goes into the ORDER BY text as is and must be a column name, e.g. smile_max
		// gives smile_max DESC.
		String sortOrder = attrFlag + " DESC";
		Cursor cursor = resolver.query(Cards.CONTENT_URI, null, null, null, sortOrder);
		if (cursor.getCount() == 0) {
			cursor.close();
			// An empty table yields null rather than an empty list, so callers must check for
			// null.
			return null;
		} else {
			List<CardsData> cardsDataList = new ArrayList<CardsData>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CardsData cardsData = new CardsData();
				// With a null projection columns arrive in table order, id at 0 through appeal at
				// 10, which these fixed indexes rely on; id, name and color are not copied.
				cardsData.setImgBase(cursor.getString(2));
				cardsData.setImgPro(cursor.getString(3));
				cardsData.setMaxLevel(cursor.getInt(5));
				cardsData.setHp(cursor.getInt(6));
				cardsData.setSmileMax(cursor.getInt(7));
				cardsData.setPureMax(cursor.getInt(8));
				cardsData.setCoolMax(cursor.getInt(9));
				cardsData.setAppeal(cursor.getString(10));
				cardsDataList.add(cardsData);
				cursor.moveToNext();
			}
			cursor.close();
			return cardsDataList;
		} 
	}
}
