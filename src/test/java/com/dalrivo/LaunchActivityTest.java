/*
 * Robolectric test of the splash screen. With AsyncTask work held on a paused executor, it runs
 * the seeding task and checks the card table and the toast. It then lets the delayed start of the
 * menu fire, and finally relaunches to show that seeding a second time adds no rows.
 */
package com.dalrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.dalrivo.database.Cards;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	private int countCards() {
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
				.query(Cards.CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void startSeedsCardsOnceThenOpensMenu() {
		PausedExecutorService executor = new PausedExecutorService();
		// Routing AsyncTasks to this executor lets the test decide, through runAll, when the
		// background seeding runs.
		ShadowPausedAsyncTask.overrideExecutor(executor);
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(326, countCards());
		assertEquals("数据已录入完毕。", ShadowToast.getTextOfLatestToast());
		// Nothing has started yet: the menu opens only after the splash delay, which the idleFor
		// below advances.
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectFunctionPage.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// A second launch over the already seeded table must leave the count at 326.
		Robolectric.buildActivity(LaunchActivity.class).setup();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(326, countCards());
	}
}
