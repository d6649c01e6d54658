/*
 * Binds the main screen inside the drawer, the largest layout in the chain. ActivityMainBinding
 * passes the view found under app_bar_main here, and this bind in turn passes content_main to
 * ContentMainBinding.bind. Thirteen ids are checked in alphabetical order, and the first absent
 * one stops the walk with an exception. A failure in the nested content bind also stops it, with
 * that class's message. Every field is final and set once, so the handles never change for the
 * life of the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylanex.manager.views.baners.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for app_bar_main, the main screen inside the drawer: toolbar with its
 * buttons, lock switch and search field, tabs, the pager content (content_main, bound as
 * ContentMainBinding), bottom navigation, progress, banner and floating button.
 */
public final class AppBarMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Typed as com.cylanex.manager.views.baners.AdView. The view with the banner id must be that
     * class or a subclass of it, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AdView banner;

    @NonNull
    public final BottomNavigationView bottomNav;

    /**
     * A nested binding whose getRoot is the ConstraintLayout under content_main; the pager is
     * reached through it as contentMain.viewPager.
     */
    @NonNull
    public final ContentMainBinding contentMain;

    @NonNull
    public final ImageView exitButton;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ImageView helpButton;

    @NonNull
    public final SwitchCompat lockSwitch;

    @NonNull
    public final ImageView menuButton;

    /**
     * Resolved from R.id.progress, the same id the themes layout uses. There is no clash, because
     * each bind searches only its own root's descendants.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private so that every instance comes from bind and has passed all of its lookups.
     */
    private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView banner,
            @NonNull BottomNavigationView bottomNav, @NonNull ContentMainBinding contentMain,
            @NonNull ImageView exitButton, @NonNull FloatingActionButton fab,
            @NonNull ImageView helpButton, @NonNull SwitchCompat lockSwitch,
            @NonNull ImageView menuButton, @NonNull ProgressBar progress,
            @NonNull ImageView searchButton, @NonNull EditText searchInput, @NonNull TabLayout tabs,
            @NonNull Toolbar toolbar) {
        // Nothing is checked here, but the constructor is private and bind calls it only after all
        // thirteen views are found.
        this.rootView = rootView;
        this.banner = banner;
        this.bottomNav = bottomNav;
        this.contentMain = contentMain;
        this.exitButton = exitButton;
        this.fab = fab;
        this.helpButton = helpButton;
        this.lockSwitch = lockSwitch;
        this.menuButton = menuButton;
        this.progress = progress;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.app_bar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Ids are checked alphabetically, banner first and toolbar last, so with fab and tabs both
        // absent only fab is reported.
        missingId: {
            id = R.id.banner;
            AdView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.bottom_nav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = R.id.content_main;
            View contentMain = ViewBindings.findChildViewById(rootView, id);
            if (contentMain == null) {
                break missingId;
            }
            // The included layout's root carries the <include> id.
            ContentMainBinding binding_contentMain = ContentMainBinding.bind(contentMain);

            id = R.id.exit_button;
            ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.help_button;
            ImageView helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            // A framework Switch under lock_switch passes the null check but fails the cast to
            // SwitchCompat.
            id = R.id.lock_switch;
            SwitchCompat lockSwitch = ViewBindings.findChildViewById(rootView, id);
            if (lockSwitch == null) {
                break missingId;
            }

            id = R.id.menu_button;
            ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.search_button;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView must be a CoordinatorLayout; any other type throws a ClassCastException.
            return new AppBarMainBinding((CoordinatorLayout) rootView, banner, bottomNav,
                    binding_contentMain, exitButton, fab, helpButton, lockSwitch, menuButton,
                    progress, searchButton, searchInput, tabs, toolbar);
        }
        // The name can only be one of the thirteen ids above, never view_pager, which
        // ContentMainBinding reports itself.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
