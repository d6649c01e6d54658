/*
 * A dialog that lists badger-type advertisements from VirtualServer in two tabs, each backed by a
 * lazily created ListView. One adapter asks getAllAdv with the flag true and the other with false.
 * The TabHost is built in code, and a close button sits at the top-left. A horizontal swipe
 * anywhere in the dialog switches tabs, because every touch is fed to a detector after the
 * children have seen it. Unwatched entries carry a "1" badge; clicking one marks it shown, reloads
 * both adapters and passes BadgerManager.check to the UpdatebarBar given at construction.
 */
package com.cylanex.manager.views.badger;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.views.baners.views.AdvView;
import com.cylanex.manager.views.customDialog;
import com.cylanex.tools.Statics;

import java.util.ArrayList;

public class BadgerList extends customDialog {

    private final TabHost mTabHost;
    private final RelativeLayout contentLayout;
    ListView firstList;
    ListView secondList;
    /**
     * Receives the refreshed check result after an entry is clicked.
     */
    UpdatebarBar updatebarBar;
    /**
     * Each adapter is set only when its list is first built by the tab factory, so either may
     * still be null when a click handler runs.
     */
    private MAdaper firstAdapter;
    private MAdaper secondAdapter;

    public BadgerList(Context context, UpdatebarBar updatebarBar) {
        super(context);
        this.updatebarBar = updatebarBar;
        mTabHost = new TabHost(context);
        MContentFactory mContentFactory = new MContentFactory();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabWidget = new TabWidget(getContext());
        // TabHost.setup() looks up the tab strip and the content frame by these fixed framework
        // ids. The ids must therefore be assigned, and the layout attached, before setup is
        // called.
        tabWidget.setId(android.R.id.tabs);
        linearLayout.addView(tabWidget);
        FrameLayout tabContent = new FrameLayout(getContext());
        tabContent.setId(android.R.id.tabcontent);
        linearLayout.addView(tabContent);


        // getLayoutParams is non-null here because addView gave the frame default LinearLayout
        // params.
        tabContent.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Converts 5 dp to pixels for the current density, e.g. 10 px at density 2.0, which makes
        // the padding 10, 20, 10, 0.
        int dp5 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        tabContent.setPadding(dp5, dp5 * 2, dp5, 0);
        mTabHost.addView(linearLayout);
        mTabHost.setup();
        // Tab "second" is added first and so has index 0, while tab "first" gets index 1.
        // setCurrentTab(1) below therefore opens on tab "first", whose adapter is built with
        // showall false.
        mTabHost.addTab(mTabHost.newTabSpec("second")
                .setIndicator(new tabs(getContext(), "تمام پیغام ها"))
                .setContent(mContentFactory));
        mTabHost.addTab(mTabHost.newTabSpec("first")
                .setIndicator(new tabs(getContext(), "پیغام های جدید"))
                .setContent(mContentFactory));

        mTabHost.setCurrentTab(1);


        // Every touch in the dialog passes through this layout's dispatchTouchEvent, which drives
        // the swipe detection.
        contentLayout = new RRelativeLayout(getContext());
        contentLayout.addView(mTabHost);
        mTabHost.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;


        setContentView(contentLayout);

        RelativeLayout childView = new RelativeLayout(getContext());
        contentLayout.addView(childView);

        childView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        childView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;


        // Replaces the translucent colour set in the RRelativeLayout constructor with an opaque
        // one.
        contentLayout.setBackgroundColor(0xffd0dae2);

        ImageView closeButton = new ImageView(getContext());
        // Added last so that it draws above the tabs, pinned to the top-left corner as a 28 dp
        // square.
        contentLayout.addView(closeButton);
        closeButton.setBackground(Statics.getbtnClose(10000, context));
        ((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).width = (int) AdvView.dipToPixels(getContext(), 28);
        ((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).height = (int) AdvView.dipToPixels(getContext(), 28);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * The list is built once, on first request. Building it also creates firstAdapter, whose
     * constructor loads its entries immediately.
     */
    public ListView getFirstList() {
        if (firstList == null) {
            firstList = new ListView(getContext());
            firstList.setAdapter(firstAdapter = new MAdaper(false));
        }
        return firstList;
    }

    public ListView getSecondList() {
        if (secondList == null) {
            secondList = new ListView(getContext());
            secondList.setAdapter(secondAdapter = new MAdaper(true));
        }
        return secondList;
    }

    public class MContentFactory implements TabHost.TabContentFactory {

        public MContentFactory() {
            super();
        }

        @Override
        public View createTabContent(String tag) {
            // Any tag other than "first" gets the second list.
            if (tag.equals("first")) {
                return getFirstList();
            } else return getSecondList();
        }
    }

    public class RRelativeLayout extends RelativeLayout {

        private final OnSwipeTouchListener swipeListener;

        public RRelativeLayout(Context context) {
            super(context);
            this.setBackgroundColor(0x55ff0000);
            this.swipeListener = new OnSwipeTouchListener(context);

        }


        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            // Children handle the event first. The swipe detector then sees the same event even
            // when a list has already consumed it.
            boolean superRes = super.dispatchTouchEvent(ev);

            // Detect swipes
            boolean swipeByPass = this.swipeListener.onTouch(RRelativeLayout.this, ev);

            // Return true at a swipe
            return swipeByPass || superRes;
        }
    }

    public class OnSwipeTouchListener implements View.OnTouchListener {

        /**
         * Minimum horizontal travel in pixels. The constructor replaces the default of 100 with 70
         * dp, e.g. 140 px at density 2.0.
         */
        private float SWIPE_DISTANCE_THRESHOLD = 100;
        /**
         * Position of the last ACTION_DOWN. It is kept after a gesture ends and only replaced at
         * the next down.
         */
        private Point lastevent;

        public OnSwipeTouchListener(Context ctx) {
            SWIPE_DISTANCE_THRESHOLD = AdvView.dipToPixels(getContext(), 70);
        }

        public boolean onFling(Point down, MotionEvent event) {
            boolean result = false;
            try {
                // Example: down at (100, 50) and up at (300, 80) give x = 200 and y = 30. The move
                // is horizontal and, with a 140 px threshold, far enough, so onSwipeRight runs.
                float x = event.getX() - down.x;
                float y = event.getY() - down.y;

            /*
             * Detect if the fling is horizontal or vertical by looking
			 * which one is bigger
			 */
                boolean isXSwipe = Math.abs(x) > Math.abs(y);
                // Only horizontal distance is compared with the threshold. When |x| equals |y| the
                // move does not count as horizontal.
                boolean farEnough = Math.abs(x) > SWIPE_DISTANCE_THRESHOLD;
            /*
             * A horizontal swipe that is long enough switches the tab
			 */
                if (isXSwipe && farEnough) {
                    if (x > 0)
                        onSwipeRight();
                    else
                        onSwipeLeft();
                    result = true;
                }
            } catch (Exception ex) {
            }

            return result;
        }

        public void onSwipeLeft() {
            // With two tabs, (current + 1) % 2 toggles between them: 0 becomes 1 and 1 becomes 0.
            // Both swipe directions therefore switch tabs the same way.
            mTabHost.setCurrentTab((mTabHost.getCurrentTab() + 1) % 2);
        }

        public void onSwipeRight() {

            mTabHost.setCurrentTab((mTabHost.getCurrentTab() + 1) % 2);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking strips the pointer index, so multi-touch events compare correctly against
            // the action constants.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastevent = new Point((int) event.getX(), (int) event.getY());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (lastevent != null) onFling(lastevent, event);
                }
            } else {
                // Up, pointer-up and cancel all end a gesture. Lifting a second finger or a
                // cancelled touch can therefore also switch tabs.
                if (lastevent != null) onFling(lastevent, event);
            }


            // The event is passed on to the layout's own onTouchEvent. Returning false means the
            // detector never reports an event as consumed.
            contentLayout.onTouchEvent(event);

            return false;
        }

    }

    public class MAdaper extends BaseAdapter {

        /**
         * This is false for the first tab's list and true for the second. loadlist passes the
         * negation to getAllAdv.
         */
        boolean showall = false;

        public MAdaper(boolean showall) {
            super();
            this.showall = showall;
            loadlist();
        }

        private ArrayList<JAdvertise> advList;

        @Override
        public int getCount() {
            // advList is filled in the constructor, so it is already set when the list first asks
            // for the count.
            return advList.size();
        }

        @Override
        public Object getItem(int i) {
            // No item objects or ids are exposed; getView builds rows straight from advList.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is built on every call, and the recycled view argument is not reused.
            AdvView advView = AdvView.getRightAdvView(advList.get(i), getContext(), false);

            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setPadding(0, (int) AdvView.dipToPixels(getContext(), 10), 0, 0);
            relativeLayout.addView(advView);
            advView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            advView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            // Watched entries return here, so they get neither the badge nor the click listener
            // below.
            if (advList.get(i).isWatched())
                return relativeLayout;

            badgerView badgerView = new badgerView(getContext());
            badgerView.setText("1");
            relativeLayout.addView(badgerView);
            ((RelativeLayout.LayoutParams) badgerView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams) badgerView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            advView.setAdClickListener(new AdvView.AdClickListener() {
                @Override
                public void advertiseClicked(JAdvertise jAdvertise) {
                    // After the entry is marked shown, both lists are reloaded so the badge
                    // disappears in each. The bar is then updated with the new check result.
                    jAdvertise.setshowed(getContext());
                    if (firstAdapter != null) {
                        firstAdapter.loadlist();
                        firstAdapter.notifyDataSetChanged();
                    }
                    if (secondAdapter != null) {
                        secondAdapter.loadlist();
                        secondAdapter.notifyDataSetChanged();
                    }
                    updatebarBar.check(BadgerManager.check(getContext()));

                }
            });

            return relativeLayout;
        }

        public void loadlist() {
            // Replaces the list with a fresh query. Callers must then call notifyDataSetChanged
            // for the ListView to redraw.
            advList = VirtualServer.GetServer(getContext()).getAllAdv(JAdvertise.MAIN_TYPE_BADGER, !showall);
        }
    }

    /**
     * A Button used as a tab indicator. TabWidget calls setSelected on the indicators as the
     * current tab changes, and this override swaps the background between the selected and
     * unselected drawables.
     */
    public class tabs extends Button {
        public tabs(Context context, String title) {
            super(context);
            setText(title);
            setBackground(Statics.getTabNotselected(getContext()));
            // Font loading failures, including errors as well as exceptions, are caught, and the
            // tab keeps its default typeface.
            try {
                setTypeface(Statics.getDroidNaskh(getContext()), Typeface.BOLD);
            } catch (Throwable ex) {

            }
            setSingleLine();
            // Setting both the minimum and the exact height fixes the tab at 50 dp tall.
            setMinHeight((int) AdvView.dipToPixels(getContext(), 50));
            setHeight((int) AdvView.dipToPixels(getContext(), 50));
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            if (selected) {
                setBackground(Statics.getTabselected(getContext()));
            } else {
                setBackground(Statics.getTabNotselected(getContext()));
            }
        }
    }

}
