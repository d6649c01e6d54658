/*
 * Ad view that shows the advertisement's explain text in a TextSwitcher next to a 50 dp image
 * downloaded for the ad. In banner mode, the text is split on newlines, and each update call from
 * the base class's repeating runnable shows the next line with freshly built animations.
 * Otherwise, the full text is shown with line breaks. Text passes through Reshaper and
 * Html.fromHtml, and image tags are resolved to Android system drawables through the icons map.
 * The image is decoded during construction and again after a successful download, and its bitmap
 * is recycled when the view is removed.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cylanex.manager.FileManager;
import com.cylanex.manager.imagefactory;
import com.cylanex.manager.services.DownloadMannager;
import com.cylanex.manager.services.RequestResponse;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.views.aViews.Reshaper;
import com.cylanex.tools.NewRunnable;
import com.cylanex.tools.Statics;

import java.net.URL;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Pattern;

public class PictureMessageView extends AdvView {

	
	private ImageView img;
	private TextSwitcher mSwitcher;
	private Random random;

	public PictureMessageView(final Context context, final JAdvertise advertise, boolean isfrombanner) {
		super(context, advertise);
		// resolves image sources in the html text to built-in android drawables
		htmlimage = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				try {
					URL url;
					url = new URL(source);
					String[] pathParts = url.getFile().split("/");
					int last = pathParts.length - 1;
					source = pathParts[last].split(Pattern.quote("."))[0];
				} catch (Throwable e) {
				}
				if (icons.containsKey(source))
					source = icons.get(source);
				int identifier = context.getResources().getIdentifier(source, "drawable", "android");
				LevelListDrawable drawable = new LevelListDrawable();
				Drawable systemDrawable;
				try {
					systemDrawable = context.getResources().getDrawable(identifier);
					drawable.addLevel(0, 0, systemDrawable);
					drawable.setBounds(0, 0, systemDrawable.getIntrinsicWidth(), systemDrawable.getIntrinsicHeight());
				} catch (Exception e) {
				}
				return drawable;
			}
		};
		// Set after super because the base constructor does not take this flag.
		this.isfrombanner=isfrombanner;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		img = new ImageView(getContext());
		mSwitcher = new TextSwitcher(getContext());
		setanmation();
		mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView;
				if(isfrombanner){
					// In banner mode, text size is reset to 15 on every setText call.
					textView = new SingleLineTextView(getContext()){
						@Override
						public void setText(CharSequence text, TextView.BufferType type) {
							setTextSize(spToPixels(getContext(), 15));
							super.setText(text, type);
						
						}
					};
				}else{
					textView=new TextView(getContext());
				}
				textView.setTextSize(spToPixels(getContext(), 15));
				textView.setMaxWidth((int) dipToPixels(getContext(), 300));
				textView.setMinimumWidth((int) dipToPixels(getContext(), 300));
				if(isfrombanner){
					textView.setMaxHeight((int) dipToPixels(getContext(), 50));
					textView.setMinimumHeight((int) dipToPixels(getContext(), 50));
				}
				// A limit of -1 repeats the marquee without end.
				textView.setMarqueeRepeatLimit(-1);
				textView.setTextColor(advertise.getFgColor(Color.BLACK));
				textView.setGravity(Gravity.CENTER);
				Typeface typeface=Statics.getDroidNaskh(getContext());
				if(typeface!=null)
					textView.setTypeface(typeface);
				return textView;
			}
		});
		// The switcher is added first, so the image follows the text in layout order.
		addView(mSwitcher);
		addView(img);
		// The LayoutParams exist because addView assigned defaults, and they are changed in place.
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) img.getLayoutParams();
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
		imageParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
		imageParams.setMargins(2, 2, 2, 2);
		LinearLayout.LayoutParams switcherParams = (LinearLayout.LayoutParams) mSwitcher.getLayoutParams();
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getContext().getResources().getDisplayMetrics());
		img.setPadding(0, pad, pad, pad);
		// Weight 1 lets the switcher take the width the fixed 50 dp image leaves.
		switcherParams.weight = 1;
		switcherParams.setMargins(5, 10, 5, 2);
		setClickable(true);
		setOnTouchListener(this);
		// A failed download is ignored, and the image keeps whatever updateImage already loaded.
		DownloadMannager.downloadFile(advertise, getContext(), new RequestResponse() {
			@Override
			public void onSuccess(Object obj) {
				downloadCompleated();
			}

			@Override
			public void onFailure(Object message) {
			}
		});
		// Shows any file already stored for the ad without waiting for the download.
		updateImage();
		String explain = advertise.getExplain();
		explains = explain.split("\n");
		getnexttext();
		if(!isfrombanner)
			getnexttext();
	}

	/**
	 * Rebuilt on every text change, so ALL and ALLRANDOM types give a new animation kind per
	 * switch.
	 */
	private void setanmation() {
		mSwitcher.setInAnimation(Animations.getAnimation(advertise.getAdv_info().in_animation, advertise.getId(), Animations.IN_ANIMATION));
		mSwitcher.setOutAnimation(Animations.getAnimation(advertise.getAdv_info().out_animation, advertise.getId(), Animations.OUT_ANIMATION));
	}

	private final Html.ImageGetter htmlimage;
	String[] explains;
	int index = 0;

	private void getnexttext() {

		try {
			setanmation();
			if(isfrombanner){
				mSwitcher.setText(Html.fromHtml("<div align=\"center\">"+Reshaper.reshapeBrowser(explains[index])+"</div>", htmlimage, null));
				// The index wraps around: with 3 lines, the order is 0, 1, 2, 0 and so on.
				index = (index + 1) % (explains.length);
			}else{
				// Non-banner mode shows the whole text at once, with newlines replaced by <br>.
				mSwitcher.setText(Html.fromHtml(Reshaper.reshapeBrowser(advertise.getExplain().replace("\n", "<br>")), htmlimage, null));
			}
		} catch (Exception e) {
		}

	}

	int allindex = 0;

	@Override
	public void update() {
		getnexttext();
	}

	@Override
	public void doJobsAfterRemoveFromParent() {
		// The cast fails if the drawable is not a BitmapDrawable, and that exception is swallowed.
		removeView(img);
		try{
			((BitmapDrawable)img.getDrawable()).getBitmap().recycle();
		}catch(Exception e){
			
		}
	}

	public void downloadCompleated() {

		updateImage();
	}

	/**
	 * Decodes on the calling thread, then sets the bitmap on the UI thread. A missing or
	 * unreadable file leaves the image unchanged.
	 */
	public void updateImage() {
		if(advertise!=null)
			try {
				final Bitmap bitmap = imagefactory.decodeSampledBitmapFormsdcard(FileManager.getFile(advertise, getContext()));

				runingui(new NewRunnable() {
					@Override
					public void runn() {
						img.setVisibility(View.VISIBLE);
						img.setImageBitmap(bitmap);
					}
				});
			} catch (Exception ex) {

			}
	}

	/**
	 * Maps emoticon names taken from HTML image sources to names of Android system drawables.
	 */
	static public HashMap<String, String> icons = new HashMap<String, String>();
	static {
		icons.put("angel_smile", "emo_im_angel");
		icons.put("angry_smile", "emo_im_yelling");
		icons.put("broken_heart", "emo_im_crying");
		icons.put("confused_smile", "emo_im_undecided");
		icons.put("cry_smile", "emo_im_crying");
		icons.put("devil_smile", "emo_im_yelling");
		icons.put("embarrassed_smile", "emo_im_embarrassed");
		icons.put("envelope", "ic_dialog_email");
		icons.put("heart", "emo_im_kissing");
		icons.put("kiss", "emo_im_kissing");
		icons.put("lightbulb", "btn_radio_on_focused_holo_dark");
		icons.put("omg_smile", "emo_im_surprised");
		icons.put("regular_smile", "emo_im_happy");
		icons.put("sad_smile", "emo_im_sad");
		icons.put("shades_smile", "emo_im_cool");
		icons.put("teeth_smile", "emo_im_laughing");
		icons.put("shades_smile", "emo_im_cool");
		icons.put("tongue_smile", "emo_im_tongue_sticking_out");
		icons.put("whatchutalkingabout_smile", "emo_im_lips_are_sealed");
		icons.put("wink_smile", "emo_im_winking");
	}

	public Random getRandom() {
		// Created lazily and seeded with the current time on first use.
		if (random == null)
			random = new Random(System.currentTimeMillis());
		return random;
	}

	public void setRandom(Random random) {
		this.random = random;
	}

}
