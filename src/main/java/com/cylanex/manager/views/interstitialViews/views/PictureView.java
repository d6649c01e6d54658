/*
 * Shows an advertisement's picture, scaled to fit the centre, with a spinner until it is ready. A
 * background task looks up the cached file through FileManager; otherwise DownloadMannager
 * downloads it, and the success callback decodes the file and calls onPostExecute directly. Either
 * way, the image update is posted to the main looper. Removing the view from its parent recycles
 * the bitmap.
 */
package com.cylanex.manager.views.interstitialViews.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cylanex.manager.FileManager;
import com.cylanex.manager.services.DownloadMannager;
import com.cylanex.manager.services.RequestResponse;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.tools.NewRunnable;

public class PictureView extends InterstitialView {
	ImageView image;
	private ProgressBar loading;

	public PictureView(Context context, JAdvertise adv) {
		super(context, adv);
		init();
	}

	private void init() {
		loading = new ProgressBar(getContext());
		loading.setIndeterminate(true);
		addView(loading);
		// Gravity centres the spinner, which keeps its wrap-content size.
		setGravity(Gravity.CENTER);
		loading.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		loading.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
		image = new ImageView(getContext());
		addView(image);
		setOnTouchListener(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The image fills the container but starts GONE, so only the spinner shows.
		image.getLayoutParams().width = LayoutParams.MATCH_PARENT;
		image.getLayoutParams().height = LayoutParams.MATCH_PARENT;
		image.setVisibility(View.GONE);
		new AsyncTask<Context, Integer, Bitmap>() {

			@Override
			public Bitmap doInBackground(Context... contexts) {
				try {
					final Context context = contexts[0];
					String fileName = FileManager.getFile(advertise, context);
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
										// callback rather than through AsyncTask, which is why the
										// view changes are posted to the main looper.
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

				// Reached while a download is pending or after a failure; null leaves the spinner
				// visible.
				return null;
			}

			@Override
			public void onPostExecute(final Bitmap bitmap) {
				// A null bitmap comes from a pending download or a failed decode, and the spinner
				// stays.
				if (bitmap == null)
					return;
				try {
					Handler mainHandler = new Handler(Looper.getMainLooper());
					// The loop keeps posting until the main looper accepts the runnable.
					while (!mainHandler.post(new NewRunnable() {

						@Override
						public void runn() {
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
