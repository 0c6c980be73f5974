/*
 * Runs the opening video activity, with the game activity created first. It checks that the
 * display size reaches RLVideoView's static fields, and that back is ignored while skip and
 * completion finish.
 */
package com.velrora.renlong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The opening video; this build ships no clip. */
@RunWith(RobolectricTestRunner.class)
public class RLVideoActivityTest {

	@Test
	public void videoFinishesWithoutAClipOnSkipAndOnCompletion() {
		Robolectric.setupActivity(renlong.class);
		RLVideoActivity video = Robolectric.setupActivity(RLVideoActivity.class);
		// With no clip to play, setup alone finishes the activity.
		assertTrue(video.isFinishing());
		DisplayMetrics dm = video.getResources().getDisplayMetrics();
		// The display metrics are copied into RLVideoView's static size before playback.
		assertEquals(dm.widthPixels, RLVideoView.width);
		assertEquals(dm.heightPixels, RLVideoView.height);

		// Clears the private mFinished flag. isFinishing then reads false again, so each later
		// path can be seen to finish on its own.
		ReflectionHelpers.setField(video, "mFinished", false);
		video.onBackPressed();
		assertFalse(video.isFinishing());
		// The skip button's id comes from the R class of com.game.zhijianjianghu.uc.
		video.findViewById(com.game.zhijianjianghu.uc.R.id.skip_btn).performClick();
		assertTrue(video.isFinishing());

		ReflectionHelpers.setField(video, "mFinished", false);
		// Completion with a null player still finishes.
		video.onCompletion(null);
		assertTrue(video.isFinishing());
	}
}
