/*
 * A ViewFlipper that picks its slide animations from the direction of each child change. Moving to
 * an equal or higher index slides the new child in from the right and the old one out to the left;
 * a lower index does the reverse. The four horizontal animations are built lazily once, cached,
 * and replaceable through setters, while the vertical ones are built fresh on every call. While
 * animationlock is set, setDisplayedChild keeps whatever animations were set before.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class fflipper extends ViewFlipper {
	private Animation inFromLeft, inFromRight, outtoLeft, outtoRight;
	private boolean animationlock = false;

	public fflipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public fflipper(Context context) {
		super(context);
		init();
	}

	public void init() {
	}

	public Animation inFromDownAnimation() {

		// Every delta is relative to the parent's size. fromY of +1.0 starts the child one full
		// parent height below and brings it into place over 300 ms.
		Animation inFromDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, // xEnd
		Animation.RELATIVE_TO_PARENT, +1.0f, // fromYDelta
		Animation.RELATIVE_TO_PARENT, 0.0f); // toYDelta
		inFromDown.setDuration(300);
		inFromDown.setInterpolator(new AccelerateInterpolator());
		return inFromDown;
	}

	public Animation inFromLeftAnimation() {
		// Built only on the first call; later calls return the same instance, so any change to it
		// applies everywhere it is used.
		if (inFromLeft == null) {
			inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, +0.0f, // xEnd
			Animation.RELATIVE_TO_PARENT, 0.0f, // fromYDelta
			Animation.RELATIVE_TO_PARENT, 0.0f); // toYDelta
			inFromLeft.setDuration(300);
			inFromLeft.setInterpolator(new AccelerateInterpolator());
		}
		return inFromLeft;
	}

	public Animation inFromRightAnimation() {
		if (inFromRight == null) {
			inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, // xEnd
			Animation.RELATIVE_TO_PARENT, 0.0f, // fromYDelta
			Animation.RELATIVE_TO_PARENT, 0.0f); // toYDelta
			inFromRight.setDuration(300);
			inFromRight.setInterpolator(new AccelerateInterpolator());
		}
		return inFromRight;
	}

	public Animation inFromUpAnimation() {

		// Starts one parent height above and takes 500 ms, longer than the 300 ms used by the
		// others.
		Animation inFromUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, // xEnd
		Animation.RELATIVE_TO_PARENT, -1.0f, // fromYDelta
		Animation.RELATIVE_TO_PARENT, 0.0f); // toYDelta
		inFromUp.setDuration(500);
		inFromUp.setInterpolator(new AccelerateInterpolator());
		return inFromUp;
	}

	public boolean isAnimationlock() {
		return animationlock;
	}

	public Animation outToDownAnimation() {

		// Moves the outgoing child from its place down by one parent height.
		Animation outToDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0f, // xEnd
		Animation.RELATIVE_TO_PARENT, 0, // fromYDelta
		Animation.RELATIVE_TO_PARENT, +1f); // toYDelta
		outToDown.setDuration(300);
		outToDown.setInterpolator(new AccelerateInterpolator());
		return outToDown;
	}

	public Animation outToLeftAnimation() {
		if (outtoLeft == null) {
			// Moves the outgoing child left by one full parent width.
			outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, // xEnd
			Animation.RELATIVE_TO_PARENT, 0.0f, // fromYDelta
			Animation.RELATIVE_TO_PARENT, 0.0f); // toYDelta
			outtoLeft.setDuration(300);
			outtoLeft.setInterpolator(new AccelerateInterpolator());
		}
		return outtoLeft;
	}

	public Animation outToRightAnimation() {
		if (outtoRight == null) {
			outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, // xEnd
			Animation.RELATIVE_TO_PARENT, 0.0f, // fromYDelta
			Animation.RELATIVE_TO_PARENT, 0.0f); // toYDelta
			outtoRight.setDuration(300);
			outtoRight.setInterpolator(new AccelerateInterpolator());
		}
		return outtoRight;
	}

	public Animation outToUpAnimation() {

		Animation outToUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0f, // xEnd
		Animation.RELATIVE_TO_PARENT, 0, // fromYDelta
		Animation.RELATIVE_TO_PARENT, -1f); // toYDelta
		outToUp.setDuration(300);
		outToUp.setInterpolator(new AccelerateInterpolator());
		return outToUp;
	}

	/**
	 * When true, setDisplayedChild stops choosing animations and keeps those set by the caller.
	 */
	public void setAnimationlock(boolean animationlock) {
		this.animationlock = animationlock;
	}

	@Override
	public void setDisplayedChild(int whichChild) {

		// Direction comes from the current index. With child 1 shown, asking for 3 slides in from
		// the right and out to the left, while asking for 0 slides in from the left and out to the
		// right. An equal index uses the forward pair.
		if (!animationlock) {
			if (getDisplayedChild() <= whichChild) {
				setInAnimation(inFromRightAnimation());
				setOutAnimation(outToLeftAnimation());
			} else {
				setInAnimation(inFromLeftAnimation());
				setOutAnimation(outToRightAnimation());
			}
		}
		// A negative index skips the switch, though the animations above are still set.
		if (whichChild >= 0) {
			super.setDisplayedChild(whichChild);
		}
	}

	@Override
	public void setInAnimation(Animation inAnimation) {
		super.setInAnimation(inAnimation);
	}

	@Override
	public void setInAnimation(Context context, int resourceID) {
		super.setInAnimation(context, resourceID);
	}

	/**
	 * Replaces a cached animation. Passing null makes the matching getter rebuild its default on
	 * the next call.
	 */
	public void setInFromLeft(Animation inFromLeft) {
		this.inFromLeft = inFromLeft;
	}

	public void setInFromRight(Animation inFromRight) {
		this.inFromRight = inFromRight;
	}

	public void setOuttoLeft(Animation outtoLeft) {
		this.outtoLeft = outtoLeft;
	}

	public void setOuttoRight(Animation outtoRight) {
		this.outtoRight = outtoRight;
	}
}
