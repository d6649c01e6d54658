/*
 * Shows an advert inside a WebView, built on the main thread through runingui, and reveals it only
 * once a page has fully loaded without error. The nested client keeps load-state flags:
 * onPageFinished schedules showRunnable one second later, and a navigation after the first finish
 * marks a redirect so that pending show is skipped. load chooses between a URL and inline HTML
 * according to the advert's type.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;
import android.util.Base64;
import android.util.TypedValue;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.tools.NewRunnable;

@SuppressWarnings("deprecation")
public class WebAdvView extends AdvView {
	public class wclient extends WebViewClient {
		boolean haveError = false;
		boolean isfineshed = false;
		boolean isredirect = false;
		boolean wasshow = false;

		@Override
		public void onPageFinished(WebView view, String url) {
			isfineshed = true;
			super.onPageFinished(view, url);
			handler.removeCallbacks(showRunnable);
			if (isredirect) {
				isredirect = false;
			}
			// The getProgress() == 100 check skips intermediate finish callbacks, and any error
			// recorded by onReceivedError blocks the show.
			if (view.getProgress() == 100 && !haveError) {
				while (!handler.postDelayed(showRunnable, 1000)) {
				}
			}
		}

		/**
		 * Because wasshow is checked under the client's monitor, show() runs at most once per
		 * client even if several finishes schedule this runnable. notifyAll wakes any thread
		 * waiting on the client.
		 */
		Runnable showRunnable = new NewRunnable() {
			@Override
			public void runn() {
				if (!isredirect && !haveError) {
					synchronized (wclient.this) {
						try {
							if (!wasshow) {
								wasshow = true;
								show();
							}
						} catch (Throwable t) {
						}
						wclient.this.notifyAll();
					}
				}
			}
		};

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			haveError = true;
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only links followed after a completed load count as redirects. A still-pending
			// showRunnable then skips show, and the next onPageFinished clears the flag and
			// schedules it again.
			if (isfineshed) {
				isredirect = true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	private AwebView webView;

	wclient webClient = new wclient();

	public WebAdvView(Context context, JAdvertise advertise, boolean isfrombanner) {
		super(context, advertise);
		runingui(new NewRunnable() {
			@Override
			public void runn() {
				webView = new AwebView(getContext());
				WebAdvView.this.addView(webView);

				webView.setClickable(false);
				webView.setFocusable(false);
				webView.setWebViewClient(webClient);
				webView.setPadding(0, 0, 0, 0);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setOnTouchListener(WebAdvView.this);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				// The params come from the addView call above. Width is fixed at 360dp converted
				// with the display density, for example 720 px at density 2. Height is set to 50dp
				// only when built for a banner.
				LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
				webParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, getContext().getResources()
						.getDisplayMetrics());
				if (isfrombanner) {
					webParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext()
							.getResources().getDisplayMetrics());
				}
				webParams.setMargins(0, 0, 0, 0);
				load();

			}
		});
	}

	@Override
	public void doJobsAfterRemoveFromParent() {
		// The null check covers a view removed before the main-thread constructor task has created
		// the WebView.
		if (webView != null)
			webView.destroy();
	}

	public void load() {
		try {
			// Type 2 treats getExplain() as a URL and type 5 as HTML markup. Any other type loads
			// nothing, and exceptions are swallowed, leaving the view blank.
			if (advertise.getAdv_info().getAdvtype() == 2) {
				webView.loadUrl(advertise.getExplain());
			} else if (advertise.getAdv_info().getAdvtype() == 5) {
				try {
					webView.getSettings().setDefaultTextEncodingName("utf-8");
					// Base64-encoding the UTF-8 bytes keeps characters such as '#' and '%' from
					// being read as URL syntax. If encoding throws, the raw string is passed
					// instead.
					String data = Base64.encodeToString(advertise.getExplain().getBytes("UTF-8"), Base64.NO_WRAP);
					webView.loadData(data, "text/html; charset=utf-8", "base64");
				} catch (Throwable t) {
					webView.loadData(advertise.getExplain(), "text/html; charset=utf-8", "UTF-8");
				}
			}
		} catch (Exception e) {
		}
	}
}
