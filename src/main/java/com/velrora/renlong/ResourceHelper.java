/*
 * Resolves an Android resource ID by reflection, reading a static int field named key from the
 * R$subject class. It first looks in the package given by AppInfo, then retries there with the key
 * lowercased, then tries the fixed fallback class with the lowercase key. It returns -1 if every
 * lookup fails. For example, key "Skip_Btn" is tried as is, then as "skip_btn".
 */
package com.velrora.renlong;

import android.util.Log;

import java.util.Locale;

public class ResourceHelper {

	private static final int INVALID_RESOURCE_ID = -1;

	public static int getResourceID(String subject, String key) {
		int resID = INVALID_RESOURCE_ID;

		// AppInfo must already know the package name. The main activity calls AppInfo.init in
		// onCreate before showing any dialog that uses this helper.
		String rClassName = AppInfo.getPackageName() + ".R$" + subject;
		Log.i("SDKHelper","PackageName1 = " + rClassName);
		try {
			Class<?> objClass = Class.forName(rClassName);
			resID = objClass.getField(key).getInt(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (INVALID_RESOURCE_ID == resID) {
			key = key.toLowerCase(Locale.ENGLISH);
			try {
				Class<?> objClass = Class.forName(rClassName);
				resID = objClass.getField(key).getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The fallback class is tried only when both lookups in the app's own R class have failed.
		String fallbackRClassName = "com.ljapps.p1887.R$" + subject;
		if (INVALID_RESOURCE_ID == resID) {
			key = key.toLowerCase(Locale.ENGLISH);
			try {
				Class<?> objClass = Class.forName(fallbackRClassName);
				resID = objClass.getField(key).getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.i("SDKHelper","PackageName2 = " + fallbackRClassName);

		return resID;
	}
}
