/*
 * Tests the about page's version check and update download against a local update server.
 * openAndCheck opens the page from menu cell 7 and waits for the version text to be filled. The
 * first test follows a newer version through the download dialog. The second rewrites the hosts
 * file to send the update host to its own HttpServer, checking the replies for the same version, a
 * malformed reply and an unreachable server.
 */
package com.dalrivo.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.TextView;

import com.dalrivo.Pages;
import com.dalrivo.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The version check and update against the stand-in update server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

	/** Opens the about page from the menu and waits for its version check. */
	private static AboutPage openAndCheck() {
		AboutPage page = Pages.openFromMenu(7);
		TextView version = (TextView) page.findViewById(R.id.about_page_textview_version);
		// The check finishes asynchronously, and an empty text means no result has been shown yet.
		Pages.waitUntil(() -> version.getText().length() > 0);
		return page;
	}

	private static String versionText(AboutPage page) {
		return ((TextView) page.findViewById(R.id.about_page_textview_version)).getText().toString();
	}

	@Test
	public void newerVersionDownloadsButRefusesTheForeignApk() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AboutPage page = openAndCheck();
		assertEquals(page.getString(R.string.text_about_page_update_version, 2.0), versionText(page));

		page.findViewById(R.id.about_page_version_area).performClick();
		// Cancel must close the dialog without downloading; the area is clicked again to get a
		// fresh dialog.
		assertFalse(Pages.clickInLatestDialog(R.id.dialog_download_new_version_cancel_btn).isShowing());

		page.findViewById(R.id.about_page_version_area).performClick();
		Pages.clickInLatestDialog(R.id.dialog_download_new_version_confirm_btn);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Confirming replaces the dialog with a ProgressDialog for the length of the download.
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());

		String failed = page.getString(R.string.text_about_page_download_apk_failed);
		Pages.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		File apk = new File(Environment.getExternalStorageDirectory(), "Apk/DalriVoTJ.apk");
		// The saved file must equal the served bytes exactly, yet the failure toast shows and no
		// activity is started.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/DalriVoTJ.apk")), Files.readAllBytes(apk.toPath()));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void sameVersionNoVersionAndNoServer() throws Exception {
		// files.example is pointed at a server of the test's own on another loopback address
		Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
		// The hosts text is kept so the finally block can restore it; each later write swaps only
		// the update host's line.
		String standIn = new String(Files.readAllBytes(hosts), StandardCharsets.UTF_8);
		// A one-element array lets the handler lambda read a body that the test changes later.
		String[] body = { "{\"version\": 1.0}" };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.3", 80), 0);
		server.createContext("/version.json", exchange -> {
			byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			Files.write(hosts, standIn.replace("127.0.0.2 files.example", "127.0.0.3 files.example").getBytes(StandardCharsets.UTF_8));
			AboutPage page = openAndCheck();
			// A reply equal to the installed version gives the up-to-date text, and clicking the
			// area then shows no dialog.
			assertEquals(page.getString(R.string.text_about_page_already_new_version), versionText(page));
			page.findViewById(R.id.about_page_version_area).performClick();
			assertNull(ShadowDialog.getLatestDialog());

			// JSON without a version field must produce the check-failed text.
			body[0] = "{\"name\": \"DalriVo\"}";
			page = openAndCheck();
			assertEquals(page.getString(R.string.text_about_page_check_version_failed), versionText(page));

			// Pointing the host at an address where nothing in this test listens makes the request
			// fail, which gives the same failed text.
			Files.write(hosts, standIn.replace("127.0.0.2 files.example", "127.0.0.4 files.example").getBytes(StandardCharsets.UTF_8));
			page = openAndCheck();
			assertEquals(page.getString(R.string.text_about_page_check_version_failed), versionText(page));
		} finally {
			server.stop(0);
			// Restoring the hosts file in finally keeps later tests resolving the usual server
			// even when an assertion fails.
			Files.write(hosts, standIn.getBytes(StandardCharsets.UTF_8));
		}
	}
}
