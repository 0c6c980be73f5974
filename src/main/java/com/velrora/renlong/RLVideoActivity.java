/*
 * Plays the bundled "startshow" video full screen and gives a skip button. Finishing the video,
 * pressing skip, or lacking the raw resource each call the native playRLVideoComplete(0) and then
 * finish the activity. Playback is suspended in onPause and resumed in onResume, and the back key
 * is ignored.
 */
package com.velrora.renlong;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class RLVideoActivity extends Activity implements OnCompletionListener, OnClickListener{
	
	private RLVideoView mVideoView;
	private Button mSkipBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceHelper.getResourceID("layout", "video_layout"));
		
		mVideoView = (RLVideoView) findViewById(ResourceHelper.getResourceID("id", "surface_view"));
		mSkipBtn = (Button) findViewById(ResourceHelper.getResourceID("id", "skip_btn"));
		mVideoView.setZOrderOnTop(true);
		mVideoView.setOnCompletionListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
	    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    // The screen's pixel size is stored in static fields of RLVideoView before playback
	    // starts.
	    RLVideoView.width = dm.widthPixels;
	    RLVideoView.height = dm.heightPixels;
		
	    mSkipBtn.setOnClickListener(this);
	    
	    int resID = ResourceHelper.getResourceID("raw", "startshow");
	    // getResourceID returns -1 when the resource cannot be found. In that case playback is
	    // skipped and completion is reported at once.
	    if(resID >= 0) {
	    	mVideoView.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + resID));
			mVideoView.start();
	    } else {
	    	playRLVideoComplete(0);
	    	this.finish();
	    }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		System.out.println("Video complete.");
		playRLVideoComplete(0);
		this.finish();
	}
	
	 @Override 
     public void onResume() {
             super.onResume(); 
             mVideoView.resume();
     }
     @Override 
     public void onPause() {
             super.onPause(); 
             mVideoView.suspend();
     }
     
     @Override
     public void onBackPressed() {
             //禁止back键
     }

	@Override
	public void onClick(View v) {
		System.out.println("Skip on click.");
		playRLVideoComplete(0);
		this.finish();
	}
	
	/**
	 * The same completion call with type 0 is used on all three exit paths.
	 */
	private static native void playRLVideoComplete(int type);

}
