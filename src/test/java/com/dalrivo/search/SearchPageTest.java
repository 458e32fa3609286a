/*
 * Robolectric tests that drive the search page through its radio groups and search button. Helpers
 * read the labels across several groups and click a button by its label. Each test opens the page,
 * picks role, star and colour labels and clicks the search button. It then checks either the card
 * browser that opens next, comparing its grid adapter with names filtered from
 * ImageUrlConstant.imgUrls, or the toast and that no activity started. Roles are spread over three
 * groups and stars over two, and one test checks that a pick in one group clears the other groups
 * of its kind.
 */
package com.dalrivo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Adapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrivo.Pages;
import com.dalrivo.R;
import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.constant.ImageUrlConstant;
import com.dalrivo.general.CardBrowserPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

	private static RadioGroup group(SearchPage page, int id) {
		return (RadioGroup) page.findViewById(id);
	}

	/**
	 * Collects labels group by group, then child by child, so the result equals a constant array
	 * only if the groups together hold its entries in the same order.
	 */
	private static List<String> texts(SearchPage page, int... groupIds) {
		List<String> texts = new ArrayList<String>();
		for (int id : groupIds) {
			for (int i = 0; i < group(page, id).getChildCount(); i++) {
				texts.add(((RadioButton) group(page, id).getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	/** Checks the radio button labelled text, as a tap does. */
	private static void pick(SearchPage page, int groupId, String text) {
		RadioGroup group = group(page, groupId);
		// Every button whose label equals text is clicked; with no match nothing is clicked and
		// the group keeps its previous state.
		for (int i = 0; i < group.getChildCount(); i++) {
			RadioButton button = (RadioButton) group.getChildAt(i);
			if (button.getText().toString().equals(text)) {
				button.performClick();
			}
		}
	}

	@Test
	public void radioLabelsAreTheRolesStarsAndColours() {
		SearchPage page = Pages.openFromMenu(3);
		// The three role groups are compared as one list, so a label passes only if it stays in
		// the same position across the groups taken together.
		assertEquals(Arrays.asList(FunctionsConstant.roles), texts(page, R.id.searchpage_radiogroup_roles_1,
				R.id.searchpage_radiogroup_roles_2, R.id.searchpage_radiogroup_roles_3));
		assertEquals(Arrays.asList(FunctionsConstant.stars),
				texts(page, R.id.searchpage_radiogroup_stars_1, R.id.searchpage_radiogroup_stars_2));
		assertEquals(Arrays.asList(FunctionsConstant.colorsCard), texts(page, R.id.searchpage_radiogroup_colors));
	}

	@Test
	public void searchOpensTheCardsMatchingAllThree() {
		SearchPage page = Pages.openFromMenu(3);
		pick(page, R.id.searchpage_radiogroup_roles_2, "绚濑绘里");
		pick(page, R.id.searchpage_radiogroup_stars_2, "5星");
		pick(page, R.id.searchpage_radiogroup_colors, "蓝卡");
		page.findViewById(R.id.searchpage_button).performClick();

		CardBrowserPage browser = Pages.openNext(page);
		Adapter adapter = ((GridView) browser.findViewById(R.id.cardbrowserpage_gridview)).getAdapter();
		// The expected cards are the names in imgUrls with the prefix, kept in imgUrls order,
		// because the loop below compares adapter items position by position.
		List<String> expected = new ArrayList<String>();
		for (String name : ImageUrlConstant.imgUrls) {
			if (name.startsWith("img_eli_5_b")) {
				expected.add(name);
			}
		}
		// Pinning the filter to six names keeps an empty filter from making the later count and
		// item checks pass trivially.
		assertEquals(6, expected.size());
		assertEquals(expected.size(), adapter.getCount());
		for (int i = 0; i < expected.size(); i++) {
			assertEquals(expected.get(i), adapter.getItem(i));
		}
	}

	@Test
	public void incompleteChoiceShowsHintAndOpensNothing() {
		SearchPage page = Pages.openFromMenu(3);
		pick(page, R.id.searchpage_radiogroup_roles_1, "南小鸟");
		pick(page, R.id.searchpage_radiogroup_stars_1, "7星");
		// No colour is picked, so only two of the three choices are set, and the click must raise
		// the hint toast and start no activity.
		page.findViewById(R.id.searchpage_button).performClick();
		assertEquals("请选择完整的搜索条件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void checkingOneGroupClearsItsSiblingGroups() {
		SearchPage page = Pages.openFromMenu(3);
		pick(page, R.id.searchpage_radiogroup_roles_1, "高坂穗乃果");
		pick(page, R.id.searchpage_radiogroup_roles_2, "东条希");
		pick(page, R.id.searchpage_radiogroup_roles_3, "矢泽妮可");
		// getCheckedRadioButtonId gives -1 when nothing is checked, so the two earlier role picks
		// must have been cleared by the last one.
		assertEquals(-1, group(page, R.id.searchpage_radiogroup_roles_1).getCheckedRadioButtonId());
		assertEquals(-1, group(page, R.id.searchpage_radiogroup_roles_2).getCheckedRadioButtonId());
		assertEquals(R.id.searchpage_radiobutton_nico,
				group(page, R.id.searchpage_radiogroup_roles_3).getCheckedRadioButtonId());

		pick(page, R.id.searchpage_radiogroup_stars_2, "3星");
		pick(page, R.id.searchpage_radiogroup_stars_1, "8星");
		assertEquals(-1, group(page, R.id.searchpage_radiogroup_stars_2).getCheckedRadioButtonId());

		// The last choices stand: 矢泽妮可, 8星, 红卡
		pick(page, R.id.searchpage_radiogroup_colors, "红卡");
		page.findViewById(R.id.searchpage_button).performClick();
		CardBrowserPage browser = Pages.openNext(page);
		Adapter adapter = ((GridView) browser.findViewById(R.id.cardbrowserpage_gridview)).getAdapter();
		// Four cards, all with the prefix, show that the search used the last role and star picks
		// rather than the cleared ones.
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertEquals(true, ((String) adapter.getItem(i)).startsWith("img_nico_8_r"));
		}
	}
}
