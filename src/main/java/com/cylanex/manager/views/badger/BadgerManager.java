/*
 * Wraps an activity's content in a RelativeLayout so that extra panels can be layered over it:
 * either a bottom panel holding an AdView, or a full-size panel holding an UpdatebarBar ribbon.
 * Both attach methods first make sure the first child of the target group is a BadgerManager,
 * moving the existing content inside it, so a later attach reuses that wrapper and stacks another
 * panel on it. The ribbon's count comes from check, which counts badger-type entries from
 * VirtualServer and stores that number under UpdateabrKind through badgMannager. check runs on a
 * new thread at attach time and again whenever the server reports a change.
 */
package com.cylanex.manager.views.badger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.views.baners.AdView;
import com.cylanex.tools.NewRunnable;

public class BadgerManager extends RelativeLayout{

    public static final int MODE_OVER_VIEWS = 0;
    public static final int MODE_UNDER_VIEWS = 1;

    /**
     * Tag given to each panel layout that the two attach methods add to the wrapper.
     */
    static String panels = "panels";

    /**
     * Kind key under which check stores its count in the badges table.
     */
    static String UpdateabrKind = "UpdateabrKind";

    /**
     * Counts entries of the badger main type from the server, stores that count with Operation.set
     * so it replaces the stored value rather than adding to it, and returns the count. An
     * exception from the database write is caught and dropped, so the count is still returned. It
     * runs on the caller's thread; updatebarcheck calls it from a worker thread.
     */
    public static int check(Context context) {
        int size = VirtualServer.GetServer(context).getAllAdv(JAdvertise.MAIN_TYPE_BADGER,true).size();
        try {
            badgMannager
                    .changeBadg(size, context, UpdateabrKind, badgMannager.Operation.set);

        }catch (Exception es){}

        return size;
    }

    public BadgerManager(Context context , AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BadgerManager(Context context , AttributeSet attrs) {
        super(context, attrs);
    }
    public BadgerManager(Context context) {
        super(context);
    }

    /**
     * Finds the group to wrap. If the first child is already a BadgerManager it recurses into it.
     * Otherwise, when the first child is a group, it scans that child's children from last to
     * first and returns the first FrameLayout with exactly one child. Example: decor holding
     * LinearLayout[title, FrameLayout[content]] returns that FrameLayout. If nothing matches, the
     * group has no children, or a cast throws, the group passed in is returned.
     */
    private ViewGroup getrightPanel(ViewGroup panel){
        try{
            if  (panel.getChildAt(0) instanceof BadgerManager) {
                return getrightPanel(((ViewGroup) panel.getChildAt(0)));
            }
            if  (panel.getChildAt(0) instanceof ViewGroup) {
                ViewGroup firstChild = (ViewGroup) panel.getChildAt(0);
                for (int i=firstChild.getChildCount()-1;i>=0;i--){
                    if (firstChild.getChildAt(i) instanceof FrameLayout) {
                        if(((ViewGroup)firstChild.getChildAt(i)).getChildCount() == 1) {
                            return (ViewGroup) firstChild.getChildAt(i);
                        }
                    }
                }
            }
        }catch (Throwable t){
        }

        return panel;
    }

    /**
     * Counts on a new thread because check queries the server and the database; the bar's check
     * then hands the UI update to the main looper through setbadger.
     */
    private void updatebarcheck(final Context context,final UpdatebarBar uBar){
        Thread countThread = new Thread(new NewRunnable() {
            @Override
            public void runn() {
                int size = check(context);
                uBar.check(size);
            }
        });
        countThread.start();
    }

    /**
     * Adds a new RelativeLayout panel holding an AdView to the wrapper, pins it to the wrapper's
     * bottom and returns the AdView, or null if any step throws. Any mode other than
     * MODE_UNDER_VIEWS leaves the panel overlaying the content. Each call adds another panel.
     */
    @SuppressLint("ResourceType")
    public AdView attachBannerToActivity(Activity activity , int mode){
        try{
            BadgerManager bManager ;

            ViewGroup panel = (ViewGroup) activity.getWindow().getDecorView();
            panel = getrightPanel(panel);

            ViewGroup bmPanel = (ViewGroup) panel.getChildAt(0);


            // The content is detached before being re-added under this view, since a view can have
            // only one parent. If the first child is already a BadgerManager, that one is reused
            // and this instance stays unattached.
            if(! (bmPanel instanceof BadgerManager) ){
                if(bmPanel != null) {
                    panel.removeView(bmPanel);
                }
                panel.addView(this);
                if(bmPanel != null) {
                    this.addView(bmPanel);
                }
                bManager = this;

            }else{
                bManager = (BadgerManager) bmPanel;
            }


            RelativeLayout updaterAdLayout = new RelativeLayout(activity);
            updaterAdLayout.setTag(panels);
            bManager.addView(updaterAdLayout);

            AdView adView = new AdView(activity);
            updaterAdLayout.addView(adView);
            // The id lets the ABOVE rule below refer to this panel.
            updaterAdLayout.setId(5001);


            // The AdView's layout params exist only because it was added to its panel just above.
            adView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            if(mode == MODE_UNDER_VIEWS){
                // keep the first child above the ad panel
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) bManager.getChildAt(0).getLayoutParams();
                contentParams.addRule(RelativeLayout.ABOVE, updaterAdLayout.getId());
                // Top-aligning as well makes the content fill the space from the wrapper's top
                // down to the ad panel.
                contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }


            // These params are RelativeLayout.LayoutParams because the wrapper is a RelativeLayout
            // and created them on addView; the panel wraps its content and sits at the wrapper's
            // bottom.
            RelativeLayout.LayoutParams layTopParams = (RelativeLayout.LayoutParams) updaterAdLayout.getLayoutParams();
            layTopParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layTopParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            layTopParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            return adView;

        }catch (Throwable t){
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the decor view directly, without getrightPanel. Each call adds another panel and
     * another server listener, held while the bar is in a window. The bar is recounted now and on
     * every server change.
     */
    public void attachToActivity(final Activity activity , int position){
        try{

            boolean fullscreen = false;
            ViewGroup panel = (ViewGroup) activity.getWindow().getDecorView();
            BadgerManager bManager;
            ViewGroup bmPanel = (ViewGroup) panel.getChildAt(0);
            if(! (bmPanel instanceof BadgerManager) ){
                if(bmPanel != null) {
                    panel.removeView(bmPanel);
                }
                panel.addView(this);
                if(bmPanel != null) {
                    this.addView(bmPanel);
                }
                bManager = this;
            }else{
                bManager = (BadgerManager) bmPanel;
            }

            // Fullscreen is read from the window flags once, at attach; the bar uses it to skip
            // the 25dp top offset in fitbadger.
            int flag = activity.getWindow().getAttributes().flags;

            fullscreen = (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;

            final UpdatebarBar bar = new UpdatebarBar(activity,fullscreen);
            // position must be set before fitbadger runs, because fitbadger reads it.
            bar.position = position;

            RelativeLayout updatebarLayout = new RelativeLayout(activity);
            updatebarLayout.setTag(panels);
            bManager.addView(updatebarLayout);

            updatebarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            updatebarLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            updatebarLayout.addView(bar);

            // Starts hidden; setbadger shows it once a positive count arrives, and the bar's
            // setVisibility also shows or hides this panel.
            bar.setVisibility(INVISIBLE);
            bar.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            bar.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Before layout the bar's size is zero, so this call only sets rotationdegree; the
            // full fit runs from onSizeChanged.
            bar.fitbadger();

            VirtualServer.ServerChangeListener listener = new VirtualServer.ServerChangeListener() {
                @Override
                public void serverChanged() {
                    updatebarcheck(activity,bar);
                }
            };
            VirtualServer.GetServer(activity).addServerChangeListener(listener);
            // The bar follows the server only while it is in a window: the activity's destroy
            // ends it, and attaching again resumes it.
            bar.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    VirtualServer.GetServer(activity).addServerChangeListener(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    VirtualServer.GetServer(activity).removeServerChangeListener(listener);
                }
            });

            // Initial count, so the bar shows current data without waiting for a server change.
            updatebarcheck(activity,bar);

        }catch (Throwable t){
            t.printStackTrace();
        }
    }

}
