/*
 * Builds the gallery screen's view by inflating its layout and binding its single text view by
 * hand. It then keeps that text in step with the text LiveData of a GalleryViewModel scoped to
 * this fragment. The binding field is set in onCreateView and cleared in onDestroyView, so it
 * holds a value only while the view exists.
 */
package com.lanvazo.lock.applockerpro.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import databinding.FragmentGalleryBinding;

import callbacks.TextUpdater;

import com.lock.app.pro.applockerpro.webmob.R;

import gallerymodel.GalleryViewModel;

import functions.FunctionObserver;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryFragment extends Fragment {

    public FragmentGalleryBinding binding;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        GalleryViewModel galleryViewModel =
                new ViewModelProvider(this).get(GalleryViewModel.class);

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        TextView textGallery = ViewBindings.findChildViewById(view, R.id.text_gallery);
        // A layout without text_gallery fails here, naming the missing resource, instead of
        // failing later on a bare null.
        if (textGallery == null) {
            String resourceName = view.getResources().getResourceName(R.id.text_gallery);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a NestedScrollView, or this cast throws.
        NestedScrollView root = (NestedScrollView) view;
        binding = new FragmentGalleryBinding(root, textGallery);

        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        FragmentGalleryBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        final TextView textView = currentBinding.textGallery;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.textGallery");
        LiveData text = galleryViewModel.text;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        TextUpdater textUpdater = new TextUpdater(textView, 7);
        // Observing with the view lifecycle owner ends updates when this view is destroyed, so a
        // recreated view registers its own observer without stacking duplicates.
        text.observe(viewLifecycleOwner, new FunctionObserver(9, textUpdater));
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared because the fragment can outlive its view and should not keep the destroyed
        // views reachable.
        binding = null;
    }

}
