/*
 * Stand-in for the cocos2d-x engine's activity: it shows the engine's GL view as its content.
 * The engine itself (the native library "game") is not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// cocos2d-x also sets a renderer here; this stub doesn't.
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
