/*
 * Creates and versions the SQLite file that holds the card table, and hands out one shared helper
 * instance to callers that ask for it.
 */
package com.dalrivo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	private static DatabaseOpenHelper helperInstance;

	private static final String DATABASE_NAME = "dalrivo.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 2;

	public DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static DatabaseOpenHelper getInstanceContext(Context context) {
		if (helperInstance == null) {
			// The first context passed is kept for the life of the process.
			helperInstance = new DatabaseOpenHelper(context);
		}
		return helperInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + Cards.TABLE_NAME 
				+ " ("
				+ Cards.ID + " INTEGER PRIMARY KEY,"
				+ Cards.NAME + " STRING,"
				+ Cards.IMG_BASE + " STRING,"
				+ Cards.IMG_PRO + " STRING,"
				+ Cards.COLOR + " STRING,"
				+ Cards.MAX_LEVEL + " INTEGER,"
				+ Cards.HP + " INTEGER,"
				+ Cards.SMILE_MAX + " INTEGER,"
				+ Cards.PURE_MAX + " INTEGER,"
				+ Cards.COOL_MAX + " INTEGER,"
				+ Cards.APPEAL + " STRING" 
				+ ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops every stored row and rebuilds the empty table, so data must be seeded
		// again afterwards.
		db.execSQL("DROP TABLE IF EXISTS " + Cards.TABLE_NAME);
		onCreate(db);
	}

}
