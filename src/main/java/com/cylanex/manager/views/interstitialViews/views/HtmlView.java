/*
 * Shows an HTML advertisement in a full-size WebView without scrollbars. The page comes either
 * from a URL or from inline markup, both held in the advertisement's explain text. Both the
 * container and the WebView send touches to the InterstitialView listener.
 */
package com.cylanex.manager.views.interstitialViews.views;

import android.content.Context;
import android.util.Base64;
import android.webkit.WebView;

import com.cylanex.manager.services.annotation.JAdvertise;

public class HtmlView extends InterstitialView {
	WebView webView;

	public HtmlView(Context context, JAdvertise adv) {
		super(context, adv);
		init();
	}

	private void init() {
		setOnTouchListener(this);
		addView(webView = new WebView(getContext()));
		webView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		webView.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// advertise.peraper runs on the WebView before any content is loaded.
		advertise.peraper(webView);
		if (advertise.getAdv_info().getAdvtype() == JAdvertise.INTERSTITIAL_TYPE_HTML_URL)
			webView.loadUrl(advertise.getExplain());
		else if (advertise.getAdv_info().getAdvtype() == JAdvertise.INTERSTITIAL_TYPE_HTML_CONTENT) {
			// Inline markup goes in as UTF-8 bytes encoded as Base64, with the charset given in
			// the MIME type. If that throws, the raw string is loaded with no encoding step.
			try {
				webView.getSettings().setDefaultTextEncodingName("utf-8");
				String base64Raw = Base64.encodeToString(
						advertise.getExplain().getBytes("UTF-8"), Base64.NO_WRAP);
				webView.loadData(base64Raw, "text/html; charset=utf-8", "base64");

			} catch (Throwable e) {
				webView.loadData(advertise.getExplain(),
						"text/html; charset=utf-8", "UTF-8");
			}
		}
		// The WebView handles its own touches, so it needs the listener as well as the container.
		webView.setOnTouchListener(this);
	}

	@Override
	public void doJobsAfterRemoveFromParent() {
		super.doJobsAfterRemoveFromParent();

	}
}
