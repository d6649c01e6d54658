/*
 * Screen that lists intruder records. onCreateView gets the view model, inflates and binds the
 * layout by hand, and attaches an adapter that starts with an empty list, together with a linear
 * layout manager. It then observes the view model's intruders data for the lifetime of the view.
 * It also adds a scroll listener that runs a SwitchRunnable, built with the layout manager, view
 * model and fragment, 200 ms after scrolling pauses. onDestroyView drops the binding.
 */
package app.intruders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.lock.SwitchRunnable;
import androidx.viewbinding.ViewBindings;

import databinding.FragmentIntrudersListBinding;
import functions.FunctionObserver;

import com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class IntrudersListFragment extends InjectableFragment {

    public static final int DEFAULT_VALUE = 0;

    public IntrudersAdapter adapter;

    public FragmentIntrudersListBinding binding;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The provider is scoped to this fragment and uses the default factory that the base class
        // overrides, so the view model is built through the fragment's component.
        IntrudersListViewModel viewModel = new ViewModelProvider(this).get(IntrudersListViewModel.class);

        View view = inflater.inflate(R.layout.fragment_intruders_list, container, false);
        RecyclerView list_item = (RecyclerView) ViewBindings.findChildViewById(view,
                com.google.android.material.R.id.list_item);
        IntrudersAdapter adapter;

        // The layout must contain the list view; without it, inflation ends in a
        // NullPointerException that names the missing id.
        if (list_item == null) {
            String msg = view.getResources().getResourceName(com.google.android.material.R.id.list_item);
            throw new NullPointerException("Missing required view with ID: ".concat(msg));
        } else {
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new FragmentIntrudersListBinding(root, list_item);
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            FragmentIntrudersListBinding binding1 = this.binding;
            Intrinsics.checkNotNull(binding1);
            RecyclerView recView = binding1.listItem;
            Intrinsics.checkNotNullExpressionValue(recView, "binding.listItem");
            // The adapter starts empty; the intruders observer below supplies its content.
            adapter = new IntrudersAdapter(new ArrayList<>(), viewModel);
            this.adapter = adapter;

            RecyclerView.Adapter mAdapter = this.adapter;
            recView.setAdapter(mAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.requireContext());
            recView.setLayoutManager(layoutManager);
            LiveData intruders = viewModel.intruders;

            // intruders must be set before the view is created; if it is still null, this throws
            // at once instead of failing later inside observe.
            if (intruders == null) {
                Intrinsics.throwUninitializedPropertyAccessException("intruders");
                throw null;
            }

            // Observing with the view's lifecycle stops updates once the view is destroyed, even
            // though the fragment itself may live on.
            LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
            IntruderAction showIntruders = new IntruderAction(this, 1);
            intruders.observe(lifecycleOwner, new FunctionObserver(3, showIntruders));

            // Scroll events are debounced before the runnable runs.
            Handler scrollHandler = new Handler(Looper.getMainLooper());
            SwitchRunnable markVisibleSeen = new SwitchRunnable(layoutManager, 5, viewModel, this);
            recView.addOnScrollListener(new DelayedScrollListener(scrollHandler, markVisibleSeen));
            return root;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy until
        // onCreateView runs again.
        binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
