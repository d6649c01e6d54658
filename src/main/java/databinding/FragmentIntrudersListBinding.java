/*
 * Binds fragment_intruders_list, a ConstraintLayout root holding one RecyclerView. inflate creates
 * and checks the tree through bind. The public constructor accepts views the caller found itself,
 * without any check, so the two paths differ in who guarantees that the list exists.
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
 * Typed handles for fragment_intruders_list: the list of intruder photos.
 */
public final class FragmentIntrudersListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be a RecyclerView or a subclass of it; another class under list_item fails the cast in
     * bind.
     */
    @NonNull
    public final RecyclerView listItem;

    /**
     * Public because IntrudersListFragment looks the list up itself and builds the binding
     * directly; bind does the same lookup.
     */
    public FragmentIntrudersListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listItem) {
        // Stores the caller's views as given; nothing confirms that they belong to the same tree.
        this.rootView = rootView;
        this.listItem = listItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntrudersListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntrudersListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_intruders_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntrudersListBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // One lookup means at most one id to report, list_item; after it passes, the cast in the
        // return checks the root type.
        missingId: {
            id = R.id.list_item;
            RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
            if (listItem == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new FragmentIntrudersListBinding((ConstraintLayout) rootView, listItem);
        }
        // Turns list_item's int id into its package:id/list_item name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
