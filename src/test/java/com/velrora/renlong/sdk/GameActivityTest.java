/*
 * Creates the game activity and checks three things: the Cocos GL view is the content's first
 * child and is shared with SDKHelper, the SDK's float button is shown, and isAppOnForeground
 * follows the importance of the app's own process.
 */
package com.velrora.renlong.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.view.ViewGroup;

import cn.uc.gamesdk.UCGameSDK;

import com.velrora.renlong.renlong;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game activity as the app creates it. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void gameComesUpWithItsGlViewAndTheSdk() {
		// The SDK object is a static singleton, so the flag is cleared first to prove setup sets
		// it.
		UCGameSDK.defaultSDK().floatButtonShown = false;
		renlong game = Robolectric.setupActivity(renlong.class);
		ViewGroup content = game.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertSame(Cocos2dxGLSurfaceView.getInstance(), SDKHelper.sGLSurfaceView);
		assertTrue(UCGameSDK.defaultSDK().floatButtonShown);

		// A process entry under the app's own package name, which is what isAppOnForeground is
		// checked against.
		RunningAppProcessInfo process = new RunningAppProcessInfo(game.getPackageName(), 1, null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		assertTrue(game.isAppOnForeground());
		// The same object is changed in place. A false result shows that the importance is read
		// again on each call.
		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		assertFalse(game.isAppOnForeground());
	}
}
