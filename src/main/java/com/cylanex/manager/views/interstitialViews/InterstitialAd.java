/*
 * Shows one advertisement full-screen as a dialog. The constructor picks a content view for the
 * advertisement through InterstitialView.getRightAdvView and wraps it in an anonymous AdView that
 * reports that view as its parent group, then stretches both views to fill the dialog. The static
 * show method builds and shows the dialog on the main thread and reports to the caller's listener.
 * Close clicks and ad clicks both end in dismiss, which the show path forwards to the listener as
 * wasDismissed(1).
 */
package com.cylanex.manager.views.interstitialViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.cylanex.advertiseInterfaces.AdStateListener;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.views.baners.AdView;
import com.cylanex.manager.views.baners.views.AdvView;
import com.cylanex.manager.views.baners.views.Animations;
import com.cylanex.manager.views.customDialog;
import com.cylanex.manager.views.interstitialViews.views.InterstitialView;

public class InterstitialAd extends customDialog implements
		AdView.AdvAdEventListener, AdvView.AdClickListener {
	JAdvertise advertise;
	AdView adView;

	public InterstitialAd(Context context, JAdvertise adv) {
		super(context);
		advertise = adv;
		// advView is final because the anonymous AdView below returns it from getParentGrp.
		final AdvView advView = InterstitialView.getRightAdvView(adv, context);
		advView.setAdClickListener(this);
		adView = new AdView(context) {
			@Override
			public ViewGroup getParentGrp() {
				return advView;
			}

			@Override
			public int mgetMaxHeight() {
				return ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			@Override
			public int getType() {
				return 3;
			}
		};
		adView.advChanged(null, adv);
		setContentView(adView);
		adView.setListener(this);
		// These lines read layout params that a view only has once it is attached, so they must
		// stay after advChanged and setContentView.
		advView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		advView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		adView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		adView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Entry and exit animations come from the advertisement's info and are keyed by its id.
		this.setInAnimation(Animations.getAnimation(
				advertise.getAdv_info().in_animation,
				advertise.getId(), Animations.IN_ANIMATION));
		this.setOutAnimation(Animations.getAnimation(
				advertise.getAdv_info().out_animation,
				advertise.getId(), Animations.OUT_ANIMATION));
	}

	public static void show(final JAdvertise advertise, final Context context,
			final AdStateListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// retry until the runnable is queued on the main thread
		while (!mainHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					// The anonymous subclass hooks dismiss, so any call to dismiss on the shown
					// dialog also tells the listener.
					new InterstitialAd(context, advertise) {
						@Override
						public void dismiss() {
							super.dismiss();
							listener.wasDismissed(1);
						}
					}.show();
					// The server hears of the showing only if building and showing the dialog did
					// not throw, and any such failure is dropped silently.
					VirtualServer.GetServer(context).AdvShowed(advertise);
				} catch (Throwable e) {
				}
				// This sits in its own try block, so isShowing(1) is sent even when the dialog
				// failed to appear.
				try {
					listener.isShowing(1);
				} catch (Throwable e) {
				}
			}
		}))
			;
	}

	@Override
	public void onCloseClicked() {
		dismiss();
	}

	@Override
	public Boolean onBaseSiteClicked() {
		// Opens the AdView's about menu and leaves the dialog open.
		adView.showAboutMenu();
		return true;
	}

	@Override
	public void advertiseClicked(JAdvertise adv) {
		dismiss();
	}

	@Override
	public void onRemoveAdClicked() {
		// Passes the dialog itself to the server's remove request.
		VirtualServer.GetServer(getContext()).RemoveAdvRequest(this);
	}

}
