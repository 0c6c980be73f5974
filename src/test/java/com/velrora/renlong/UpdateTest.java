/*
 * Serves a version description and a package from a local HttpServer, and points the app's
 * update_url meta-data at it. It then creates the game activity, which runs the real check. The
 * tests cover the prompt's text and cancelability, a full download and install, a failed download
 * with retry, and no prompt for an equal version.
 */
package com.velrora.renlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;

import com.game.zhijianjianghu.uc.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check, prompt, download and install, against a server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Counts requests for the package. Handlers run on the server's threads, hence the atomic.
	 */
	private final AtomicInteger downloads = new AtomicInteger();
	private HttpServer server;
	private String version;
	private byte[] apk;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port. The one chosen is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version.json", exchange -> {
			// version is set by prompt() before the activity starts the check.
			byte[] body = version.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/renlong.apk", exchange -> {
			downloads.incrementAndGet();
			// With no package set, the answer is a 404 with length -1, which sends no body. The
			// download then fails.
			exchange.sendResponseHeaders(apk == null ? 404 : 200, apk == null ? -1 : apk.length);
			if (apk != null) {
				exchange.getResponseBody().write(apk);
			}
			exchange.close();
		});
		server.start();
		// Writes the server's address into the package's meta-data, where UpdateManager reads it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/version.json");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private AlertDialog prompt(int versionCode, boolean force) {
		// The installed version code is 1. So versionCode 2 prompts and 1 does not, and the
		// relative url resolves to this server's /renlong.apk.
		version = "{\"versionCode\":" + versionCode + ",\"force\":" + force + ",\"info\":\"New region\",\"url\":\"renlong.apk\"}";
		Robolectric.setupActivity(renlong.class);
		return AppStartTest.awaitUpdateCheck();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		apk = new byte[300000];
		AlertDialog prompt = prompt(2, false);
		// The prompt's message is dialog_update_msg, then the server's info text, then
		// dialog_update_msg2.
		assertEquals(app.getString(R.string.dialog_update_msg) + "New region" + app.getString(R.string.dialog_update_msg2),
				shadowOf(prompt).getMessage().toString());
		// Without force the prompt can be cancelled. With force it cannot, as the next test
		// checks.
		assertTrue(shadowOf(prompt).isCancelable());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = AppStartTest.await(() -> shadowOf(app).getNextStartedActivity());
		// Dialog 0 is the prompt and dialog 1 is the progress dialog opened by the click.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().get(1);
		// The progress ends at 100, posted by copy's final step, and the dialog is already closed
		// when the installer starts.
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is pointed at the downloaded file, whose size must equal the 300000 bytes
		// served.
		assertEquals(apk.length, new File(install.getData().getPath()).length());
	}

	@Test
	public void failedDownloadOffersRetry() {
		// apk stays null, so the download answers 404.
		AlertDialog prompt = prompt(2, true);
		assertFalse(shadowOf(prompt).isCancelable());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The third dialog shown is the download-failed message, after the prompt and the progress
		// dialog.
		AlertDialog error = AppStartTest.await(() -> ShadowDialog.getShownDialogs().size() == 3
				? (AlertDialog) ShadowDialog.getShownDialogs().get(2) : null);
		assertEquals(app.getString(R.string.dialog_downfailed_msg), shadowOf(error).getMessage().toString());
		assertEquals(app.getString(R.string.dialog_downfailed_btndown), error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The retry button starts a second download request, so the counter reaches 2.
		assertEquals(Integer.valueOf(2), AppStartTest.await(() -> downloads.get() == 2 ? 2 : null));
	}

	@Test
	public void sameVersionGivesNoPrompt() {
		// A server version equal to the installed 1 only logs, so no alert dialog is found.
		assertNull(prompt(1, false));
	}
}
