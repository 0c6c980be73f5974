/*
 * Main Cocos2dx activity for the game. Loading the class loads the native "game" library. onCreate
 * sets up crash and analytics agents, a main-thread Handler, AppInfo, an update check, and the SDK
 * helper bound to the GL view. Lifecycle events, new intents and activity results are forwarded to
 * SDKHelper. The update flow runs through appUpdateCb: a finished check shows a confirm dialog,
 * confirming opens a progress dialog and starts the download, and the download result either
 * applies the update or offers a retry.
 */
package com.velrora.renlong;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.testin.agent.TestinAgent;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.velrora.renlong.sdk.SDKHelper;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("NewApi")
public class renlong extends Cocos2dxActivity {
	static
	{
		// The native library is loaded during class initialization, before any instance is
		// created.
		System.loadLibrary("game");
	}

	private boolean isAppForeground = true;
	private UpdateManager updateMgr;
	private ProgressDialog updateProgressDialog;

	// 切换到主线程
	protected static Handler sMainThreadHandler = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TestinAgent.init(this);
		TestinAgent.setLocalDebug(true);
		MobClickCppHelper.init(this);
		// The static Handler is created only on the first onCreate. A no-argument Handler binds to
		// the calling thread's looper, which here is the UI thread.
		if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler();
        }
		AppInfo.init(this);
		updateMgr = new UpdateManager(this, appUpdateCb);
		updateMgr.checkUpdate();
		
		CustomDialog.init();
		// This must come after super.onCreate, which sets up the Cocos2dx GL view that getInstance
		// returns.
		SDKHelper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
		SDKHelper.initSDK(this);
	}
	
	/**
	 * If no activity has been created yet, the handler is null and the runnable is silently
	 * dropped.
	 */
	public static void runOnMainThread(Runnable r) {
        if (sMainThreadHandler != null)
            sMainThreadHandler.post(r);
    }
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		SDKHelper.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The flag starts true, so the first pause only clears it and skips SDKHelper.onPause.
		// Every later pause forwards to SDKHelper, because nothing in this class sets the flag
		// back to true.
		if (!isAppForeground) {
			SDKHelper.onPause(this);
		}
		if (isAppForeground) {
			isAppForeground = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SDKHelper.onDestroy(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		SDKHelper.onStop(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKHelper.onNewIntent(intent);
	}
	
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		boolean isOnForeground = false;
		if (appProcesses == null)
			return isOnForeground;

		// Returns true only if a running process has this app's package name with foreground
		// importance. A null process list yields false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isOnForeground = true;
				break;
			}
		}
		return isOnForeground;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKHelper.onActivityResult(requestCode, resultCode, data);
	}
	
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
		@Override
		public void downloadProgressChanged(int progress) {
			// Progress values are set directly on the dialog's 0 to 100 scale. Reports are ignored
			// when the dialog was never created or is no longer showing.
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void downloadCompleted(Boolean isForce, Boolean success,
				CharSequence error) {
			if (updateProgressDialog != null
					&& updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}

			// A successful download hands off to updateMgr.update().
			if (success) {
				updateMgr.update();
			} else {
				DialogHelper.Confirm(renlong.this,
						ResourceHelper.getResourceID("string", "dialog_error_title"),
						ResourceHelper.getResourceID("string", "dialog_downfailed_msg"),
						ResourceHelper.getResourceID("string", "dialog_downfailed_btndown"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Retry starts the download again. The progress dialog dismissed
								// above is not reshown, so later progress reports find it not
								// showing and do nothing.
								updateMgr.downloadPackage();
							}
						},
						ResourceHelper.getResourceID("string", "dialog_downfailed_btnnext"),
						null, !isForce);
			}
		}

		@Override
		public void downloadCanceled() {
		}

		@Override
		public void checkUpdateCompleted(final Boolean isForce, final CharSequence updateInfo) {
			// Posting through runOnMainThread builds the dialog on the main thread, whichever
			// thread reports the completed check.
			runOnMainThread(new Runnable() {
                @Override
                public void run() {
					// The message is the first update text, then updateInfo, then the second
					// update text, joined in that order.
					DialogHelper
							.Confirm(
									renlong.this,
									getText(ResourceHelper.getResourceID(
											"string", "dialog_update_title")),
									getText(ResourceHelper.getResourceID(
											"string", "dialog_update_msg")).toString()
											+ updateInfo
											+ getText(
													ResourceHelper
															.getResourceID(
																	"string",
																	"dialog_update_msg2"))
													.toString(),
									getText(ResourceHelper.getResourceID(
											"string", "dialog_update_btnupdate")),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											// Confirming creates a non-cancelable horizontal
											// progress dialog running from 0 to 100. The dialog is
											// shown before downloadPackage so that progress
											// callbacks find it showing.
											updateProgressDialog = new ProgressDialog(
													renlong.this);
											updateProgressDialog
													.setCancelable(false);
											updateProgressDialog
													.setMessage(getText(ResourceHelper
															.getResourceID(
																	"string",
																	"dialog_downloading_msg")));
											updateProgressDialog
													.setIndeterminate(false);
											updateProgressDialog
													.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
											updateProgressDialog.setMax(100);
											updateProgressDialog.setProgress(0);
											updateProgressDialog.show();
											updateMgr.downloadPackage();
										}
									},
									getText(ResourceHelper.getResourceID(
											"string", "dialog_update_btnnext")), null,
									!isForce);
                }
            });
		}
	};
	
}
