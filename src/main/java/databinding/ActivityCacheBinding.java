/*
 * View binding for activity_cache. inflate inflates the layout with no parent and passes the root
 * to bind, which looks up five required child views by id and builds an instance only when all of
 * them exist. The root must be a LinearLayout, because bind casts it. Callers attach getRoot()
 * with setContentView and then use the public fields as direct view references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for activity_cache: the storage clean-up screen's texts (intruder photos, cache
 * size) and its three clean-up buttons.
 */
public final class ActivityCacheBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final Button clearCacheButton;

    @NonNull
    public final Button clearDataButton;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ActivityCacheBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText,
            @NonNull Button actionButton, @NonNull TextView detailText,
            @NonNull Button clearCacheButton, @NonNull Button clearDataButton) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.detailText = detailText;
        this.clearCacheButton = clearCacheButton;
        this.clearDataButton = clearDataButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCacheBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach false, the root's own layout_ attributes are not resolved
        // against a parent until the root is added somewhere.
        return bind(inflater.inflate(R.layout.activity_cache, null, false));
    }

    @NonNull
    public static ActivityCacheBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // break missingId skips the constructor, and the lookups run in order, so only the first
        // missing view is reported. For example, if both detail_text and clear_cache_button are
        // absent, the message names detail_text.
        missingId: {
            id = R.id.status_text;
            // findChildViewById searches the root's descendants, not only its direct children.
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.clear_cache_button;
            Button clearCacheButton = ViewBindings.findChildViewById(rootView, id);
            if (clearCacheButton == null) {
                break missingId;
            }
            id = R.id.clear_data_button;
            Button clearDataButton = ViewBindings.findChildViewById(rootView, id);
            if (clearDataButton == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityCacheBinding((LinearLayout) rootView, statusText, actionButton,
                    detailText, clearCacheButton, clearDataButton);
        }
        // getResourceName gives the full package:type/name form, so the message ends in a name
        // such as id/status_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
