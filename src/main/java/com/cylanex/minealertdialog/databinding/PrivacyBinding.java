/*
 * Holds typed references for the privacy layout: its ConstraintLayout root, stored both as the
 * private root and as the public parent field, and one WebView. inflate creates the layout and
 * hands it to bind, which looks up the WebView by id and throws with the id's resource name if it
 * is absent.
 */
package com.cylanex.minealertdialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lock.app.pro.applockerpro.webmob.R;

public final class PrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final WebView webview;

    private PrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout parent,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.parent = parent;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches by hand afterwards, so the result is the layout root, not the
        // supplied parent.
        View root = inflater.inflate(R.layout.privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyBinding bind(@NonNull View rootView) {
        // The root view doubles as the "parent" layout; only the WebView is looked up.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException at once, before the WebView is searched for.
            ConstraintLayout parent = (ConstraintLayout) rootView;

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new PrivacyBinding((ConstraintLayout) rootView, parent, webview);
        }
        // Reached only through the break, so id always holds R.id.webview here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
