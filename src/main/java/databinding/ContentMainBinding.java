/*
 * Binds content_main, the layout that holds the main screen's pager. AppBarMainBinding.bind passes
 * it the view found under content_main, so that view must be this layout's ConstraintLayout root.
 * inflate builds the same tree on its own and runs the same checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for content_main, the tab pages of the main screen.
 */
public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child kept; bind fails unless it exists and is a ViewPager2.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private so that every instance comes from bind and has passed all of its lookups.
     */
    private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager) {
        // Called only from bind, after view_pager was found.
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back detached, with no LayoutParams taken from its XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // With a single lookup, the only id this block can report is view_pager.
        missingId: {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new ContentMainBinding((ConstraintLayout) rootView, viewPager);
        }
        // A root that is not a ViewGroup finds no children, so it too ends here with view_pager
        // named, rather than with a ClassCastException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
