/*
 * WebView subclass whose onTouchEvent returns true without calling super, so it consumes every
 * touch and skips the WebView's own touch handling; all three constructors call an init that is
 * empty.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class AwebView extends WebView {
	Paint p=new Paint();
	public AwebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AwebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AwebView(Context context) {
		super(context);
		init();
	}

	public void init() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
