/*
 * Stand-in for the UC game SDK (sign-in, billing, user center, exit dialog). No service stands
 * behind it: it answers its listeners at once, keeps and logs what it is given, and never takes
 * a payment.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {

	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sInstance = new UCGameSDK();

	/** The code that login answers: 0 signs in with a new sid; a caller may set -600 or another. */
	public int loginCode = 0;
	/** The user's choice in the exit dialog: -703 stays, -702 leaves. */
	public int exitChoice = -703;

	public boolean floatButtonShown = false;
	public boolean userCenterEntered = false;
	public PaymentInfo lastPayment = null;
	public String extendDataType = null;
	public JSONObject extendData = null;

	private UCCallbackListener<String> mLogoutListener = null;
	private boolean mFloatButtonCreated = false;
	private String mSid = "";
	private int mLogins = 0;

	public static UCGameSDK defaultSDK() {
		return sInstance;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(TAG, "setLoginUISwitch " + type);
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		mLogoutListener = listener;
	}

	public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "initSDK gameId " + info.getGameId() + ", log level " + level);
		listener.callback(0, "init success");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		mFloatButtonCreated = true;
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCFloatButtonCreateException {
		if (!mFloatButtonCreated) {
			throw new UCFloatButtonCreateException();
		}
		floatButtonShown = visible;
		Log.i(TAG, "float button " + (visible ? "shown" : "hidden") + " at " + x + "," + y);
	}

	/**
	 * Answers at once with loginCode and makes a sid of its own, "sid-1" and so on. The real UC
	 * SDK instead shows its login screen and answers later.
	 */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (loginCode == 0) {
			mSid = "sid-" + (++mLogins);
		}
		Log.i(TAG, "login answers " + loginCode);
		listener.callback(loginCode, loginCode == 0 ? "login success" : "login failed");
	}

	public String getSid() {
		return mSid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(mLogoutListener);
		mSid = "";
		Log.i(TAG, "logout");
		mLogoutListener.callback(0, "logout success");
	}

	/**
	 * Never charges: it keeps the request and answers -1 with no order. The real SDK opens its
	 * payment screen.
	 */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		lastPayment = info;
		Log.i(TAG, "pay " + info.amount + " for " + info.customInfo + ": unpaid");
		listener.callback(-1, null);
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		userCenterEntered = true;
		listener.callback(0, "user center closed");
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exit dialog answers " + exitChoice);
		listener.callback(exitChoice, "exit");
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}
}
