package com.velrora.renlong.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.game.zhijianjianghu.uc.R;
import com.velrora.renlong.renlong;

/**
 * Shows the splash layout, then starts the game activity.
 */
public class SplashScreen extends Activity {  
  private static Handler sHandler = null; 
  
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      getWindow().setFormat(PixelFormat.RGBA_8888);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
      
	  setContentView(R.layout.splashscreen);
	  sHandler = new Handler();
	  // After 900 ms the game activity starts.
	  sHandler.postDelayed(new Runnable() {
	      public void run() {
			  startGame();
	      }      
	  }, 900L);
  }

  @Override
  protected void onDestroy() {
	  // Leaving the splash early (Back) drops the pending start of the game activity.
	  sHandler.removeCallbacksAndMessages(null);
	  super.onDestroy();
  }

  private void startGame() {
	 Intent mainIntent = new Intent(this, renlong.class);
     startActivity(mainIntent);
     // Finishing means Back from the game does not return to the splash.
     finish();
  }
}
