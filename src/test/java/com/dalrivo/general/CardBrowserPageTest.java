/*
 * Drives the card browser through each menu route and compares the names held by its grid adapter
 * with filtered ImageUrlConstant.imgUrls. browse opens a selection page, checks its labels against
 * the matching FunctionsConstant array, then taps one entry. Other tests cover the special-card
 * cell, opening the viewer from a card, and the home button closing each page.
 */
package com.dalrivo.general;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrivo.Pages;
import com.dalrivo.R;
import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.constant.ImageUrlConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardBrowserPageTest {

	private static List<String> labels(Activity page) {
		Adapter adapter = ((GridView) page.findViewById(R.id.itemselectpage_gridview)).getAdapter();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// getView is called with no recycled row and no parent, so each label is read from a
			// freshly built cell whether or not the grid has laid it out.
			TextView label = (TextView) adapter.getView(i, null, null).findViewById(R.id.item_itemselectpage_textview);
			labels.add(label.getText().toString());
		}
		return labels;
	}

	private static List<String> cards(Activity page) {
		Adapter adapter = ((GridView) page.findViewById(R.id.cardbrowserpage_gridview)).getAdapter();
		List<String> cards = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			cards.add((String) adapter.getItem(i));
		}
		return cards;
	}

	private static List<String> imgUrlsMatching(String regex) {
		List<String> names = new ArrayList<String>();
		for (String name : ImageUrlConstant.imgUrls) {
			// String.matches requires the whole name to fit, so each pattern is in effect anchored
			// at both ends.
			if (name.matches(regex)) {
				names.add(name);
			}
		}
		return names;
	}

	/** Opens menu cell, checks its labels, taps position and returns the card page it opens. */
	private static CardBrowserPage browse(int cell, String[] labels, int position) {
		Activity select = Pages.openFromMenu(cell);
		assertEquals(Arrays.asList(labels), labels(select));
		return Pages.tap(select, (GridView) select.findViewById(R.id.itemselectpage_gridview), position);
	}

	@Test
	public void byStarShowsExactlyThatStarsCards() {
		CardBrowserPage page = browse(0, FunctionsConstant.stars, 3);
		// Star position 3 must show exactly the names with 5 after the first lettered field, in
		// imgUrls order, because list equality also checks order.
		assertEquals(imgUrlsMatching("img_[a-z]+_5_.*"), cards(page));
	}

	@Test
	public void byMemberShowsExactlyThatMembersCards() {
		CardBrowserPage page = browse(1, FunctionsConstant.roles, 5);
		// The size check keeps the test from passing if both the pattern and the page came out
		// empty.
		List<String> expected = imgUrlsMatching("img_maki_.*");
		assertEquals(67, expected.size());
		assertEquals(expected, cards(page));
	}

	@Test
	public void byColourShowsExactlyThatColoursCards() {
		CardBrowserPage page = browse(2, FunctionsConstant.colorsCard, 1);
		// Colour position 1 must match names whose field after the single digit starts with g.
		assertEquals(imgUrlsMatching("img_[a-z]+_\\d_g.*"), cards(page));
	}

	@Test
	public void specialCellShowsTheSixteenSpecialCards() {
		CardBrowserPage page = Pages.openFromMenu(5);
		assertEquals(16, cards(page).size());
		assertEquals(Arrays.asList(ImageUrlConstant.specImgUrls), cards(page));
	}

	@Test
	public void tappedCardOpensViewerAtItWithThePagesCards() {
		CardBrowserPage page = Pages.openFromMenu(5);
		// Tapping position 2 must pass the page's full name array and start the pager at that
		// index.
		ViewCardPage viewer = Pages.tap(page, (GridView) page.findViewById(R.id.cardbrowserpage_gridview), 2);
		Intent intent = viewer.getIntent();
		assertArrayEquals(ImageUrlConstant.specImgUrls,
				intent.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewcardpage_viewpager);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(16, pager.getAdapter().getCount());
		// Moving to page 3 shows the pager accepts an index inside its 16 pages.
		pager.setCurrentItem(3);
		assertEquals(3, pager.getCurrentItem());
	}

	@Test
	public void homeButtonFinishesThePage() {
		Pages.seedCards();
		Activity cardData = Pages.openFromMenu(4);
		// The pages are the special-card browser, the page behind cell 3 and the card-data page at
		// position 0; each must finish on the home item.
		Activity[] pages = { Pages.openFromMenu(5), Pages.openFromMenu(3),
				Pages.tap(cardData, (GridView) cardData.findViewById(R.id.itemselectpage_gridview), 0) };
		for (Activity page : pages) {
			shadowOf(page).clickMenuItem(android.R.id.home);
			assertTrue(page.isFinishing());
		}
	}
}
