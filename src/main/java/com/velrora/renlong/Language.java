/*
 * Resolves a string resource by its name through ResourceHelper, reading it from AppInfo's
 * context, so AppInfo.init must run first.
 */
package com.velrora.renlong;

/**
 * Strings by resource name, in the device's language.
 */
public class Language {

	public static String getLocalizedString(String key) {
		return AppInfo.getContext().getString(ResourceHelper.getResourceID("string", key));
	}
}
