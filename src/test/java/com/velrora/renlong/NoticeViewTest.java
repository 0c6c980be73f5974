/*
 * Creates the game activity, then opens NoticeView with a url extra. It checks the page loaded,
 * the popup's aspect ratio, where links go, that back is ignored, and how the close button tints
 * and finishes.
 */
package com.velrora.renlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice popup over the game. */
@RunWith(RobolectricTestRunner.class)
public class NoticeViewTest {

	private static int touch(ImageButton button, int action, float x, float y) {
		// Dispatches a single synthetic event at button-local coordinates. It returns the color
		// filter the button now has, which assumes it is a PorterDuffColorFilter.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		return ((PorterDuffColorFilter) button.getColorFilter()).getColor();
	}

	@Test
	public void noticeShowsItsPageAndClosesOnlyByTheButton() {
		Robolectric.setupActivity(renlong.class);
		Intent intent = new Intent().putExtra("url", "http://cdn.notice.example/a.html");
		NoticeView notice = Robolectric.buildActivity(NoticeView.class, intent).setup().get();
		assertEquals("http://cdn.notice.example/a.html", shadowOf(notice.mWebView).getLastLoadedUrl());
		// The layout's width over height must be about 598/912, that is 0.656 ± 0.01.
		assertEquals(598f / 912f, (float) notice.mLayout.getWidth() / notice.mLayout.getHeight(), 0.01f);

		WebViewClient client = shadowOf(notice.mWebView).getWebViewClient();
		// A second page of the same site loads inside the WebView.
		client.shouldOverrideUrlLoading(notice.mWebView, "http://cdn.notice.example/b.html");
		assertEquals("http://cdn.notice.example/b.html", shadowOf(notice.mWebView).getLastLoadedUrl());
		// A page elsewhere is not loaded. An ACTION_VIEW intent for it is started instead.
		client.shouldOverrideUrlLoading(notice.mWebView, "http://shop.example/c");
		Intent browser = shadowOf(notice).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://shop.example/c"), browser.getData());

		notice.onBackPressed();
		assertFalse(notice.isFinishing());

		ImageButton close = notice.mCloseButton;
		// >>>24 takes the alpha byte of the filter color. Pressing gives alpha 100.
		assertEquals(100, touch(close, MotionEvent.ACTION_DOWN, 1, 1) >>> 24);
		// Moving to x -5, outside the button, drops the alpha to 0. Releasing there does not
		// close.
		assertEquals(0, touch(close, MotionEvent.ACTION_MOVE, -5, 1) >>> 24);
		touch(close, MotionEvent.ACTION_UP, -5, 1);
		assertFalse(notice.isFinishing());
		touch(close, MotionEvent.ACTION_DOWN, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// A press and release inside the button finishes the activity, and leaves work queued on
		// the main looper.
		touch(close, MotionEvent.ACTION_UP, 1, 1);
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		assertTrue(notice.isFinishing());
	}
}
