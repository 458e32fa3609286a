/*
 * Tests how card images move between the card server, the image loader's memory cache and the
 * copies under DalriVoCard on external storage. Downloads run as AsyncTasks on the paused
 * downloads executor, so each test chooses when they happen by calling runAll. waitForShown polls
 * the memory cache for a key built from a given URI.
 */
package com.dalrivo.general;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.dalrivo.Pages;
import com.dalrivo.R;
import com.dalrivo.constant.OtherDataConstant;
import com.dalrivo.simulator.SimulatorPage;
import com.dalrivo.util.NetAndIOUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Card images against the stand-in card server (stubs/server), on a device with mounted storage. */
@RunWith(RobolectricTestRunner.class)
public class CardImageCacheTest {

	private static final String CARD = "img_spec_cnm_1.jpg";
	private final PausedExecutorService downloads = new PausedExecutorService();

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(downloads);
		// Clearing the memory cache stops an image shown in an earlier test from satisfying
		// waitForShown.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	private static File cached(String name) {
		return new File(Environment.getExternalStorageDirectory(), "DalriVoCard/" + name);
	}

	private static byte[] served(String name) throws Exception {
		return Files.readAllBytes(Paths.get("stubs/server/lovelivecard", name));
	}

	/** Waits until the image loader holds an image loaded from uri. */
	private static void waitForShown(String uri) {
		Pages.waitUntil(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
				.anyMatch(key -> key.startsWith(uri + "_")));
	}

	private static void longPress(GridView grid, int position) {
		// The listener is called directly with the laid-out child, as a real long press would pass
		// it.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, 0);
	}

	@Test
	public void cardIsShownFromServerThenCachedAndShownFromFile() throws Exception {
		Pages.openFromMenu(5);
		// The first display uses the server URL because no local copy exists yet; runAll then lets
		// the queued download write the file.
		waitForShown("http://cards.example/lovelivecard/" + CARD);
		downloads.runAll();
		assertArrayEquals(served(CARD), Files.readAllBytes(cached(CARD).toPath()));

		Pages.openFromMenu(5);
		// A new page must now take the file URI for the same card.
		waitForShown("file://" + cached(CARD).getPath());
	}

	@Test
	public void nameTheServerLacksLeavesNoFile() {
		String missing = "img_not_served_5_r.jpg";
		// Called directly on the test thread; the server has no such name, so neither an empty nor
		// a partial file may remain.
		new NetAndIOUtil().downloadCardImg(missing);
		assertFalse(cached(missing).exists());
	}

	@Test
	public void downloadCutOffPartwayLeavesNoFile() throws Exception {
		// cards.example is pointed at a server of the test's own that drops the connection midway
		Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
		String standIn = new String(Files.readAllBytes(hosts), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.3", 80), 0);
		server.createContext("/lovelivecard/", exchange -> {
			// A zero length makes the response chunked; after 400 bytes the handler throws, ending
			// the exchange before the body completes.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write(new byte[400]);
			exchange.getResponseBody().flush();
			throw new IOException("connection dropped");
		});
		server.start();
		try {
			Files.write(hosts, standIn.replace("127.0.0.2 cards.example", "127.0.0.3 cards.example").getBytes(StandardCharsets.UTF_8));
			new NetAndIOUtil().downloadCardImg(CARD);
			// A partly received body must not be kept as a cached copy.
			assertFalse(cached(CARD).exists());
		} finally {
			server.stop(0);
			Files.write(hosts, standIn.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	public void refreshDialogCancelKeepsTheCopyAndConfirmFetchesItAgain() throws Exception {
		CardBrowserPage page = Pages.openFromMenu(5);
		GridView grid = (GridView) page.findViewById(R.id.cardbrowserpage_gridview);
		// Opening the browser queues downloads for its cards, and running them ensures the copy
		// exists before the long press.
		downloads.runAll();
		assertTrue(cached(CARD).exists());

		longPress(grid, 0);
		assertFalse(Pages.clickInLatestDialog(R.id.dialog_refresh_card_cancel_btn).isShowing());
		assertTrue(cached(CARD).exists());

		longPress(grid, 0);
		assertFalse(Pages.clickInLatestDialog(R.id.dialog_refresh_card_confirm_btn).isShowing());
		// Confirm deletes the copy at once and queues a new download; waitUntil keeps calling
		// runAll until that task has been queued and run.
		assertFalse(cached(CARD).exists());
		Pages.waitUntil(() -> downloads.runAll() > 0);
		assertArrayEquals(served(CARD), Files.readAllBytes(cached(CARD).toPath()));
	}

	@Test
	public void simulatorRefreshAfterARefusedDrawFetchesTheShownCardAgain() throws Exception {
		// The heart count is set so that, as the comment below states, the second draw finds none
		// left.
		OtherDataConstant.setRestHeartNum(5);
		SimulatorPage page = Pages.openFromMenu(6);
		page.findViewById(R.id.simulator_page_btn_one).performClick();
		GridView grid = (GridView) page.findViewById(R.id.simulator_page_gridview_cards);
		// The draw result appears asynchronously, and a single child means one card is shown.
		Pages.waitUntil(() -> grid.getChildCount() == 1);
		downloads.runAll();
		String card = (String) grid.getAdapter().getItem(0);
		assertTrue(cached(card).exists());

		// No hearts are left: the draw is refused and the shown card stays the adapter's item
		page.findViewById(R.id.simulator_page_btn_one).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(card, grid.getAdapter().getItem(0));

		longPress(grid, 0);
		assertFalse(Pages.clickInLatestDialog(R.id.dialog_refresh_card_confirm_btn).isShowing());
		// The refresh acts on the card the adapter still holds after the refused draw, so that
		// copy is deleted and fetched again.
		assertFalse(cached(card).exists());
		Pages.waitUntil(() -> downloads.runAll() > 0);
		assertArrayEquals(served(card), Files.readAllBytes(cached(card).toPath()));
	}

	@Test
	public void viewerShowsTheLocalCopyOrTheServersImage() throws Exception {
		String other = "img_spec_cnm_2.jpg";
		cached(CARD).getParentFile().mkdirs();
		// Only the first card gets a local copy, so the viewer must choose a file URI for page 0
		// and the server URL for page 1.
		Files.write(cached(CARD).toPath(), served(CARD));
		Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.dalrivo", ViewCardPage.class.getName())
				.putExtra("com.nostra13.example.universalimageloader.IMAGES", new String[] { CARD, other })
				.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", 0);
		ViewCardPage viewer = Robolectric.buildActivity(ViewCardPage.class, intent).setup().get();
		waitForShown("file://" + cached(CARD).getPath());
		((ViewPager) viewer.findViewById(R.id.viewcardpage_viewpager)).setCurrentItem(1);
		waitForShown("http://cards.example/lovelivecard/" + other);
		assertTrue(shadowOf(viewer).getNextStartedActivity() == null);
	}
}
