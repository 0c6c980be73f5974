/* Stand-in for the UC game SDK's kinds of login screen. */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
