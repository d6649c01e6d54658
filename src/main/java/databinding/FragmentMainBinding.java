/*
 * Inflates or wraps the fragment_main layout and returns one object that holds its root and its
 * only RecyclerView. Both inflate overloads end in bind. bind looks up app_list under the root and
 * throws a NullPointerException naming the resource when it is absent, so a caller never gets a
 * binding with a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for fragment_main: the list of apps shown by HomeFragment (MainFragment
 * only uses the root).
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, the single accessor the ViewBinding contract
     * requires for the top view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Final, and checked non-null in bind, so callers can use it directly with no lookup or null
     * check of their own.
     */
    @NonNull
    public final RecyclerView appList;

    /**
     * Private so that every instance comes from bind and has passed all of its lookups.
     */
    private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView appList) {
        this.rootView = rootView;
        this.appList = appList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Because the parent is null, the root's layout_ attributes have no parent to be turned
        // into layout parameters; callers that need them should use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block and skips the return, so the code after the
        // block runs with id still holding the id that failed.
        missingId: {
            id = R.id.app_list;
            RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
            if (appList == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new FragmentMainBinding((ConstraintLayout) rootView, appList);
        }
        // getResourceName turns the integer id back into its package:type/entry name, so a missing
        // list gives a message like "Missing required view with ID: <package>:id/app_list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
