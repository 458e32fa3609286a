package com.dalrivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Moves through the app as a user does: each tap's started intent is handed to the host, which
 * opens that page.
 */
public class Pages {

	/** Runs the splash's seeding task to its end, as the start does. */
	public static void seedCards() {
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Robolectric.buildActivity(LaunchActivity.class).setup();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowPausedAsyncTask.reset();
	}

	/** Opens the page that the menu's cell opens. */
	public static <T extends Activity> T openFromMenu(int cell) {
		Activity menu = Robolectric.buildActivity(SelectFunctionPage.class).setup().get();
		return tap(menu, (AdapterView<?>) menu.findViewById(R.id.itemselectpage_gridview), cell);
	}

	/** Taps the item at position and opens the page it starts. */
	public static <T extends Activity> T tap(Activity from, AdapterView<?> view, int position) {
		view.performItemClick(null, position, 0);
		return openNext(from);
	}

	/** Opens the page that from started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openNext(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> page = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(page, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the button in the dialog shown last, which must be showing. */
	public static Dialog clickInLatestDialog(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (!dialog.isShowing()) {
			throw new AssertionError("no dialog is showing");
		}
		dialog.findViewById(buttonId).performClick();
		return dialog;
	}

	/** Lets background work and the main looper run until condition holds, for ten seconds at most. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
