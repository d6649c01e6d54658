package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130969077;
        public static final int fastScrollHorizontalThumbDrawable = 2130969078;
        public static final int fastScrollHorizontalTrackDrawable = 2130969079;
        public static final int fastScrollVerticalThumbDrawable = 2130969080;
        public static final int fastScrollVerticalTrackDrawable = 2130969081;
        public static final int layoutManager = 2130969242;
        public static final int recyclerViewStyle;
        public static final int reverseLayout = 2130969588;
        public static final int spanCount = 2130969651;
        public static final int stackFromEnd = 2130969666;

        private attr() {
        }

        static {
            recyclerViewStyle = 2130969581;
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131165334;
        public static final int fastscroll_margin = 2131165335;
        public static final int fastscroll_minimum_range = 2131165336;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165346;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165347;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165348;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131296578;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969242, 2130969588, 2130969651, 2130969666};
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}
