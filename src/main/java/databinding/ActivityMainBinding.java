/*
 * Binds the drawer screen: the DrawerLayout root, its navigation view, and the app bar include,
 * which is handed on to AppBarMainBinding.bind so the whole main screen is checked in one call.
 * bind fails on the first absent view, and failures inside the nested bind surface as that class's
 * own exception. The drawer comes from the root itself rather than from a lookup, since
 * findChildViewById searches only below the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for activity_main: the drawer root (also exposed as drawerLayout), its
 * navigation view and the included app bar (app_bar_main, bound as AppBarMainBinding).
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * A nested binding, not a view; its getRoot is the CoordinatorLayout found under app_bar_main.
     */
    @NonNull
    public final AppBarMainBinding appBarMain;

    /**
     * Always the same object as rootView, so getRoot() and drawerLayout can be used
     * interchangeably.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    /**
     * Private so that every instance comes from bind and has passed all of its lookups.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull AppBarMainBinding appBarMain, @NonNull DrawerLayout drawerLayout,
            @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.appBarMain = appBarMain;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.app_bar_main;
            View appBarMain = ViewBindings.findChildViewById(rootView, id);
            if (appBarMain == null) {
                break missingId;
            }
            // The included layout's root carries the <include> id.
            AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

            // The root view carries the drawer_layout id itself; a root of another type throws a
            // ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            // The cast above has already run, so a root of the wrong type throws
            // ClassCastException before nav_view is ever looked up.
            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            // rootView must be a DrawerLayout; any other type throws a ClassCastException.
            return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain,
                    drawerLayout, navView);
        }
        // Only app_bar_main or nav_view can be named here; ids missing inside the app bar are
        // reported by AppBarMainBinding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
