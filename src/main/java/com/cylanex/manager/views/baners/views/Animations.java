/*
 * Builds the 200 ms enter and exit animations used when ad content switches. Types 0 to 6 are
 * enter kinds and 7 to 13 are exit kinds. ANIMATION_TYPE_ALL cycles through the seven kinds per ad
 * id and direction, using the shared idIndex map, and ANIMATION_TYPE_ALLRANDOM picks one at
 * random. Every result is a fill-after AnimationSet holding one scale, translate or alpha
 * animation, or an empty set for ANIMATION_TYPE_NONE or any unknown type.
 */
package com.cylanex.manager.views.baners.views;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;
import java.util.Random;

public class Animations {
	/**
	 * Maps keys of the form "id_direction" to the index last used by ANIMATION_TYPE_ALL.
	 */
	public static HashMap<String, Integer> idIndex = new HashMap<String, Integer>();
	static Random random = new Random(System.currentTimeMillis());
	public final static int ANIMATION_COUNT = 7;
	public static final int IN_ANIMATION = 1;
	public static final int OUT_ANIMATION = 2;
	public static final int ANIMATION_MIN_IN = 0;
	/**
	 * Exit types start at 7, so DWON_OUT is 7 and DEFUALT_OUT is 13. Exit order differs from enter
	 * order: the default comes first for enter and last for exit.
	 */
	public static final int ANIMATION_MIN_OUT = (ANIMATION_COUNT);
	public static final int ANIMATION_TYPE_ALL = -2;
	public static final int ANIMATION_TYPE_ALLRANDOM = -3;
	public final static int ANIMATION_TYPE_NONE = -1;
	public final static int ANIMATION_TYPE_DEFUALT_IN = 0;
	public final static int ANIMATION_TYPE_DOWN_IN = 1;
	public final static int ANIMATION_TYPE_LEFT_IN = 2;
	public final static int ANIMATION_TYPE_RITGH_IN = 3;
	public final static int ANIMATION_TYPE_UP_IN = 4;
	public final static int ANIMATION_TYPE_SCALE_IN = 5;
	public final static int ANIMATION_TYPE_DISSOLVE_IN = 6;
	
	public final static int ANIMATION_TYPE_DWON_OUT = ANIMATION_MIN_OUT;
	public final static int ANIMATION_TYPE_LEFT_OUT = ANIMATION_MIN_OUT + 1;
	public final static int ANIMATION_TYPE_RITGH_OUT = ANIMATION_MIN_OUT + 2;
	public final static int ANIMATION_TYPE_UP_OUT = ANIMATION_MIN_OUT + 3;
	public final static int ANIMATION_TYPE_SCALE_OUT = ANIMATION_MIN_OUT + 4;
	public final static int ANIMATION_TYPE_DISSOLVE_OUT = ANIMATION_MIN_OUT + 5;
	public final static int ANIMATION_TYPE_DEFUALT_OUT = ANIMATION_MIN_OUT + 6;

	public static Animation getAnimation(int type, Long id, int InOrOut) {
		// Example: ad id 42 with IN_ANIMATION gives the key "42_1"; a null id gives "null_1".
		String key=id+"_"+InOrOut;
		if (type == ANIMATION_TYPE_ALL) {
			if (!idIndex.containsKey(key))
				idIndex.put(key, 0);
			// A new key is stored as 0 and then advanced, so the first enter kind is index 1.
			// Enter calls go DOWN_IN, LEFT_IN, ... DISSOLVE_IN, DEFUALT_IN, then repeat; exit
			// calls go 8 through 13, then 7.
			int index = (idIndex.get(key) + 1) % ANIMATION_COUNT;
			idIndex.put(key, index);
			type =  index+((InOrOut==IN_ANIMATION)? ANIMATION_MIN_IN : ANIMATION_MIN_OUT);
		}else if(type == ANIMATION_TYPE_ALLRANDOM){
			int index = random.nextInt(ANIMATION_COUNT);
			type =  index+((InOrOut==IN_ANIMATION)? ANIMATION_MIN_IN : ANIMATION_MIN_OUT);
		}
		// Passing true makes the children share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		if (type == ANIMATION_TYPE_SCALE_IN) {
			ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_SCALE_OUT) {
			ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_DOWN_IN) {
			// Starts two parent-heights below the view and slides up into place.
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 2f, Animation.RELATIVE_TO_SELF, 0);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_DWON_OUT) {
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 2f);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_UP_OUT) {
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -2f);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_UP_IN) {
			// Starts two parent-heights above and slides down into place.
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -2f, Animation.RELATIVE_TO_SELF, 0);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_LEFT_IN) {
			// Starts two view-widths to the left and slides in.
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0f);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_LEFT_OUT) {
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0);
			set.addAnimation(anim);
		}
		// This second chain covers the six remaining types. The two chains test disjoint values,
		// so at most one animation is ever added.
		if (type == ANIMATION_TYPE_RITGH_IN) {
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0f);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_RITGH_OUT) {
			TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_DISSOLVE_IN) {
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_DISSOLVE_OUT) {
			AlphaAnimation anim = new AlphaAnimation(1, 0);
			set.addAnimation(anim);
		}else if (type == ANIMATION_TYPE_DEFUALT_IN) {
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			set.addAnimation(anim);
		} else if (type == ANIMATION_TYPE_DEFUALT_OUT) {
			AlphaAnimation anim = new AlphaAnimation(1, 0);
			set.addAnimation(anim);
		}
		
		// Keeps the end state after the animation, so an exit animation leaves the view faded,
		// shrunk or off position.
		set.setFillAfter(true);
		
		// The set's duration overrides the duration of each child animation.
		set.setDuration(200);
		return set;

	}
}
