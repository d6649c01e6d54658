/*
 * Shows an advertisement's picture above its formatted text, with a centred spinner until the
 * picture is ready. The text is set at once: newlines in explain become <br> tags, the string
 * passes through Reshaper.reshapeBrowser, and it is rendered as HTML in the foreground colour. The
 * picture is looked up in FileManager's cache on a background task or else downloaded through
 * DownloadMannager. Once a bitmap is decoded, a main-thread post swaps the spinner for the image.
 * Removing the view from its parent recycles the bitmap.
 */
package com.cylanex.manager.views.interstitialViews.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylanex.manager.FileManager;
import com.cylanex.manager.services.DownloadMannager;
import com.cylanex.manager.services.RequestResponse;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.views.aViews.Reshaper;
import com.cylanex.manager.views.baners.views.AdvView;
import com.cylanex.tools.NewRunnable;
import com.cylanex.tools.Statics;

public class PictureTextView extends InterstitialView {
	TextView txt;
	ImageView image;
	private ProgressBar loading;

	public PictureTextView(Context context, JAdvertise adv) {
		super(context, adv);
		init();
	}

	private void init() {
		LinearLayout column = new LinearLayout(getContext());
		column.setOrientation(LinearLayout.VERTICAL);
		loading = new ProgressBar(getContext());
		loading.setIndeterminate(true);
		column.addView(loading);
		column.setGravity(Gravity.CENTER);
		loading.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		loading.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		((LinearLayout.LayoutParams) loading.getLayoutParams()).weight = 1;
		image = new ImageView(getContext());
		txt = new TextView(getContext());
		setOnTouchListener(this);
		column.addView(image);
		// The image stays GONE until a bitmap arrives, so at first only the spinner and the text
		// are laid out.
		image.setVisibility(View.GONE);
		column.addView(txt);
		((LinearLayout.LayoutParams) image.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) image.getLayoutParams()).width = LayoutParams.MATCH_PARENT;
		((LinearLayout.LayoutParams) txt.getLayoutParams()).height = LayoutParams.WRAP_CONTENT;
		((LinearLayout.LayoutParams) txt.getLayoutParams()).width = LayoutParams.MATCH_PARENT;
		addView(column);
		column.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		column.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		// The size is 15 sp converted to pixels by AdvView.spToPixels.
		txt.setTextSize(AdvView.spToPixels(getContext(), 15));
		// A limit of -1 repeats the marquee indefinitely.
		txt.setMarqueeRepeatLimit(-1);
		// Opaque black is passed to getFgColor as the default colour.
		txt.setTextColor(advertise.getFgColor(0xff000000));
		txt.setGravity(Gravity.CENTER);
		Typeface typeface = Statics.getDroidNaskh(getContext());
		// If the DroidNaskh typeface is unavailable, the default typeface is kept.
		if (typeface != null)
			txt.setTypeface(typeface);
		txt.setText(Html.fromHtml(Reshaper.reshapeBrowser(advertise.getExplain()
				.replaceAll("\n", "<br>"))));
		new AsyncTask<Context, Integer, Bitmap>() {

			@Override
			public Bitmap doInBackground(Context... contexts) {
				try {
					final Context context = contexts[0];
					String fileName = FileManager.getFile(advertise, context);
					// On a cache hit the bitmap is decoded in the background and handed to
					// onPostExecute by the framework.
					if (fileName == null) {
						// not cached yet: download it and deliver the bitmap when done
						DownloadMannager.downloadFile(advertise, context,
								new RequestResponse() {

									@Override
									public void onSuccess(Object response) {
										Bitmap bitmap = BitmapFactory
												.decodeFile(FileManager.getFile(
														advertise, context));
										// This calls onPostExecute directly from the download
										// callback rather than through AsyncTask. That is why
										// onPostExecute posts its view changes to the main looper
										// instead of touching the views itself.
										onPostExecute(bitmap);
									}

									@Override
									public void onFailure(Object responseCode) {
									}
								});
					} else {
						return BitmapFactory.decodeFile(fileName);
					}
				} catch (Throwable e) {
					return null;
				}

				// Reached while a download is pending, so onPostExecute gets null and does
				// nothing.
				return null;
			}

			@Override
			public void onPostExecute(final Bitmap bitmap) {
				// On null the spinner stays and the image stays hidden: the framework's call after
				// a download has started, or a failed decode.
				if (bitmap == null)
					return;
				try {
					Handler mainHandler = new Handler(Looper.getMainLooper());
					// The loop keeps posting until the main looper accepts the runnable.
					while (!mainHandler.post(new NewRunnable() {

						@Override
						public void runn() {
							// A failure while updating the views on the main thread is swallowed,
							// which leaves the spinner in place.
							try {
								image.setImageBitmap(bitmap);
								image.setVisibility(View.VISIBLE);
								loading.setVisibility(View.GONE);
								image.invalidate();
								image.requestLayout();
							} catch (Throwable e) {
							}
						}
					}))
						;
				} catch (Throwable e) {
				}
			}
		}.execute(getContext());

	}

	@Override
	public void doJobsAfterRemoveFromParent() {
		super.doJobsAfterRemoveFromParent();
		// The image is detached before its bitmap is recycled, so it is not drawn again with the
		// recycled bitmap.
		removeView(image);
		if (image.getDrawable() instanceof BitmapDrawable)
			((BitmapDrawable) image.getDrawable()).getBitmap().recycle();
	}
}
