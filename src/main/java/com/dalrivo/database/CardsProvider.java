/*
 * Serves the card table through Android's content provider interface, mapping a whole-table URI
 * and a URI ending in a numeric id onto SQLite calls through one open helper. Insert writes only
 * through the table URI, query and delete accept both forms, update returns 0 and type lookup
 * returns null.
 */
package com.dalrivo.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CardsProvider extends ContentProvider {

	private static final int GET_LIST = 1;

	private static final int GET_ITEM = 2;

	private static UriMatcher uriMatcher = null;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(Cards.AUTHORITY, Cards.TABLE_NAME, GET_LIST);
		// The # wildcard matches only digits, so cardTbl/42 maps to GET_ITEM while any other
		// suffix falls to NO_MATCH, which insert, query and delete reject with an exception.
		uriMatcher.addURI(Cards.AUTHORITY, Cards.TABLE_NAME + "/#", GET_ITEM);
	}

	private DatabaseOpenHelper helper = null;

	@Override
	public boolean onCreate() {
		helper = new DatabaseOpenHelper(getContext());
		// Opening the database here creates or upgrades the file when the provider starts rather
		// than on the first request.
		helper.getReadableDatabase();
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Uri result = null;
		switch (uriMatcher.match(uri)) {
		case GET_LIST:
			// Cards.ID is the null-column hack that lets an empty ContentValues still insert a
			// row; the new row id is appended to the request URI, so id 42 gives .../cardTbl/42.
			long id = db.insert(Cards.TABLE_NAME, Cards.ID, values);
			result = Uri.parse(uri.toString() + "/" + id);
			break;
		
		case GET_ITEM:
			
			break;
		default:
			throw new UnsupportedOperationException("Not Support Operation :"
					+ uri);
		}

		return result;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case GET_LIST:
			cursor = db.query(Cards.TABLE_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case GET_ITEM:
			long id = ContentUris.parseId(uri);
			// The caller's selection is replaced by id=N, so selectionArgs must be empty, because
			// the built clause has no placeholders.
			selection = Cards.ID + "=" + id;
			cursor = db.query(Cards.TABLE_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new UnsupportedOperationException("Not Support Operation :"
					+ uri);
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (uriMatcher.match(uri)) {
		case GET_LIST:
			return db.delete(Cards.TABLE_NAME, selection, selectionArgs);
		case GET_ITEM:
			long id = ContentUris.parseId(uri);
			selection = Cards.ID + "=" + id;
			return db.delete(Cards.TABLE_NAME, selection, selectionArgs);
		default:
			break;
		}
		throw new UnsupportedOperationException("Not Support Operation :"
				+ uri);
	}

}
