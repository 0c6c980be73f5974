/*
 * Connects the game to the UC game SDK through static methods and shared static state. initSDK
 * stores the Context (cast to Activity in later SDK calls), creates the SDKCallbacks sink and a
 * Handler, configures and starts the SDK, and shows the floating button once init succeeds. Login,
 * logout and pay are posted to that Handler and report their SDK results to sCallbacks, so initSDK
 * must run first or these requests are silently dropped. The account getters read the fields of
 * sCallbacks and turn null into an empty string.
 */
package com.velrora.renlong.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.velrora.renlong.Language;
import com.velrora.renlong.renlong;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class SDKHelper{
	
	/**
	 * Replaced with a fresh instance on each non-null initSDK call, so account values stored in an
	 * earlier instance are no longer visible through the getters.
	 */
	static protected SDKCallbacks sCallbacks = null;
	static protected Context sContext = null;
	static protected String TAG = "SDKHelper";
	
	/**
	 * Created once, by the no-argument constructor, so it posts to the looper of whichever thread
	 * first calls initSDK.
	 */
	static protected Handler sMainThreadHandler = null;
	static protected GLSurfaceView sGLSurfaceView = null;
	
    public static int gameId = 569336;  //正式环境gameId
    
	/**
	 * Queues the task on the GL renderer thread when a surface view was set; otherwise it runs the
	 * task at once on the calling thread.
	 */
	public static void runOnGLThread(Runnable r) {
		if (sGLSurfaceView != null) {
			sGLSurfaceView.queueEvent(r);
		} else {
			Log.i("TencentAPIHelper", "runOnGLThread sGLSurfaceView is null");
			r.run();
		}
	}

	public static void runOnMainThread(Runnable r) {
		if (sMainThreadHandler != null) {
			// Every task waits 300 ms before running; with no Handler yet, the task is discarded
			// without running.
			sMainThreadHandler.postDelayed(r, 300);
		}
	}
	
	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}
	
	/**
	 * A null context returns before any state is set, so sContext, sCallbacks and the Handler stay
	 * as they were.
	 */
	public static void initSDK(Context context) {

		if (context == null) {
			return;
		}

		sContext = context;
		sCallbacks = new SDKCallbacks();
		if (sMainThreadHandler == null) {
			sMainThreadHandler = new Handler();
		}
		Log.i(TAG, "sdk__init()");
        GameParamInfo gpi = new GameParamInfo();
        gpi.setGameId(gameId);       // 此处需要您传入您自己从开放平台申请的gameId
        gpi.setFeatureSwitch(new FeatureSwitch(true, false));// 开启/关闭SDK某些特定的功能
        UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
        UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
        try {
			// The status code and message are ignored, so every logout notification triggers
			// loginOutFinish on the GL thread.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>(){
				public void callback(int statuscode, String msg){
					runOnGLThread(new Runnable() {
	                    @Override
	                    public void run() {
							sCallbacks.loginOutFinish();
	                	}
	                });
				}
			});
		} catch (UCCallbackListenerNullException exception) {
		}
        try {
        UCGameSDK.defaultSDK().initSDK(((Activity)sContext), UCLogLevel.ERROR, false,
                gpi, new UCCallbackListener<String>() {
                    @Override
                    public void callback(int code, String msg) {
                        // Only code 0 goes on to create the floating button; -100 is just logged
                        // and any other code is ignored.
                        switch (code) {
                        case 0: // init success
                        	ucSdkFloatButton();
                            break;
                        case -100: // init failed
                        	Log.i(TAG, "initFaile");
                            break;
                        default:
                            break;
                        }
                    }
                });
        }  catch (UCCallbackListenerNullException exception) {
		}
	}
	
	
	
	public static void ucSdkFloatButton() {
		// A listener or creation exception from either call is swallowed, leaving no button and no
		// report.
		try {
		UCGameSDK.defaultSDK().createFloatButton(((Activity)sContext), new UCCallbackListener<String>() {
			public void callback(int statuscode, String data) {
				Log.d("SelectServerActivity`floatButton Callback",
						"statusCode == " + statuscode + "  data == " + data);
			}
		});
		UCGameSDK.defaultSDK().showFloatButton(((Activity)sContext), 100, 50, true);
		}catch (UCCallbackListenerNullException e) {
		} catch (UCFloatButtonCreateException e) {
		}
	}
	

	public static void login() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
						// On success the first argument is empty, the name is the localized
						// default username and the SDK sid serves as the session token that
						// session() later returns.
						if (code == 0) {
			            	String sid = UCGameSDK.defaultSDK().getSid();
							sCallbacks.loginFinish(true, "", Language.getLocalizedString("defaultusername"), sid);
						} else if (code == -600) {
							// login UI closed: only report failure when no session exists yet
							if (!isLogined()) {
								sCallbacks.loginFinish(false, "", "", "");
							}
						} else {
							sCallbacks.loginFinish(false, "", "", "");
						}
					}
				};
		        try {
					UCGameSDK.defaultSDK().login(((Activity)sContext), loginCallbackListener);
					} catch (UCCallbackListenerNullException e1) {
				}
			}
		});
	}
	
	public static void logout() {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().logout();
				} catch (UCCallbackListenerNullException e1) {
				}
			}
		});
	}
	
	public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	}


	/**
	 * Only dealSeq, userName, userId and price reach the SDK, with dealSeq carried as the custom
	 * info field and the server id fixed at 0.
	 */
	public static void pay(final String dealSeq, final String productID, final String productName, final String productType, final String userName, final String userId, final float price) {
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
                UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
                    public void callback(int statuscode, OrderInfo orderInfo) {
                        // Called for every pay result, whatever the status code or order info.
                        sCallbacks.payFinish();
                    }
                };
                PaymentInfo pInfo = new PaymentInfo();
                pInfo.setCustomInfo(dealSeq);// 透传字段
                pInfo.setServerId(0);
                pInfo.setRoleId(userId);
                pInfo.setRoleName(userName);
                pInfo.setAmount(price);
                try {
					UCGameSDK.defaultSDK().pay(sContext, pInfo, payResultListener);
				} catch (UCCallbackListenerNullException e) {
				}
			}
		});
	}
	
	public static String nickName() {
		return sCallbacks.mAccountName == null ? "" : sCallbacks.mAccountName;
	}

	public static String userId() {
		return sCallbacks.mAccountID == null ? "" : sCallbacks.mAccountID;
	}

	public static String session() {
		return sCallbacks.mToken == null ? "" : sCallbacks.mToken;
	}
	
	/**
	 * True only when the stored token is non-empty, since session() maps null to an empty string.
	 */
	public static boolean isLogined() {
		String session = session();
		
		if (session != null && session.length() > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDestroy(Context context) {
        
	}
	
	public static void onStop(final renlong activity){
		
	}
	
	/**
	 * Returns true at once, before the user answers the SDK exit dialog; the process ends later,
	 * asynchronously, only when the callback receives -702, and -703 does nothing.
	 */
	public static boolean onExit() {
        UCGameSDK.defaultSDK().exitSDK((Activity)(sContext), new UCCallbackListener<String>() {
            public void callback(final int statuscode, String data) {
                if (-703 == statuscode) {
                } else if (-702 == statuscode) {
                	// user confirmed leaving the game
                	Cocos2dxHelper.terminateProcess();
                }
            }
        });
        return true;
	}

	public static void onNewIntent(final Intent intent) {
    }
	
	
	public static void openUserCenter() {
		try {
			// Any exception here, including a failed Activity cast, is caught and only its stack
			// trace is printed.
			UCGameSDK.defaultSDK().enterUserCenter(((Activity) sContext), new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String data) {
				}
			});
		} catch (Exception e2) {
		e2.printStackTrace();
		}
	}
	
	/**
	 * @param zoneName 游戏服名称
	 * @param roleId 玩家游戏角色id
	 * @param roleName 玩家游戏角色名称
	 * @param roleLevel 玩家游戏角色等级
	 * @param zoneId 这里为serverId
	 * */
	public static void submitPlayerInfo(String zoneName, String roleId, String roleName, String roleLevel, int zoneId) {
		// Builds a JSON object with the role id, name, level, zone id and zone name and submits it
		// under the loginGameRole key; any exception from building or submitting is swallowed.
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", zoneId);
			jsonExData.put("zoneName", zoneName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
		}
	}
}
