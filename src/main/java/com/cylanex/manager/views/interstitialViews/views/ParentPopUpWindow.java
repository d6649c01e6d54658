/*
 * Gives a dialog-like API on top of a PopupWindow. Content is added to a lazily created
 * RelativeLayout root, which the constructor installs as the popup's content, and show places the
 * popup full-width at the top-left corner. Tapping the root dismisses the popup. In and out
 * animations can be set, or they default to ANIMATION_TYPE_ALL with id -1L, and onAnimationEnd
 * closes the popup when the stored out animation finishes.
 */
package com.cylanex.manager.views.interstitialViews.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cylanex.manager.views.baners.views.Animations;
import com.cylanex.tools.Log;

@SuppressLint("NewApi")
public abstract class ParentPopUpWindow implements Animation.AnimationListener {
	private WindowManager.LayoutParams floatingWidgetParams;
	Context context;
	RelativeLayout mainview;
	private Animation InAnimation, OutAnimation;

	/**
	 * Built once and cached, and the setter replaces the cached value.
	 */
	public Animation getInanimation() {
		if (InAnimation == null)
			InAnimation = Animations.getAnimation(Animations.ANIMATION_TYPE_ALL, -1L, Animations.IN_ANIMATION);
		return InAnimation;
	}

	public Animation getOutAnimation() {
		// The default out animation gets this class as its listener so that its end closes the
		// popup; setOutAnimation does the same for a supplied animation.
		if (OutAnimation == null) {
			OutAnimation = Animations.getAnimation(Animations.ANIMATION_TYPE_ALL, -1L, Animations.OUT_ANIMATION);
			OutAnimation.setAnimationListener(this);
		}
		return OutAnimation;
	}

	public Context getContext() {
		return context;
	}

	public ViewGroup getmainView() {
		if (mainview == null)
			mainview = new RelativeLayout(getContext());
		return mainview;
	}

	private PopupWindow popupWindow;

	/**
	 * titleTracker is ignored.
	 */
	public ParentPopUpWindow(Context context, String titleTracker) {
		this(context);
	}

	public ParentPopUpWindow(Context context) {
		// init uses getContext, so the context has to be set before it runs.
		this.context = context;
		init();
	}

	private int HEIGHT, WIDTH, statusBarHeight;

	private void init() {
		popupWindow = new PopupWindow(getContext());
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A transparent background lets the outside-touchable setting dismiss the popup when the
		// user taps outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(getmainView());
	}

	public void setContentView(int view) {
		View.inflate(getContext(), view, getmainView());
	}

	public void setContentView(View view) {
		getmainView().addView(view);
	}

	public void setContentView(View view, ViewGroup.LayoutParams lp) {
		getmainView().addView(view, lp);
	}

	public void setInAnimation(Animation inAnimation) {
		InAnimation = inAnimation;
	}

	public void setOutAnimation(Animation animation) {
		OutAnimation = animation;
		OutAnimation.setAnimationListener(this);
	}

	public void show() {
		// Gravity 0 with offsets 0,0 puts the popup at the top-left corner.
		popupWindow.showAtLocation(getmainView(), 0, 0, 0);
		try {
			initparentClick();
		} catch (Exception e) {
			Log.e("animation dialog", "your dialog root view id must be 'dialog_parent'");
		}
	}

	/**
	 * Any click on the root, including empty space around the content, dismisses the popup
	 * directly without playing the out animation.
	 */
	private void initparentClick() {
		try {
			View rootView = getmainView();
			rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} catch (Exception e) {
			newdismis();
			Log.e("animation dialog", "your dialog root view id must be 'dialog_parent'");
		}
	}

	public void dismiss() {
		newdismis();
	}

	public void newdismis() {
		popupWindow.dismiss();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The animation is compared by identity with getOutAnimation, so the end of an
		// in-animation never closes the popup.
		if (animation == getOutAnimation())
			newdismis();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
