/*
 * Login stores the account fields and logout clears them, then each passes its values to a native
 * method. payFinish only forwards.
 */
package com.velrora.renlong.sdk;

/**
 * Keeps the signed-in account and tells the game (its native side) of sign-in, sign-out and
 * payment.
 */
public class SDKCallbacks {

	public String mAccountID = null;
	public String mAccountName = null;
	public String mToken = null;

	public void loginFinish(boolean success, String userId, String userName, String session) {
		// The fields are stored even when success is false, so a failed login overwrites an
		// earlier account with whatever values came with it.
		mAccountID = userId;
		mAccountName = userName;
		mToken = session;
		nativeLoginFinish(success, userId, userName, session);
	}

	public void loginOutFinish() {
		mAccountID = null;
		mAccountName = null;
		mToken = null;
		nativeLoginOutFinish();
	}

	public void payFinish() {
		nativePayFinish();
	}

	/**
	 * These must be registered by a loaded native library. Otherwise the first call throws
	 * UnsatisfiedLinkError.
	 */
	private static native void nativeLoginFinish(boolean success, String userId, String userName, String session);

	private static native void nativeLoginOutFinish();

	private static native void nativePayFinish();
}
