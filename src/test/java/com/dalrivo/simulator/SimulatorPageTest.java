/*
 * Robolectric tests for the draw simulator and its random card picker. The first test sets the
 * static heart count in OtherDataConstant before opening the page. It then clicks the single draw,
 * the eleven draw and the two heart buttons, reading the count both from the page text and from
 * the static getter. Finally it taps a drawn card to check the viewer intent. The second test
 * calls TargetCardUrlsUtil.getElevenRandomCard directly and counts the rarity of each result.
 */
package com.dalrivo.simulator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalrivo.Pages;
import com.dalrivo.R;
import com.dalrivo.constant.ImageUrlConstant;
import com.dalrivo.constant.OtherDataConstant;
import com.dalrivo.general.ViewCardPage;
import com.dalrivo.util.TargetCardUrlsUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SimulatorPageTest {

	private static String hearts(SimulatorPage page) {
		return ((TextView) page.findViewById(R.id.simulator_page_textview_rest_heart)).getText().toString();
	}

	private static String[] drawn(SimulatorPage page) {
		Adapter adapter = ((GridView) page.findViewById(R.id.simulator_page_gridview_cards)).getAdapter();
		// A grid with no adapter yet, as before any draw, counts as zero cards.
		String[] cards = new String[adapter == null ? 0 : adapter.getCount()];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = (String) adapter.getItem(i);
		}
		return cards;
	}

	private static void click(SimulatorPage page, int id) {
		page.findViewById(id).performClick();
	}

	@Test
	public void heartsPayForDrawsAndDrawnCardsOpenTheViewer() {
		// The count is static and read when the page opens, so it must be set first; 3 is too few
		// for either draw.
		OtherDataConstant.setRestHeartNum(3);
		SimulatorPage page = Pages.openFromMenu(6);
		assertEquals(page.getString(R.string.text_simulator_page_rest_heart, 3), hearts(page));

		click(page, R.id.simulator_page_btn_one);
		assertEquals(page.getString(R.string.text_no_rest_heart), ShadowToast.getTextOfLatestToast());
		assertEquals(page.getString(R.string.text_simulator_page_rest_heart, 3), hearts(page));
		assertEquals(0, drawn(page).length);

		// This adds 5 and then 50 to the 3 left: 3 + 5 + 50 = 58, which must show in both the page
		// text and the static count.
		click(page, R.id.simulator_page_relativelayout_get_5_heart);
		click(page, R.id.simulator_page_relativelayout_get_50_heart);
		assertEquals(page.getString(R.string.text_simulator_page_rest_heart, 58), hearts(page));
		assertEquals(58, OtherDataConstant.getRestHeartNum());

		// 58 - 53 shows that a single draw costs 5 and yields one card.
		click(page, R.id.simulator_page_btn_one);
		assertEquals(page.getString(R.string.text_simulator_page_rest_heart, 53), hearts(page));
		assertEquals(1, drawn(page).length);

		// 53 - 3 shows that the eleven draw costs 50, and every card it yields must be a known
		// image name.
		click(page, R.id.simulator_page_btn_eleven);
		assertEquals(page.getString(R.string.text_simulator_page_rest_heart, 3), hearts(page));
		String[] cards = drawn(page);
		assertEquals(11, cards.length);
		List<String> all = Arrays.asList(ImageUrlConstant.imgUrls);
		for (String card : cards) {
			assertTrue(card, all.contains(card));
		}

		// The earlier toast is cleared so that the next assertion sees only a toast raised by this
		// click.
		ShadowToast.reset();
		click(page, R.id.simulator_page_btn_eleven);
		assertEquals(page.getString(R.string.text_no_rest_heart), ShadowToast.getTextOfLatestToast());
		assertEquals(3, OtherDataConstant.getRestHeartNum());

		GridView grid = (GridView) page.findViewById(R.id.simulator_page_gridview_cards);
		// Tapping position 4 must pass the whole drawn array and that same position to the viewer.
		ViewCardPage viewer = Pages.tap(page, grid, 4);
		Intent intent = viewer.getIntent();
		assertArrayEquals(cards, intent.getStringArrayExtra("com.nostra13.example.universalimageloader.IMAGES"));
		assertEquals(4, intent.getIntExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", -1));
	}

	@Test
	public void drawsFollowTheOneNineNinetySplit() {
		List<String> ur = Arrays.asList(ImageUrlConstant.URImgUrls);
		List<String> sr = Arrays.asList(ImageUrlConstant.SRImgUrls);
		List<String> r = Arrays.asList(ImageUrlConstant.RImgUrls);
		int urCount = 0;
		int srCount = 0;
		int rCount = 0;
		// 1000 eleven draws give 11000 cards. The else-if chain counts each card once, and the
		// total check requires every card to be in one of the three lists.
		for (int i = 0; i < 1000; i++) {
			for (String card : TargetCardUrlsUtil.getElevenRandomCard()) {
				if (ur.contains(card)) {
					urCount++;
				} else if (sr.contains(card)) {
					srCount++;
				} else if (r.contains(card)) {
					rCount++;
				}
			}
		}
		// 11000 draws: about 110 UR, 990 SR and 9900 R
		assertEquals(11000, urCount + srCount + rCount);
		// Draws are random, so the bounds are wide around the expected 110 and 990. R needs no
		// bound of its own, because it is whatever remains of the total.
		assertTrue("UR " + urCount, urCount > 50 && urCount < 200);
		assertTrue("SR " + srCount, srCount > 800 && srCount < 1200);
	}
}
