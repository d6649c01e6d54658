/*
 * Hosts a rotating ad container, a lazily created baseAdView held in advFlipper, together with an
 * optional HTML background WebView, a close button and an overlay menu, all built in init outside
 * edit mode. While addisEnough is false, addView calls place children in this layout. Once init
 * sets it true, every later addView, such as children declared inside this view in XML, is
 * forwarded to the flipper with a display time read from the child's tag. The flipper calls
 * advChanged on each rotation, which hides the menu and loads the new ad's HTML background if it
 * has one. Clicks on the close button, the menu and its buttons all reach onClick, which
 * dispatches by view identity or by the ids 100 to 103.
 */
package com.cylanex.manager.views.baners;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatButton;

import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.listener.AdvertiseProvider;
import com.cylanex.manager.views.aViews.Reshaper;
import com.cylanex.manager.views.baners.views.AdvView;
import com.cylanex.manager.views.baners.views.baseAdView;
import com.cylanex.tools.Statics;

public class AdView extends RelativeLayout implements View.OnClickListener, baseAdView.AdvchangedListener {
    static int idcounter = 0;
    private WebView bgWebView;

    /**
     * Runs from init before addisEnough is set, so the WebView becomes a direct child. It is added
     * before the flipper and is therefore drawn beneath it.
     */
    private void addWebView() {
        try {
            bgWebView = new WebView(getContext());
            bgWebView.getSettings().setJavaScriptEnabled(true);
            addView(bgWebView);
            bgWebView.setVisibility(GONE);
            bgWebView.setClickable(false);
            bgWebView.setFocusable(false);
            bgWebView.setWebViewClient(new WebViewClient());
            bgWebView.setPadding(0, 0, 0, 0);
            bgWebView.getSettings().setJavaScriptEnabled(true);
            // Returning false leaves touches unconsumed, so the background does not swallow them.
            bgWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            bgWebView.setVerticalScrollBarEnabled(false);
            bgWebView.setHorizontalScrollBarEnabled(false);
            // addView has already given the child default RelativeLayout params, which is why this
            // cast and the in-place edits below work.
            RelativeLayout.LayoutParams params = (LayoutParams) bgWebView.getLayoutParams();
            // getType() returns 1 in this class, so the 360x50 dp size applies unless a subclass
            // overrides it to return 3.
            if(getType() == 3){
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            else{
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, getContext().getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
            }
            params.setMargins(0,0,0,0);


        }catch (Throwable e){}
    }

    public interface AdvAdEventListener {
        void onCloseClicked();

        void onRemoveAdClicked();

        Boolean onBaseSiteClicked();
    }

    baseAdView advFlipper = null;
    public static int maxheight = 50;


    /**
     * Layout variant selector. The branches for 3 in this class (full-size WebView, full-width
     * flipper, larger close button) apply only through an override.
     */
    public int getType() {
        return 1;
    }

    public int mgetMaxHeight() {
        return -1;
    }

    /**
     * With a listener, its answer is returned. Without one, the overlay menu is opened and true is
     * returned.
     */
    public boolean BaseSiteClicked() {
        if (listener != null)
            return listener.onBaseSiteClicked();
        else {
            showAboutMenu();
        }
        return true;
    }

    @Override
    public void addView(View child) {
        // In edit mode addisEnough is never set, so children always go to this layout there.
        if (addisEnough && !isInEditMode())
            sendViewToFliper(child);
        else
            super.addView(child);
    }

    @Override
    public void advChanged(JAdvertise last, JAdvertise newAdv) {
        // Any open menu is closed each time the shown ad changes.
        aboutmenu.setVisibility(GONE);
        if(bgWebView!=null){
            bgWebView.setVisibility(GONE);
            // The background is hidden first and shown again only for ads whose info marks an HTML
            // background.
            if(newAdv!=null && newAdv.getAdv_info().isBgHtml()){
                bgWebView.setVisibility(VISIBLE);
                try{

                    bgWebView.getSettings().setDefaultTextEncodingName("utf-8");
                    // Sending the markup as Base64 keeps characters such as '#' and '%' intact
                    // through loadData. If encoding fails, the raw string is loaded as a fallback.
                    String encodedHtml = Base64.encodeToString(newAdv.getAdv_info().bg.getBytes("UTF-8"), Base64.NO_WRAP);
                    bgWebView.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                }
                catch (Throwable t){
                    bgWebView.loadData(newAdv.getAdv_info().bg, "text/html; charset=utf-8", "UTF-8");
                }
            }

        }

    }

    /**
     * Flat text button for the overlay menu. Clicks go to the enclosing AdView's onClick, which
     * tells the buttons apart by id.
     */
    public class AbuoutBtn extends AppCompatButton {
        public AbuoutBtn(Context context, String text) {
            super(context);
            setSingleLine();

            setEllipsize(TextUtils.TruncateAt.END);
            setText(text);
            setOnClickListener(AdView.this);
            try {
                setTypeface(Statics.getDroidNaskh(getContext()));
            } catch (Throwable t) {
            }
            // 0xffffff has zero alpha, so the background is fully transparent. The text is
            // semi-transparent white until pressed.
            setBackgroundColor(0xffffff);
            setTextColor(0x99ffffff);

        }

        @Override
        public void setPressed(boolean pressed) {
            setTextColor(pressed ? 0xffffffff : 0x99ffffff);
            super.setPressed(pressed);
        }

        /**
         * Only TEXT_ALIGNMENT_CENTER is applied, and any other value is ignored. These set*
         * methods return this so they can be chained inside addView calls.
         */
        public AbuoutBtn setTextAlignments(int Alignment) {
            if (Alignment == TEXT_ALIGNMENT_CENTER)
                setTextAlignment(TEXT_ALIGNMENT_CENTER);

            return this;
        }

        public AbuoutBtn setMyId(int id) {
            super.setId(id);
            return this;
        }

        public AbuoutBtn setMyOnClickListener(OnClickListener listener) {
            super.setOnClickListener(listener);
            return this;
        }

        public AbuoutBtn setMyTextSize(int textSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return this;
        }

        // shrinks the text by one pixel when the last line is ellipsized
        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            Layout layout = getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0)
                    if (layout.getEllipsisCount(lines - 1) > 0) {
                        // Each measure pass that still ends in an ellipsis shrinks the text by one
                        // more pixel and measures again. For example, 30 px becomes 29 px, then 28
                        // px on a later pass, until the last line fits.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
            }

        }
    }

    private LinearLayout aboutmenu;
    private AbuoutBtn btndeletead;


    private AdvAdEventListener listener;

    private baseAdView getBaseAdView() {
        // Casts the instance that getParentGrp creates on first use.
        return (baseAdView) getParentGrp();
    }

    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ImageView btnClose;

    private void init() {
        // Design-time preview: a fixed 300x50 dp coloured box with a centred label, without any of
        // the ad machinery.
        if (isInEditMode()) {
            setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getContext().getResources().getDisplayMetrics()));
            setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics()));
            setBackgroundColor(0xff22aba6);
            TextView textView = new TextView(getContext());
            textView.setTextSize(20);
            textView.setTextColor(0xffffffff);
            textView.setText("CylanexSys Advertise");
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            LayoutParams params = (LayoutParams) textView.getLayoutParams();
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getContext().getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics());
            textView.setMinimumWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getContext().getResources().getDisplayMetrics()));
            textView.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics()));
            setVisibility(VISIBLE);
        } else {
            // Order matters here. The WebView goes in first, then the flipper, close button and
            // menu, so later children draw above earlier ones. addisEnough is set last so these
            // calls still reach this layout.
            addWebView();
            // The generated id lets the close button and the menu anchor to the flipper through
            // RelativeLayout alignment rules.
            getParentGrp().setId(generateViewId());
            addView(getParentGrp());
            ((LayoutParams) getParentGrp().getLayoutParams()).addRule(CENTER_HORIZONTAL);
            if(getType() == 3){
                ((LayoutParams) getParentGrp().getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LayoutParams) getParentGrp().getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            btnClose = new ImageView(getContext());
            btnClose.setBackground(Statics.getbtnClose(getType(),getContext()));
            btnClose.setPadding((int) AdvView.dipToPixels(getContext(),50),(int) AdvView.dipToPixels(getContext(),50),(int) AdvView.dipToPixels(getContext(),20),(int) AdvView.dipToPixels(getContext(),20));
            addView(btnClose);
            ((LayoutParams) btnClose.getLayoutParams()).addRule(ALIGN_LEFT, getParentGrp().getId());
            ((LayoutParams) btnClose.getLayoutParams()).addRule(ALIGN_TOP, getParentGrp().getId());
            if(getType() == 3){
                ((LayoutParams) btnClose.getLayoutParams()).width = (int) AdvView.dipToPixels(getContext(),38);
                ((LayoutParams) btnClose.getLayoutParams()).height = (int) AdvView.dipToPixels(getContext(),38);
            }
            else{
                ((LayoutParams) btnClose.getLayoutParams()).width = (int) AdvView.dipToPixels(getContext(),28);
                ((LayoutParams) btnClose.getLayoutParams()).height = (int) AdvView.dipToPixels(getContext(),28);
            }
            btnClose.setOnClickListener(this);

            // The view starts with the same visibility as the flipper.
            setVisibility(getParentGrp().getVisibility());

            aboutmenu = new LinearLayout(getContext());
            aboutmenu.setOrientation(LinearLayout.HORIZONTAL);
            aboutmenu.addView(new AbuoutBtn(getContext(), "←").setMyId(103));
            aboutmenu.addView(new AbuoutBtn(getContext(), Reshaper.reshape("درباره ما")).setMyId(100));
            aboutmenu.addView(btndeletead = new AbuoutBtn(getContext(), Reshaper.reshape("حذف تبلیغ")).setMyId(101));
            aboutmenu.addView(new AbuoutBtn(getContext(), Reshaper.reshape("گزارش تخلف")).setMyId(102));
            // Equal weights share the menu width evenly among the four buttons.
            for (int i = 0; i < aboutmenu.getChildCount(); i++)
                ((LinearLayout.LayoutParams) aboutmenu.getChildAt(i).getLayoutParams()).weight = 1;
            // Aligning all four edges to the flipper makes the menu cover exactly the ad area when
            // it is shown.
            addView(aboutmenu);
            ((LayoutParams) aboutmenu.getLayoutParams()).addRule(ALIGN_TOP, getParentGrp().getId());
            ((LayoutParams) aboutmenu.getLayoutParams()).addRule(ALIGN_BOTTOM, getParentGrp().getId());
            ((LayoutParams) aboutmenu.getLayoutParams()).addRule(ALIGN_LEFT, getParentGrp().getId());
            ((LayoutParams) aboutmenu.getLayoutParams()).addRule(ALIGN_RIGHT, getParentGrp().getId());
            aboutmenu.setGravity(Gravity.CENTER);
            aboutmenu.setBackgroundColor(0xff229a96);
            aboutmenu.setVisibility(GONE);
            aboutmenu.setOnClickListener(this);
            addisEnough = true;
        }
    }

    /**
     * Looks in this layout first, then asks the flipper to search its other banners.
     */
    public View findviewById(int id) {
        View res = findViewById(id);
        if (res == null)
            res = advFlipper.getViewfromOtherBaners(id);
        return res;
    }

    public void setListener(AdvAdEventListener listener) {
        this.listener = listener;
        // INVISIBLE rather than GONE keeps the delete button's weighted slot, so the other buttons
        // keep their width. The null check covers edit mode, where the menu is never built.
        if (btndeletead != null)
            btndeletead.setVisibility(listener == null ? INVISIBLE : VISIBLE);
    }

    private JAdvertise getCurentAd() {
        if (advFlipper != null) {
            // Only the flipper's first child counts as the current ad, and any other view type
            // yields null.
            View adv = advFlipper.getChildAt(0);
            if (adv instanceof AdvView)
                return ((AdvView) adv).advertise;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            // A listener takes over the close action entirely. Without one, the close button opens
            // the menu.
            if(listener!=null){
                listener.onCloseClicked();
                return;
            }
            showAboutMenu();
        } else if (v == aboutmenu) {
            aboutmenu.setVisibility(GONE);
        } else {
            // Id 100 opens the base site for the current ad and then notifies the listener. The
            // listener's return value is ignored here.
            if (v.getId() == 100) {

                aboutmenu.setVisibility(GONE);
                JAdvertise curAd = getCurentAd();
                if (curAd != null)
                    VirtualServer.GetServer(getContext()).OpenBaseSite(curAd);
                if (listener != null)
                    listener.onBaseSiteClicked();
            }
            else if (v.getId() == 101) {
                aboutmenu.setVisibility(GONE);
                // Removal sends a request for this view, empties the flipper, calls getAdv(2000)
                // on it and hides the whole AdView before telling the listener.
                VirtualServer.GetServer(getContext()).RemoveAdvRequest(this);
                advFlipper.removeAllViews();
                advFlipper.getAdv(2000);
                setVisibility(GONE);
                if (listener != null)
                    listener.onRemoveAdClicked();
            }
            else if (v.getId() == 102) {
                aboutmenu.setVisibility(GONE);
                JAdvertise curAd = getCurentAd();
                if (curAd != null)
                    VirtualServer.GetServer(getContext()).OpenReportPage(curAd);
            }
            else if(v.getId() == 103)
                aboutmenu.setVisibility(GONE);
        }
    }

    public void showAboutMenu() {
        aboutmenu.setVisibility(VISIBLE);
    }

    public ViewGroup getParentGrp() {
        // Created on first call and registered for advChanged. Every later call returns the same
        // instance, which init relies on when it anchors views to that instance's id.
        if (advFlipper == null) {
            advFlipper = new baseAdView(getContext());
            advFlipper.setAdvchangedListener(this);
        }
        return advFlipper;
    }

    public boolean addisEnough = false;

    private void sendViewToFliper(View child) {
        // Defaults to 15000 ms when the tag is missing or not an integer, while a tag of "8" gives
        // 8000 ms. A null tag becomes the string "null" and falls back to the default.
        int tim = 15000;
        try {
            tim = Integer.parseInt("" + child.getTag()) * 1000;
        } catch (Throwable e) {

        }
        try {
            // Errors from the flipper are swallowed, so a rejected child is simply dropped.
            advFlipper.addAdView(child, tim);
        } catch (Throwable t) {
        }
    }

    public void removeAdView(View child) {
        try {
            advFlipper.removeAdView(child);
        } catch (Throwable t) {
        }
    }

    @Override
    public void addView(View child, int index) {
        if (addisEnough)
            sendViewToFliper(child);
        else
            super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (addisEnough)
            sendViewToFliper(child);
        else
            super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (addisEnough)
            sendViewToFliper(child);
        else
            super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (addisEnough)
            sendViewToFliper(child);
        else
            super.addView(child, width, height);
    }

    public void setAtleastTryShowOthers(int atleastTryShowOthers) {
        // These setters write straight into the flipper and create it first if it does not exist
        // yet.
        getBaseAdView().atleastShowOthers = atleastTryShowOthers;
    }

    public void setAdViewTag(String tag) {
        getBaseAdView().setAdViewTag(tag);
    }

    public void setFirstShowUs(boolean showus) {
        getBaseAdView().showus = showus;
    }

    public void setDefualtWaitTime(long defualtWaitTime) {
        getBaseAdView().defualtWaitTime = defualtWaitTime;
    }

    public void setAdProvider(AdvertiseProvider advertiseProvider) {
        getBaseAdView().setAdProvider(advertiseProvider);
    }

}
