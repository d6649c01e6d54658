/*
 * Shows the main screen by inflating its generated binding and returning the root, without keeping
 * the binding or wiring any data.
 */
package com.lanvazo.lock.applockerpro.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import databinding.FragmentMainBinding;

import mainmodel.MainViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class MainFragment extends Fragment {

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The result is discarded; the call only creates or fetches the MainViewModel scoped to
        // this fragment.
        new ViewModelProvider(this).get(MainViewModel.class);
        ConstraintLayout root = FragmentMainBinding.inflate(inflater, container, false).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onDestroyView() {
        // No binding is held in a field, so there is nothing to clear here.
        super.onDestroyView();
    }

}
