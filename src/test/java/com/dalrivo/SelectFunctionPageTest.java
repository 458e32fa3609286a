/*
 * Checks the main menu grid. Each of its eight cells must show the label and icon resource found
 * at the same index of FunctionsConstant.functions and functionsLogo, and tapping the cell must
 * open the page listed at that index in pages.
 */
package com.dalrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.about.AboutPage;
import com.dalrivo.color.SelectColorPage;
import com.dalrivo.constant.FunctionsConstant;
import com.dalrivo.general.CardBrowserPage;
import com.dalrivo.role.SelectRolePage;
import com.dalrivo.search.SearchPage;
import com.dalrivo.simulator.SimulatorPage;
import com.dalrivo.star.SelectStarPage;
import com.dalrivo.stat.SelectCardDataPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectFunctionPageTest {

	@Test
	public void eachCellShowsItsLabelAndIconAndOpensItsPage() {
		// The order must follow the menu's cells: entry i is the class expected for cell i.
		Class<?>[] pages = { SelectStarPage.class, SelectRolePage.class, SelectColorPage.class,
				SearchPage.class, SelectCardDataPage.class, CardBrowserPage.class,
				SimulatorPage.class, AboutPage.class };
		SelectFunctionPage menu = Robolectric.buildActivity(SelectFunctionPage.class).setup().get();
		GridView grid = (GridView) menu.findViewById(R.id.itemselectpage_gridview);
		// Eight laid-out children means every cell is on screen from the first, so getChildAt(i)
		// below is adapter position i.
		assertEquals(8, grid.getChildCount());

		for (int i = 0; i < pages.length; i++) {
			View cell = grid.getChildAt(i);
			TextView label = (TextView) cell.findViewById(R.id.item_itemselectpage_textview);
			ImageView icon = (ImageView) cell.findViewById(R.id.item_itemselectpage_imageview);
			assertEquals(FunctionsConstant.functions[i], label.getText().toString());
			assertEquals(FunctionsConstant.functionsLogo[i], shadowOf(icon.getDrawable()).getCreatedFromResId());

			// Pages.tap clicks the cell and builds the activity from the intent it started, so one
			// menu instance serves every iteration.
			Activity page = Pages.tap(menu, grid, i);
			assertEquals(pages[i], page.getClass());
			assertFalse(page.isFinishing());
		}
	}
}
