/*
 * A ViewFlipper that chooses a horizontal slide direction from the index it is asked to show.
 * Moving to an equal or higher index slides the new child in from the right and the old one out to
 * the left; moving lower does the reverse. The four horizontal animations are built lazily and
 * cached in fields, and the setters replace those cached instances, which changes what
 * setDisplayedChild applies. Vertical slides are built fresh on each call and are only handed back
 * to callers. While the animation lock is on, the in/out animations already set are left
 * untouched.
 */
package com.cylanex.manager.views.aViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class AviewFliper extends ViewFlipper {

    /**
     * These horizontal animations stay null until first requested or assigned. While null, the
     * matching getter builds the default 300 ms slide.
     */
    private Animation inFromRight;
    private Animation inFromLeft;
    private Animation outtoRight;
    private Animation outtoLeft;

    /**
     * When true, setDisplayedChild skips choosing a direction and keeps whatever in/out animations
     * are currently set.
     */
    private boolean animationlock = false;

    public boolean isAnimationlock() {
        return animationlock;
    }

    public void setAnimationlock(boolean animationlock) {
        this.animationlock = animationlock;
    }

    public AviewFliper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Animation inFromDownAnimation() {
        // TranslateAnimation takes fromX, toX, fromY, toY as fractions of the parent's size. Here
        // Y runs from 1.0 (one parent height below) to 0, so the view rises into place.
        Animation inFromDown = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromDown.setDuration(300);
        inFromDown.setInterpolator(new AccelerateInterpolator());
        return inFromDown;
    }

    /**
     * Returns the cached animation that slides a view in from the left.
     */
    public Animation inFromLeftAnimation() {
        if (inFromLeft == null) {
            // X runs from -1.0 to 0: the view starts one full parent width to the left and ends at
            // its normal position.
            inFromLeft = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            inFromLeft.setDuration(300);
            inFromLeft.setInterpolator(new AccelerateInterpolator());

        }
        return inFromLeft;
    }


    /**
     * Returns the cached animation that slides a view in from the right.
     */
    public Animation inFromRightAnimation() {
        if (inFromRight == null) {
            inFromRight = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            inFromRight.setDuration(300);
            inFromRight.setInterpolator(new AccelerateInterpolator());
        }
        return inFromRight;
    }

    /**
     * A new instance is created on every call, so callers can adjust it without affecting any
     * other caller's animation.
     */
    public Animation inFromUpAnimation() {
        Animation inFromUp = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // This slide lasts 500 ms, while every other slide here runs for 300 ms.
        inFromUp.setDuration(500);
        inFromUp.setInterpolator(new AccelerateInterpolator());

        return inFromUp;
    }

    public Animation outToDownAnimation() {
        Animation outtoDown = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        outtoDown.setDuration(300);
        outtoDown.setInterpolator(new AccelerateInterpolator());

        return outtoDown;
    }

    /**
     * Returns the cached animation that slides a view out to the left.
     */
    public Animation outToLeftAnimation() {
        if (outtoLeft == null) {
            // X runs from 0 to -1.0, carrying the leaving view one parent width off to the left.
            outtoLeft = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            outtoLeft.setDuration(300);
            outtoLeft.setInterpolator(new AccelerateInterpolator());
        }
        return outtoLeft;
    }

    /**
     * Returns the cached animation that slides a view out to the right.
     */
    public Animation outToRightAnimation() {
        if (outtoRight == null) {
            outtoRight = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            outtoRight.setDuration(300);
            outtoRight.setInterpolator(new AccelerateInterpolator());
        }
        return outtoRight;
    }

    public Animation outToUpAnimation() {
        Animation outtoUp = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        outtoUp.setDuration(300);
        outtoUp.setInterpolator(new AccelerateInterpolator());
        return outtoUp;
    }

    @Override
    public void setDisplayedChild(int child) {
        if (!animationlock) {
            // Example: showing child 2 while child 1 is displayed, or re-showing the current
            // index, uses in-from-right with out-to-left. Going from child 3 to child 0 uses
            // in-from-left with out-to-right.
            if (getDisplayedChild() <= child) {
                AviewFliper.this.setInAnimation(inFromRightAnimation());
                AviewFliper.this.setOutAnimation(outToLeftAnimation());

            } else {
                AviewFliper.this
                        .setInAnimation(inFromLeftAnimation());
                AviewFliper.this
                        .setOutAnimation(outToRightAnimation());

            }
        }
        // A negative index is ignored and the displayed child does not change. The animations may
        // still have been swapped by the branch above.
        if (child >= 0)
            super.setDisplayedChild(child);

    }

    @Override
    public void setInAnimation(Animation inanimation) {
        super.setInAnimation(inanimation);

    }

    /**
     * Replaces the cached animation that setDisplayedChild uses. Passing null makes the getter
     * rebuild the default on its next call.
     */
    public void setInFromLeft(Animation inFromLeft) {
        this.inFromLeft = inFromLeft;
    }

    public void setInFromRight(Animation inFromRight) {
        this.inFromRight = inFromRight;
    }

    @Override
    public void setInAnimation(Context context, int resourceID) {
        super.setInAnimation(context, resourceID);

    }

    public AviewFliper(Context context) {
        super(context);
        init();

    }

    public void init() {
    }

    public void setOuttoLeft(Animation outtoLeft) {
        this.outtoLeft = outtoLeft;
    }

    public void setOuttoRight(Animation outtoRight) {
        this.outtoRight = outtoRight;
    }

}
