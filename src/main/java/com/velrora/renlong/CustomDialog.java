/*
 * Caches the dialog theme's resource id once. getTheme gives 0 until init has run, and afterwards
 * whatever ResourceHelper found.
 */
package com.velrora.renlong;

/**
 * The theme of the dialogs that DialogHelper builds: style custom_dialog, found by name, so
 * init() runs after AppInfo.init.
 */
public class CustomDialog {

	private static int sTheme = 0;

	public static void init() {
		sTheme = ResourceHelper.getResourceID("style", "custom_dialog");
	}

	public static int getTheme() {
		return sTheme;
	}
}
