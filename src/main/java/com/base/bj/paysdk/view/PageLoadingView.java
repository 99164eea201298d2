/*
 * Loading indicator that stacks two images in a frame, a circle with a loading mark drawn over it,
 * and spins the circle whenever the view is set visible. All three constructors build the children
 * the same way through initViews.
 */
package com.base.bj.paysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PageLoadingView extends FrameLayout
{
	public ImageView circleImage;
	public ImageView loadingImage;
	public Animation rotateAnimation;

	public static final int CIRCLE_IMAGE_RES = com.base.bj.paysdk.R.mipmap.load_circle;

	public static final int LOADING_IMAGE_RES = com.base.bj.paysdk.R.mipmap.loading;

	public PageLoadingView(Context context)
	{
		super(context);
		initViews(context);
	}

	public PageLoadingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public PageLoadingView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// Each call with VISIBLE builds and starts a fresh animation on the circle, replacing any
		// earlier one.
		if (visibility == VISIBLE)
		{
			// Turns from 0 to 359 degrees about the image's own centre (0.5 of its width and
			// height), so the 360 frame, identical to 0, is not shown twice at each restart.
			rotateAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			// One turn per second, repeated without end at constant speed.
			rotateAnimation.setDuration(1000);

			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			circleImage.startAnimation(rotateAnimation);
		}
	}

	public final void initViews(Context context)
	{
		// Both children share one wrap-content params object; FrameLayout places each at its
		// top-left, and the loading image, added last, is drawn on top.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		circleImage = new ImageView(context);
		circleImage.setImageResource(CIRCLE_IMAGE_RES);
		circleImage.setLayoutParams(params);
		loadingImage = new ImageView(context);
		loadingImage.setImageResource(LOADING_IMAGE_RES);
		loadingImage.setLayoutParams(params);
		addView(circleImage);
		addView(loadingImage);
	}
}
