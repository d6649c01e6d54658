/*
 * Wraps the fragment_settings layout, whose top view is itself the RecyclerView, so bind stores
 * the same object as both root and rvSettings. No child lookup runs here, so bind never raises the
 * missing-view NullPointerException the other bindings use. A root of any other class fails only
 * with a ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for fragment_settings, whose root is the settings list itself (exposed a
 * second time as rvSettings).
 */
public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Same reference as rootView whenever the binding comes from bind; a direct constructor call
     * is free to pass two different lists.
     */
    @NonNull
    public final RecyclerView rvSettings;

    /**
     * Public because SettingsFragment builds the binding directly from the inflated root,
     * passed twice: as the root and as rvSettings.
     */
    public FragmentSettingsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvSettings) {
        this.rootView = rootView;
        this.rvSettings = rvSettings;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // The root view carries the rv_settings id itself; a root of another type throws a
        // ClassCastException.
        RecyclerView rvSettings = (RecyclerView) rootView;

        // Both casts act on the one view passed in, so the binding ends up holding a single
        // RecyclerView in two fields.
        return new FragmentSettingsBinding((RecyclerView) rootView, rvSettings);
    }
}
