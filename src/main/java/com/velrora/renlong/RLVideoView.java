/*
 * Makes the view's size come from two static fields, which are shared by every instance.
 */
package com.velrora.renlong;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that takes the size RLVideoActivity stores before playback, so the video fills
 * the screen.
 */
public class RLVideoView extends VideoView {

	public static int width = 0;
	public static int height = 0;

	public RLVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores both measure specs and the video's own aspect ratio. Until the fields are set,
		// the view measures 0 by 0.
		setMeasuredDimension(width, height);
	}
}
