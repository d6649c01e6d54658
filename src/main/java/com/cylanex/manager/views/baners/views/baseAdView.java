/*
 * Rotates banner adverts inside a LinearLayout, alternating between server adverts and locally
 * registered other banners. getAdv schedules fillRunnable on a main-thread handler, immediately
 * the first time and after a delay later on. fill starts a worker thread that waits for a lit
 * display, locks the static fillLock, fetches an advert from the provider or VirtualServer, and
 * posts showNext back to the main thread. showNext either adds the advert's view or cycles to the
 * next other banner, then calls getAdv again directly or through showView, which keeps the
 * rotation going. showus and atleastShowOthers steer the alternation and are read and written from
 * both threads.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylanex.CylanexSys;
import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.listener.AdvertiseProvider;
import com.cylanex.manager.views.baners.AdView;
import com.cylanex.tools.NewRunnable;

import java.util.ArrayList;

public class baseAdView extends LinearLayout {

	/**
	 * Static counter: each instance takes the next value in its initializer for instanceTag, so
	 * the third view created gets "2adsview".
	 */
	public static int counts;
	/**
	 * Delay in milliseconds before retrying after an empty or failed fill.
	 */
	public long defualtWaitTime = 2000;
	/**
	 * Static, so the fills of every instance are serialized on one monitor.
	 */
	public static String fillLock = "";
	String adViewTag = "default";
	AdvertiseProvider adProvider;
	NewRunnable fillRunnable = new NewRunnable() {
		@Override
		public void runn() {
			fill();
		}
	};

	AdvchangedListener advchangedListener;

	/**
	 * The first getAdv call posts the fill at once; later calls wait the given time.
	 */
	boolean firstTime = true;
	View lastView = null;

	/**
	 * Round-robin position in OtherBannersList, kept modulo the list size.
	 */
	int otherBannerIndex = 0;

	/**
	 * When true, the next fill may request a server advert. It is flipped after each showNext
	 * whenever other banners exist.
	 */
	public boolean showus = false;
	/**
	 * Number of fills that must go to other banners before a server advert can be shown again;
	 * each such fill decrements it.
	 */
	public int atleastShowOthers = 0;
	public JAdvertise curentadv;

	/**
	 * View.VISIBLE is 0, so the initial value counts as visible until onWindowVisibilityChanged
	 * reports otherwise.
	 */
	int windowVisibility = 0;

	ArrayList<OtherBanners> OtherBannersList = new ArrayList<baseAdView.OtherBanners>();

	String instanceTag;

	{
		try {
			instanceTag = counts++ + "adsview";
		} catch (Exception e) {
		}
	}

	public boolean BaseSiteClicked() {
		ViewParent parent = getParent();
		if (parent != null && parent instanceof AdView) {
			return ((AdView) parent).BaseSiteClicked();
		}
		return false;
	}

	public void addAdView(View v, int time) {
		OtherBanners banner = new OtherBanners(v, time);
		// contains relies on OtherBanners.equals, which compares views only, so re-adding a view
		// with a new time keeps the first entry's time.
		if (!OtherBannersList.contains(banner)) {
			OtherBannersList.add(banner);
		}
	}

	private void addAdvertiseView(JAdvertise advertise) {
		try {
			// With no advert, every child is removed, the layout is hidden and a retry is
			// scheduled after defualtWaitTime.
			if (advertise == null) {
				int index = 0;
				while (getChildCount() > index) {
					try {
						AdvView child = (AdvView) removeat(index);
						child.removedFromParent();
					} catch (Throwable e) {
						try {
							removeat(index);
						} catch (Throwable t) {
							index++;
						}
					}
				}
				setVisibility(View.GONE);
				getAdv(defualtWaitTime);
				return;
			}

			// If the same advert id is already the first child, no view is rebuilt; the next fill
			// is simply scheduled after getMineTime().
			if (getChildCount() > 0 && getChildAt(0) instanceof AdvView && ((AdvView) getChildAt(0)).advertise.getId() == advertise.getId()) {
				getAdv(advertise.getMineTime());
			} else {
				AdvView advView = AdvView.getRightAdvView(advertise, getContext(), true);
				setVisibility(View.GONE);
				showView(advView, advertise.getMineTime());
			}
		} catch (Throwable t) {
			getAdv(defualtWaitTime);
		}
	}

	private void showView(View v, long time) {
		// When v is not the view already shown, v is added, the onBannerChanged hook is told it
		// was added, and every other child is then removed through removeat.
		if (v == null || v != lastView) {
			addView(v);
			if (v instanceof PictureMessageView) {
				PictureMessageView pictureView = (PictureMessageView) v;
				pictureView.startRunning();
				pictureView.show();
			}

			lastView = v;
			getAdv(time);
			int index = 0;

			try {
				CylanexSys.class.getMethod("onBannerChanged", View.class, boolean.class).invoke(null, v, true);
			} catch (Throwable t) {
				t.printStackTrace();
			}

			// index advances only past v, so removing a child never skips the one that slides into
			// its place.
			while (getChildCount() > index) {
				if (getChildAt(index) != v) {
					View removed = removeat(index);
					if (removed instanceof AdvView) {
						((AdvView) removed).removedFromParent();
					}
				} else {
					index++;
				}
			}
		} else {
			getAdv(time);
		}
	}

	public interface AdvchangedListener {
		public void advChanged(JAdvertise oldAdv, JAdvertise newAdv);
	}

	public void setAdvchangedListener(AdvchangedListener advchangedListener) {
		this.advchangedListener = advchangedListener;
	}

	/**
	 * synchronized only guards creating the thread; the fetch itself runs on the new thread under
	 * fillLock.
	 */
	private synchronized void fill() {
		Thread fillThread = new Thread(new NewRunnable() {
			@Override
			public void runn() {
				try {
					// Polls once a second until isScreenOn reports a display that is not off.
					while (!isScreenOn(getContext())) {
						try {
							Thread.sleep(1000);
						} catch (java.lang.InterruptedException e) {
						}
					}
				} catch (Throwable t) {
				}

				synchronized (fillLock) {
					try {
						// A server advert is requested only while the window is visible, showus is
						// set and no others quota remains; otherwise fetchedAdv stays null and the
						// other-banner path runs.
						final boolean askServer = windowVisibility == VISIBLE && (showus && atleastShowOthers <= 0);
						JAdvertise fetchedAdv = null;
						if (askServer) {
							if (adProvider != null) {
								try {
									fetchedAdv = adProvider.getAnotherAdvertise(JAdvertise.MAIN_TYPE_BANER, adViewTag);
								} catch (Throwable t) {
									t.printStackTrace();
								}
							} else {
								fetchedAdv = VirtualServer.GetServer(getContext()).getAnotherAdv(JAdvertise.MAIN_TYPE_BANER, instanceTag);
								// If the first request returns null and other banners exist, the
								// server is asked once more.
								if (fetchedAdv == null && OtherBannersList.size() > 0) {
									fetchedAdv = VirtualServer.GetServer(getContext()).getAnotherAdv(JAdvertise.MAIN_TYPE_BANER, instanceTag);
								}
							}
						}

						final JAdvertise newAdv = fetchedAdv;
						// lastadv is captured before curentadv is overwritten, so the listener
						// receives the old and new pair.
						final JAdvertise lastadv = curentadv;

						// curentadv changes on the worker thread, before showNext runs on the main
						// thread.
						curentadv = newAdv;

						Runnable showNext = new NewRunnable() {
							private void showClose(boolean show) {
								try {
									// The parent AdView's close button shows for server adverts
									// and hides for other banners. If the parent is not an AdView,
									// the cast fails and the call is ignored.
									AdView adView = (AdView) getParent();
									adView.btnClose.setVisibility(show ? View.VISIBLE : View.GONE);
								} catch (Throwable t) {
								}
							};

							@Override
							public void runn() {
								boolean isadded = false;
								try {
									// These fields are read again on the main thread, so they may
									// differ from the askServer snapshot taken on the worker.
									if (showus && newAdv != null && atleastShowOthers <= 0) {
										addAdvertiseView(newAdv);
										isadded = true;
										// This is a reference comparison: the listener fires only
										// when the current advert object differs from the one
										// before this fill.
										if (advchangedListener != null && lastadv != curentadv) {
											advchangedListener.advChanged(lastadv, newAdv);
										}
										showClose(true);
										if (adProvider != null)
											adProvider.AdWasShown(newAdv);
									} else {
										// Example: with atleastShowOthers at 2, showus true and
										// two other banners, the fills show banner 0, then banner
										// 1, then a server advert, and after that alternate.
										if (atleastShowOthers > 0) {
											atleastShowOthers--;
											showus = false;
										}

										// With no other banners, showus is forced true so the next
										// fill asks the server. isadded stays false, so a retry
										// follows after defualtWaitTime.
										if (OtherBannersList.size() <= 0) {
											showus = true;
										} else {
											final OtherBanners otherBanner = OtherBannersList.get(otherBannerIndex % OtherBannersList.size());
											otherBannerIndex = (otherBannerIndex + 1) % OtherBannersList.size();
											setVisibility(VISIBLE);
											showView(otherBanner.view, otherBanner.time);
											showClose(false);
											isadded = true;

											if (adProvider != null) {
												adProvider.AdWasShown(otherBanner.view);
											}
										}
									}
								} catch (Throwable t) {
								}

								if (!isadded) {
									getAdv(defualtWaitTime);
								}

								// The toggle produces the alternation; with an empty list, showus
								// stays as set above.
								if (OtherBannersList.size() > 0) {
									showus = !showus;
								}
							}
						};
						while (!handler.post(showNext)) {
						}
					} catch (Throwable e) {
						e.printStackTrace();
						showus = !showus;
					}

					// Wakes any thread waiting on fillLock.
					fillLock.notifyAll();
				}
			}
		});
		fillThread.start();
	}

	/**
	 * Bound to the main looper in initial. All UI work and every rescheduled fill go through it,
	 * so it must exist before getAdv runs.
	 */
	private Handler handler;

	public baseAdView(Context context) {
		super(context);
		initial();
	}

	public baseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initial();
	}

	private void initial() {
		try {
			// In a layout editor the throw diverts to the catch, which draws a fixed placeholder
			// instead of starting the fill loop.
			if (isInEditMode()) {
				throw new Exception();
			}
			setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getContext().getResources().getDisplayMetrics()));
			handler = new Handler(getContext().getMainLooper());
			setVisibility(View.GONE);
			getAdv(defualtWaitTime);
		} catch (Exception e) {
			setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getContext().getResources().getDisplayMetrics()));
			setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics()));
			setBackgroundColor(0xFF22ABA6);
			TextView tv = new TextView(getContext());
			tv.setTextSize(20);
			tv.setTextColor(0xFFFFFFFF);
			tv.setText("CylanexSys CylanexSys");
			tv.setGravity(Gravity.CENTER);
			this.addView(tv);
			tv.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getContext().getResources().getDisplayMetrics()));
			tv.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics()));
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	public void getAdv(long time) {

		// Cancelling any pending fillRunnable first keeps at most one scheduled fill per view.
		handler.removeCallbacks(fillRunnable);
		if (firstTime) {
			while (!handler.post(fillRunnable)) {
			}
			firstTime = !firstTime;
		} else {
			while (!handler.postDelayed(fillRunnable, time)) {
			}
		}
	}

	@Override
	public void removeAllViews() {
		// Children go one at a time through removeat so the hook and removedFromParent run for
		// each; notifyAll wakes threads waiting on this view.
		synchronized (this) {
			try {
				while (getChildCount() > 0) {
					View child = removeat(0);
					if (child instanceof AdvView) {
						((AdvView) child).removedFromParent();
					}
				}
			} catch (Throwable t) {
			}
			this.notifyAll();
		}
	}

	/**
	 * The hook is told of the removal, with false, before the child is detached; the removed view
	 * is returned.
	 */
	public View removeat(int index) {
		View v = getChildAt(index);
		try {
			CylanexSys.class.getMethod("onBannerChanged", View.class, boolean.class).invoke(null, v, false);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		removeViewAt(index);
		return v;
	}

	public void runingui(Runnable r) {
		while (!handler.post(r)) {
		}
	}

	public void setAdProvider(AdvertiseProvider adProvider) {
		this.adProvider = adProvider;
	}

	public void setAdViewTag(String adViewTag) {
		this.adViewTag = adViewTag;
	}

	/**
	 * The parent AdView takes the same visibility, so the container hides and shows along with the
	 * banner.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		ViewParent parent = getParent();
		if (parent != null && parent instanceof AdView) {
			((AdView) parent).setVisibility(visibility);
		}
	}

	/**
	 * Also forwards the visibility to a parent baseAdView, if there is one.
	 */
	public void setVisibility(int visibility, AdvView advView) {
		try {
			setVisibility(visibility);
			if (getParent() instanceof baseAdView) {
				((baseAdView) getParent()).setVisibility(visibility);
			}
		} catch (Exception e) {
		}
	}

	public void showed(AdvView advView) {
		VirtualServer.GetServer(getContext()).AdvShowed(advView.advertise);
	}

	/**
	 * A locally supplied banner and how long it stays, in the units passed to getAdv. Equality is
	 * by view only, which addAdView and removeAdView rely on.
	 */
	public class OtherBanners {
		View view;
		long time;

		public OtherBanners(View view, long time) {
			this.view = view;
			this.time = time;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof OtherBanners) {
				return this.view.equals(((OtherBanners) o).view);
			}
			return super.equals(o);
		}
	}

	/**
	 * Returns the first registered view with the given id, or null.
	 */
	public View getViewfromOtherBaners(int id) {
		for (OtherBanners banner : OtherBannersList) {
			if (banner.view.getId() == id)
				return banner.view;
		}
		return null;
	}

	public void removeAdView(View v) {
		// The time is ignored, since equals matches on the view alone.
		OtherBanners banner = new OtherBanners(v, 0);
		OtherBannersList.remove(banner);
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		windowVisibility = visibility;
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * True if any display's state is not STATE_OFF. With no displays it returns false, so the fill
	 * thread keeps waiting.
	 */
	public boolean isScreenOn(Context context) {
		DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
		boolean screenOn = false;
		for (Display display : dm.getDisplays()) {
			if (display.getState() != Display.STATE_OFF) {
				screenOn = true;
			}
		}
		return screenOn;
	}
}
