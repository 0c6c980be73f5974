/*
 * Holds the application context in a static field for the whole process. getContext gives null and
 * getPackageName throws until init has run.
 */
package com.velrora.renlong;

import android.content.Context;

/**
 * Keeps the application context. Its package is the one whose R classes ResourceHelper reads.
 */
public class AppInfo {

	private static Context sContext = null;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}

	public static String getPackageName() {
		return sContext.getPackageName();
	}
}
