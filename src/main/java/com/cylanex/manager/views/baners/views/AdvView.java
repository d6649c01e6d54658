/*
 * Base class for advertisement views: a LinearLayout that holds one JAdvertise, chooses the
 * concrete subclass from the ad type and reports clicks. The constructor sets up the label paint
 * and the background. dispatchDraw overlays a base-site label on top of the children. onTouch
 * turns a short, nearly still touch into either a base-site click, when it lands inside that
 * label, or an ad click. show and hide change this view's visibility and tell a baseAdView parent.
 * startRunning posts a runnable on the main-looper handler that calls update and reposts itself
 * every getadvtexttime milliseconds while the view still has a parent.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.tools.NewRunnable;
import com.cylanex.tools.Statics;

import java.util.Calendar;

public abstract class AdvView extends LinearLayout implements View.OnTouchListener {
	/**
	 * labelBounds measures basesite plus two "×" marks and is computed only once, so the label box
	 * keeps the width of the first basesite drawn.
	 */
	Rect labelBounds;
	Rect markBounds;
	RectF labelBox;
	int labelPadding = 1;
	Paint labelPaint = new Paint();

	String basesite = "";
	private boolean drawbaseSite = false;
	boolean isfrombanner = true;

	/**
	 * Position recorded at ACTION_DOWN; the -1000 start value is far outside any view.
	 */
	float lastx = -1000;
	float lasty = -1000;

	private long startClickTime;
	/**
	 * An ACTION_UP counts as a click only if it comes within 500 ms of the down and the finger
	 * moved under 100 px on each axis.
	 */
	private static final int MAX_CLICK_DURATION = 500;
	private static final int MAX_FINGER_MOVEMENT = 100;

	private void clicked() {
		advClicked();
	}
	
	/**
	 * Example: at a display density of 2.0, 10 dip becomes 20 px.
	 */
	public static float dipToPixels(Context context, float dipValue) {
	    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}
	/**
	 * Returns the value unchanged, because TextView.setTextSize(float) already treats its argument
	 * as sp.
	 */
	public static float spToPixels(Context context, float spValue) {
		return spValue;
	}

	

	/**
	 * Ad type 2 or 5 gives a WebAdvView, type 1 gives a PictureMessageView, and any other type
	 * gives an emptyAdvview.
	 */
	public static AdvView getRightAdvView(JAdvertise advertise, Context context, boolean isfrombanner) {
		if (advertise.getAdv_info().getAdvtype() == 2 || advertise.getAdv_info().getAdvtype() == 5)
			return new WebAdvView(context, advertise, isfrombanner);
		if (advertise.getAdv_info().getAdvtype() == 1)
			return new PictureMessageView(context, advertise, isfrombanner);
		else
			return new emptyAdvview(context, advertise, isfrombanner);
	}

	public JAdvertise advertise;
	Handler handler;

	/**
	 * Sets this view's visibility first, then forwards it to a baseAdView parent together with
	 * this view; any exception is swallowed.
	 */
	private void setparentVisiblity(int visibility) {
		try {
			setVisibility(visibility);
			ViewParent parent = getParent();
			if (parent instanceof baseAdView)
				((baseAdView) parent).setVisibility(visibility, this);
		} catch (Exception e) {
		}

	}
	/**
	 * Runs the subclass cleanup and swallows its exceptions.
	 */
	public void removedFromParent(){
		try {
			doJobsAfterRemoveFromParent();
		} catch (Exception e) {
		}
	}
	public abstract void doJobsAfterRemoveFromParent();

	public void show() {
		setparentVisiblity(VISIBLE);
		ViewParent parent = getParent();
		if(parent instanceof baseAdView){
			((baseAdView) parent).showed(this);
		}
	}

	public void hide() {
		setparentVisiblity(GONE);
	}

	public long lastclick = 0;
	public String ADV_CLICK_LOCK = "";
	/**
	 * Reports to VirtualServer only if more than 1 s has passed since the last call, or if the
	 * clock went backwards. lastclick is updated on every call, even a suppressed one. Example:
	 * taps at 0, 600 and 1200 ms report only the first. The listener is notified on every call.
	 */
	public void advClicked() {
		synchronized (ADV_CLICK_LOCK) {
			try {
				if (System.currentTimeMillis() - lastclick > (1 * 1000L) || System.currentTimeMillis() - lastclick < 0) {
					VirtualServer.GetServer(getContext()).AdvClicked(advertise, true, null);
				}
				lastclick = System.currentTimeMillis();
			} catch (Throwable e) {

			}
			ADV_CLICK_LOCK.notifyAll();
		}
		try {
			if (adClickListener != null)
				adClickListener.advertiseClicked(advertise);
		} catch (Exception e) {
		}
	}

	AdClickListener adClickListener;

	public void setAdClickListener(AdClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	/**
	 * The handler is bound to the main looper, so runingui and the repeating runnable always run
	 * on the UI thread.
	 */
	public AdvView(Context context, JAdvertise advertise) {
		super(context);
		this.advertise = advertise;
		if (handler == null)
			handler = new Handler(context.getMainLooper());

		int size = (int) dipToPixels(getContext(), 10);
		labelPaint.setTextSize(size);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(Color.WHITE);
		labelPadding = (int) dipToPixels(getContext(), 4);
		// A nonzero background color wins; otherwise Statics.getbg supplies a drawable chosen by
		// ad type, and a null result keeps the default background.
		if (advertise.getBgColor(0) != 0)
			setBackgroundColor(advertise.getBgColor(-1));
		else
			try {
				Drawable bg = Statics.getbg(getContext(), advertise.getType());
				if (bg != null) {
					setBackground(bg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		setGravity(Gravity.CENTER);
		// The label is drawn only when basesite is neither null nor empty.
		drawbaseSite = (advertise.getAdv_info().basesite != null) && (!advertise.getAdv_info().basesite.equals(""));
	}

	public void update() {
	}

	/**
	 * Retries the post until Handler.post returns true; with a null handler it does nothing.
	 */
	public void runingui(Runnable runnable) {
		if (handler != null) {
			while (!handler.post(runnable)) {
			}
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Drawing after super puts the label on top of the child views.
		super.dispatchDraw(canvas);
		if (drawbaseSite)
			try {
				// base site label: dark outline, white text, and a close mark at the top right
				basesite = advertise.getAdv_info().basesite;
				labelPaint.setColor(0x66000000);
				int top = getHeight() - getPaddingBottom() - labelPadding;
				int left = getPaddingLeft() + labelPadding;
				if (markBounds == null) {
					markBounds = new Rect();
					labelPaint.getTextBounds("×", 0, 1, markBounds);
				}

				if (labelBounds == null) {
					labelBounds = new Rect();
					labelPaint.getTextBounds(basesite + "××", 0, basesite.length() + 2, labelBounds);
				}
				// The box runs from the left padding to the label width plus a 3 px margin, with
				// its bottom at the bottom padding edge.
				labelBox = new RectF(getPaddingLeft(), top - labelBounds.height() - 3, labelBounds.width() + left + 3, this.getHeight() - getPaddingBottom());
				canvas.drawRoundRect(labelBox, labelPadding, labelPadding, labelPaint);
				labelPaint.setColor(0x66000000);
				// The eight translucent-black copies surround the centre position (left+2, top-2)
				// by one pixel, giving the white text drawn next a dark outline.
				canvas.drawText(basesite, left + 1, top - 1, labelPaint);
				canvas.drawText(basesite, left + 1, top - 2, labelPaint);
				canvas.drawText(basesite, left + 1, top - 3, labelPaint);
				canvas.drawText(basesite, left + 2, top - 1, labelPaint);
				canvas.drawText(basesite, left + 2, top - 3, labelPaint);
				canvas.drawText(basesite, left + 3, top - 2, labelPaint);
				canvas.drawText(basesite, left + 3, top - 3, labelPaint);
				canvas.drawText(basesite, left + 3, top - 1, labelPaint);
				labelPaint.setColor(Color.WHITE);
				canvas.drawText(basesite, left + 2, top - 2, labelPaint);
				if (markBounds != null && labelBox != null)
					canvas.drawText("×", labelBox.right - markBounds.width() * 1.5f, labelBox.top + markBounds.height() * 1.5f, labelPaint);
			} catch (Throwable e) {
			}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				startClickTime = Calendar.getInstance().getTimeInMillis();
				lastx = event.getX();
				lasty = event.getY();
				break;
			}
			case MotionEvent.ACTION_UP:
				long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
				// The first test is the tap rule (duration and movement); the second requires the
				// release to be inside the view's bounds.
				if (Math.abs(event.getX() - lastx) < MAX_FINGER_MOVEMENT && Math.abs(event.getY() - lasty) < MAX_FINGER_MOVEMENT && clickDuration < MAX_CLICK_DURATION)
					if (event.getX() > -1 && event.getX() < getWidth() && event.getY() > -1 && event.getY() < getHeight()) {
						int top = getHeight() - getPaddingBottom() - labelPadding;
						int left = getPaddingLeft() + labelPadding;
						Rect textBounds = new Rect();
						labelPaint.getTextBounds(basesite, 0, basesite.length(), textBounds);
						// The hit area is the basesite text rectangle measured from the left edge.
						// basesite stays empty until the first dispatchDraw, and drawbaseSite
						// guards this test.
						if (drawbaseSite && event.getX() > 0 && event.getX() < (left + textBounds.width()) && event.getY() > top - (textBounds.height()) && event.getY() < this.getHeight()) {
							ViewParent parent = getParent();
							// A baseAdView parent handles the base-site click, and its result is
							// returned as the touch result; without one, VirtualServer opens the
							// base site.
							if (parent != null && parent instanceof baseAdView)
								return ((baseAdView) parent).BaseSiteClicked();
							VirtualServer.GetServer(getContext()).OpenBaseSite(advertise);
						} else {
							clicked();
						}

					}
				break;
			}
			// When can_view_click is 1, the touch is not consumed and continues to other handlers;
			// any other value consumes it. Exceptions also return false.
			return advertise.getAdv_info().can_view_click == 1 ? false : true;
		} catch (Throwable e) {
			return false;
		}
	}

	public long getadvtexttime() {
		try {
			return advertise.getTextTime();
		} catch (Exception e) {
			// A default of 3000 ms is used when the ad's text time cannot be read.
			return 3000;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof AdvView)
			return advertise.equals(((AdvView) o).advertise);
		return false;

	}

	public class runnable extends NewRunnable {
		boolean runn = true;

		@Override
		public void runn() {
			synchronized (AdvView.this) {
				try {
					try {
						AdvView.this.update();
					} catch (Exception e) {
					}
					if (getParent() != null) {
						while (!handler.postDelayed(this, getadvtexttime())) {
						}
					} 
				} catch (Throwable e) {
				}
				AdvView.this.notifyAll();
			}
		}
	}

	runnable curentrunnable;

	/**
	 * Does nothing when the view is detached. Each call starts another independent repost chain.
	 */
	public void startRunning() {
		if (getParent() == null)
			return;
		synchronized (this) {
			try {
				curentrunnable = new runnable();
				while (!handler.postDelayed(curentrunnable, getadvtexttime())) {
				}
			} catch (Throwable e) {
			}
			this.notifyAll();
		}
	}

	public static interface AdClickListener {
		public void advertiseClicked(JAdvertise advertise);
	}
}
