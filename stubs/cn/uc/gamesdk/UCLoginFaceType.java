package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's kinds of login screen. */
public enum UCLoginFaceType {
	USE_WIDGET
}
