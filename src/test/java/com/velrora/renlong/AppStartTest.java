/*
 * Drives the launcher activity through Robolectric, checks the splash hands over to the game after
 * exactly 900 ms, and prints each screen's view tree. It then waits for the real background update
 * check. If a prompt appears, it accepts it and waits for the install intent.
 */
package com.velrora.renlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrora.renlong.sdk.SplashScreen;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its launcher does and prints each screen; the README's start. With the update
 * server up, it accepts the update prompt as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashStartsTheGameAfter900ms() {
		// Sends Log output to stdout, so the app's log lines appear between the printed screens.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// Uses the manifest's launcher intent rather than naming SplashScreen, so a change of
		// launcher activity shows up here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).create().start().resume().get();
		show(splash);
		// Advancing 899 ms must start nothing, and one more millisecond must start the game.
		// Together they pin the delay to 900 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(899));
		// peekNextStartedActivity does not consume the intent, unlike getNextStartedActivity
		// below.
		assertNull(shadowOf(app).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(renlong.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// setup runs the game through create, start, resume and visible. This starts the update
		// check on its own thread.
		renlong game = Robolectric.buildActivity(renlong.class, next).setup().get();
		AlertDialog prompt = awaitUpdateCheck();
		show(game);
		if (prompt != null) {
			// The click starts the download. The install intent arrives from a background thread
			// by way of the main looper, so it is polled for.
			prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Intent install = await(() -> shadowOf(app).getNextStartedActivity());
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof ProgressDialog) {
					System.out.println("== progress dialog reached " + ((ProgressDialog) dialog).getProgress());
				}
			}
			System.out.println("== started: " + install);
			show(game);
		}
	}

	/** Waits until the update check has prompted or logged; answers the prompt, if any. */
	public static AlertDialog awaitUpdateCheck() {
		// Returns TRUE or null, because await treats null as "not yet". Either a shown dialog or
		// any UpdateManager log line counts as the check being done.
		await(() -> ShadowDialog.getLatestDialog() != null
				|| !ShadowLog.getLogsForTag("UpdateManager").isEmpty() ? Boolean.TRUE : null);
		// Gives null when the check only logged, so callers treat null as no prompt.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs the main looper until the answer is not null, for 5 s at most. */
	public static <T> T await(Supplier<T> answer) {
		// 250 rounds of 20 ms make the 5 s limit.
		for (int i = 0; i < 250; i++) {
			// Runs callbacks that the background threads posted to the paused main looper. Without
			// this they would never run.
			shadowOf(Looper.getMainLooper()).idle();
			T t = answer.get();
			if (t != null) {
				return t;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early with null.
				break;
			}
		}
		return null;
	}

	private static void show(Activity activity) {
		System.out.println("== screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs that were shown and later dismissed stay in the shown list, so only those
			// still showing are printed.
			if (dialog.isShowing()) {
				System.out.println("== dialog: " + shadowOf(dialog).getTitle());
				print(dialog.getWindow().getDecorView(), "  ");
			}
		}
	}

	private static void print(View view, String indent) {
		// Text is added only for TextViews and their subclasses, such as buttons.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Views that are not visible are left out of the print, but their children are still
		// walked and may print.
		if (view.getVisibility() == View.VISIBLE) {
			System.out.println(indent + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
