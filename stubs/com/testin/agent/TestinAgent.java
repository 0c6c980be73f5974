/*
 * Stand-in for the Testin crash agent: it keeps what it is given and logs it; it reports nothing.
 */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {

	private static Context sContext = null;
	private static boolean sLocalDebug = false;

	public static void init(Context context) {
		sContext = context;
		Log.i("TestinAgent", "init " + context.getPackageName());
	}

	public static void setLocalDebug(boolean localDebug) {
		sLocalDebug = localDebug;
		Log.i("TestinAgent", "setLocalDebug " + localDebug);
	}
}
