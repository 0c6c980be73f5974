/*
 * Stand-in for the Umeng analytics helper: it keeps the context it is given and logs it; it
 * sends nothing.
 */
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {

	private static Context sContext = null;

	public static void init(Context context) {
		sContext = context;
		Log.i("MobClickCppHelper", "init " + context.getPackageName());
	}
}
