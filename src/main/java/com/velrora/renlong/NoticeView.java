/*
 * Shows a notice web page inside a centred, scaled frame with a close button, on top of the
 * Cocos2dx game. onCreate reads the "url" extra, configures the WebView and its link handling, and
 * then calls showView. showView sizes the frame from the screen, places the WebView and the close
 * button in it, and loads the URL last. Releasing a touch on the close button calls
 * OnBackKeyReleased. That method queues the native noticeDialogClose on the GL surface's thread
 * and then finishes the activity.
 */
package com.velrora.renlong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NoticeView extends Activity {

	private int SCR_H = 800;
	private int SCR_W = 480;
	private String mURL = "";
	private Display display;
	public RelativeLayout mView;
	public WebView mWebView;
	public RelativeLayout mLayout;
	public ImageButton mCloseButton;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default display's width and height, in pixels, replace the 480x800 defaults before
		// showView sizes the frame from them.
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final Intent intent = getIntent();
		// The launching intent must carry extras with a "url" string, because getExtras() returns
		// null when no extras were set and this line would then throw.
		mURL = intent.getExtras().getString("url");
		SCR_H = display.getHeight();
		SCR_W = display.getWidth();
		mView = new RelativeLayout(this);
		mWebView = new WebView(this);
		mLayout = new RelativeLayout(this);
		mCloseButton = new ImageButton(this);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAppCacheEnabled(false);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setLightTouchEnabled(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Notice pages stay in the view, any other link opens in the browser
				if(url.startsWith("http://cdn.notice.example")){
					view.loadUrl(url);
				} else {
					OpenBrowser(url);
				}
				return true;
			}
			
			public void OpenBrowser( String url ){
		        // Null or empty URLs are ignored. A failure to start an ACTION_VIEW activity, such
		        // as when no app can handle the link, is caught and dropped.
		        if (url != null && url.length()>0) {
		            try {
		                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		                startActivity(i);
		            }catch(Exception e) {
		            }
		        } 
		    }
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				// Returning true marks each console message as handled, so the page's console
				// output is not logged by default.
				return true;
			}
		});

		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);
		// A transparent background lets the frame's notice_background drawable show around the
		// page.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		setContentView(mView);
		showView();
	}

	private	void showView(){
		// On API levels 11 and 12 the height used for sizing is reduced by 48 pixels.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB ||  Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1){
			SCR_H-= 48;
		}
		// A user agent that lacks "mobile" is taken as a tablet.
		boolean isTablet = !mWebView.getSettings().getUserAgentString().toLowerCase().contains("mobile");
		boolean isPortrait = true;
		final int REF_W = isPortrait ? 598 : 912;
		final int REF_H = isPortrait ? 912 : 598;
		float scale_x = (float) SCR_W / REF_W;
		float scale_y = (float) SCR_H / REF_H;
		// On a phone, the frame's limit is the screen minus a 30-unit border scaled per axis. With
		// the 480x800 defaults this gives 480-24=456 by 800-26=774.
		int MAX_W = SCR_W - (int) (30.f * scale_x);
		int MAX_H = SCR_H - (int) (30.f * scale_y);
		if (isTablet) {
			// On a tablet, the limit is 67% of the screen, but never less than the reference size.
			MAX_W = (int) (SCR_W * 0.67) > REF_W ? (int) (SCR_W * 0.67) : REF_W;
			MAX_H = (int) (SCR_H * 0.67) > REF_H ? (int) (SCR_H * 0.67) : REF_H;
		}
		int WIN_W = 0;
		int WIN_H = 0;
		float scale = 0;
		// Raises scale in 0.01 steps while the scaled reference still fits both limits, which
		// keeps the 598:912 aspect. With limits 456x774, scale stops near 0.76 because 0.77*598
		// exceeds 456, giving a 454x693 frame.
		while ((scale + 0.01f) * REF_W <= MAX_W && (scale + 0.01f) * REF_H <= MAX_H) {
			scale += 0.01f;
			WIN_W = (int) (REF_W * scale);
			WIN_H = (int) (REF_H * scale);
		}
		mLayout.setBackgroundResource(ResourceHelper.getResourceID("drawable", "notice_background"));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WIN_W, WIN_H);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mView.addView(mLayout, layoutParams);

		RelativeLayout.LayoutParams webParams;
		if (!isPortrait) {
			webParams = new RelativeLayout.LayoutParams(WIN_W - (int) (48.f * scale), WIN_H - (int) (112.f * scale));
			webParams.setMargins((int) (24.f * scale), (int) (93.f * scale), (int) (24.f * scale), (int) (19.f * scale));
			mWebView.setPadding((int) (24.f * scale), (int) (93.f * scale), (int) (24.f * scale), (int) (19.f * scale));
		} else {
			// The WebView is inset by 24 units on each side, 93 at the top and 19 at the bottom,
			// all scaled. Its size therefore shrinks by 48 in width and 112 (93+19) in height.
			webParams = new RelativeLayout.LayoutParams(WIN_W - (int) (48.f * scale), WIN_H - (int) (112.f * scale));
			webParams.setMargins((int) (24.f * scale), (int) (93.f * scale), (int) (24.f * scale), (int) (19.f * scale));
			mWebView.setPadding((int) (24.f * scale), (int) (93.f * scale), (int) (24.f * scale), (int) (19.f * scale));
		}
		webParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		webParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.addView(mWebView, webParams);
		
		mCloseButton.setBackgroundColor(Color.TRANSPARENT);
		mCloseButton.setImageResource(ResourceHelper.getResourceID("drawable", "notice_close_btn"));
		mCloseButton.setScaleType(ImageView.ScaleType.FIT_XY);
		mCloseButton.setPadding(0, 0, 0, 0);
		mCloseButton.setId(9876);
		// Each handled action returns true and so consumes the touch. Pressing darkens the button
		// with a translucent black overlay, and moving outside its bounds clears the overlay.
		// Releasing inside the bounds closes the notice, and releasing outside only clears the
		// overlay.
		mCloseButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
            	float x = event.getX();
    			float y = event.getY();
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    return true;
                case MotionEvent.ACTION_UP:
                	if (x < 0 || x > view.getWidth() || y < 0	|| y > view.getHeight()) {
                		((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                	} else {
                		OnBackKeyReleased();
                	}
                    return true;
                case MotionEvent.ACTION_MOVE:
                	if (x < 0 || x > view.getWidth() || y < 0	|| y > view.getHeight()) {
                		((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                	} else {
                		((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                	}
                	return true;
                }
                return false;
            }
        });

		RelativeLayout.LayoutParams closePopBtn;
		if (!isPortrait) {
			closePopBtn = new RelativeLayout.LayoutParams((int) (73.f * scale), (int) (74.f * scale));
			closePopBtn.setMargins(0, (int) (15.f * scale), (int) (13.f * scale), 0);
		} else {
			// The close button is 73x74 reference units, about 55x56 pixels at scale 0.76, pinned
			// to the frame's top-right corner.
			closePopBtn = new RelativeLayout.LayoutParams((int) (73.f * scale), (int) (74.f * scale));
			closePopBtn.setMargins(0, 0, (int) (8.f * scale) / 2, (int) (17.f * scale));
		}
		closePopBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closePopBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mLayout.addView(mCloseButton, closePopBtn);
		// The URL is loaded only after the WebView has been attached with its final size.
		mWebView.loadUrl(mURL);
	}

	public void OnBackKeyReleased() {
		try {
			// queueEvent runs the native close callback on the GL surface's render thread.
			// finish() follows only if queueing did not throw, since any exception skips the rest
			// of the block.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
	            @Override
	            public void run() {
	            	noticeDialogClose();
	            }
	        });
			finish();
		} catch (Exception e) {
		}
	}

	/**
	 * The back key is swallowed, so the close button is how this activity reports the close to
	 * native code.
	 */
	@Override
	public void onBackPressed() {
	}
	private static native void noticeDialogClose();
}
