/*
 * Robolectric tests for the stat browsing path. The item select page lists
 * FunctionsConstant.attrs, tapping one opens CardDataBrowserPage over the seeded card rows, and
 * tapping a row opens the image viewer. KeepingProvider wraps the app's CardsProvider and records
 * every cursor it returns in a static list. The second test registers it under Cards.AUTHORITY and
 * checks that the cursors are closed after an empty query and after a browse over seeded data.
 * Columns of CardsDataConstant.CARDSDATA are read by index: 8 as Pure, 5 to 10 as the shown level
 * and stats, and 2 and 3 as images.
 */
package com.dalrivo.stat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.Pages;
import com.dalrivo.R;
import com.dalrivo.constant.CardsDataConstant;
import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.database.Cards;
import com.dalrivo.database.CardsProvider;
import com.dalrivo.database.DataBaseUtil;
import com.dalrivo.entity.CardsData;
import com.dalrivo.general.ViewCardPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardDataBrowserPageTest {

	/** The app's provider, keeping each cursor it hands out. */
	public static class KeepingProvider extends CardsProvider {
		/**
		 * The list is static so a test can read cursors from a provider instance it never holds.
		 * It is shared across tests, so it must be cleared before use.
		 */
		static final List<Cursor> cursors = new ArrayList<Cursor>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
			cursors.add(cursor);
			return cursor;
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsEverySeededCardByTheChosenStatThenOpensItsImages() {
		Pages.seedCards();
		Activity select = Pages.openFromMenu(4);
		GridView attrs = (GridView) select.findViewById(R.id.itemselectpage_gridview);
		assertEquals(FunctionsConstant.attrs.length, attrs.getAdapter().getCount());
		for (int i = 0; i < FunctionsConstant.attrs.length; i++) {
			assertEquals(FunctionsConstant.attrs[i], attrs.getAdapter().getItem(i));
		}

		// Tapping position 1 opens the browser, whose rows the assertions below expect in order of
		// Pure, highest first.
		CardDataBrowserPage page = Pages.tap(select, attrs, 1);
		ListView list = (ListView) page.findViewById(R.id.carddatabrowserpage_listview);
		assertEquals(CardsDataConstant.CARDSDATA.length, list.getAdapter().getCount());
		int maxPure = 0;
		// The highest Pure is computed from the raw rows by parsing column 8, so it does not
		// depend on the page's own sorting.
		for (String[] row : CardsDataConstant.CARDSDATA) {
			maxPure = Math.max(maxPure, Integer.parseInt(row[8]));
		}
		assertEquals(maxPure, ((CardsData) list.getAdapter().getItem(0)).getPureMax());
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			assertTrue(((CardsData) list.getAdapter().getItem(i - 1)).getPureMax()
					>= ((CardsData) list.getAdapter().getItem(i)).getPureMax());
		}

		// The first row shows the card with the highest Pure
		String[] top = null;
		// This takes the first row with the highest Pure; with ties, the test relies on the list
		// keeping CARDSDATA order among equal values.
		for (String[] row : CardsDataConstant.CARDSDATA) {
			if (top == null && Integer.parseInt(row[8]) == maxPure) {
				top = row;
			}
		}
		// The row view is built straight from the adapter, with no recycled view, so its text
		// fields can be read.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("HP:" + top[6], text(row, R.id.item_card_data_textview_hp));
		assertEquals(top[7], text(row, R.id.item_card_data_textview_smile));
		assertEquals(top[8], text(row, R.id.item_card_data_textview_pure));
		assertEquals(top[9], text(row, R.id.item_card_data_textview_cool));
		assertEquals(top[10], text(row, R.id.item_card_data_textview_skill));
		assertEquals(top[5], text(row, R.id.item_card_data_textview_level));

		ViewCardPage viewer = Pages.tap(page, list, 0);
		// The viewer gets the two image columns of the top row and starts at position 0.
		assertArrayEquals(new String[] { top[2], top[3] },
				viewer.getIntent().getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));
		assertEquals(0, viewer.getIntent().getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", -1));
	}

	@Test
	public void statQueriesCloseTheirCursorsOnAnEmptyOrASeededTable() {
		KeepingProvider.cursors.clear();
		// The provider is registered before any query so that DataBaseUtil's queries pass through
		// it; on the still empty table the stat query returns null.
		Robolectric.setupContentProvider(KeepingProvider.class, Cards.AUTHORITY);
		assertNull(new DataBaseUtil(RuntimeEnvironment.getApplication()).queryCardDataByAttr(FunctionsConstant.attrsFlag[0]));

		Pages.seedCards();
		Activity select = Pages.openFromMenu(4);
		Pages.tap(select, (GridView) select.findViewById(R.id.itemselectpage_gridview), 2);
		// More than two cursors means the browse made queries beyond the empty one, and each of
		// them, the empty one included, must be closed.
		assertTrue(KeepingProvider.cursors.size() > 2);
		for (Cursor cursor : KeepingProvider.cursors) {
			assertTrue(cursor.isClosed());
		}
	}
}
