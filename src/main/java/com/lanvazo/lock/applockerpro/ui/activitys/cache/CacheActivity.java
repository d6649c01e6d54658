/*
 * Inflates the screen, gets CacheViewModel through a factory that can supply its constructor
 * arguments, and binds the view model's three LiveData values to the screen through observers.
 * Each of the three buttons opens the same non-cancelable confirmation dialog with a different
 * clean-up kind, and only that dialog's listener starts the clean-up.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.cache;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.cylanex.minealertdialog.MineAlertDialog;
import com.lanvazo.lock.applockerpro.ui.activitys.BaseActivity;
import com.lock.app.pro.applockerpro.webmob.R;

import app.cache.CacheClearAction;
import app.cache.CacheUiLambda;
import functions.FunctionObserver;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import databinding.ActivityCacheBinding;
import dialog.listener.CacheClearDialogListener;

/**
 * The storage clean-up screen (the system's "manage space" screen of the app): the intruder
 * photos and the cache folder with their sizes, and three clean-ups, each after a confirmation:
 * all intruder photos and their rows, the cache folder, all of the app's data. Its view model
 * comes from the Hilt view-model factory, through the activity component.
 */
public final class CacheActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked locking in generatedComponent hands every thread a fully
     * built manager; it is created once, on first use.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public ActivityCacheBinding binding;
    public CacheViewModel viewModel;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // CacheViewModel takes an IntruderRepository in its constructor, which the plain default
        // factory cannot supply; the wrapped factory can.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCacheBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The view model outlives configuration changes, so a rotation reuses the sizes it already
        // read instead of reading them again.
        viewModel = new ViewModelProvider(this).get(CacheViewModel.class);
        // LiveData delivers values only while this activity is started, and the latest value on
        // each start, so the sizes set in the view model's constructor reach the screen without
        // any extra call.
        viewModel.photosText.observe(this, new FunctionObserver(0, new CacheUiLambda(this, 0)));
        viewModel.photosCount.observe(this, new FunctionObserver(1, new CacheUiLambda(this, 1)));
        viewModel.cacheText.observe(this, new FunctionObserver(2, new CacheUiLambda(this, 2)));
        binding.actionButton.setOnClickListener(v -> confirm(2));
        binding.clearCacheButton.setOnClickListener(v -> confirm(1));
        binding.clearDataButton.setOnClickListener(v -> confirm(0));
    }

    /** Asks before the clean-up of the given CacheClearAction kind runs. */
    private void confirm(int kind) {
        // Shown with cancelable false, so the user must answer with one of the two buttons; the
        // chosen kind travels inside the CacheClearAction handed to the listener.
        new MineAlertDialog(this)
                .enableYesButton(R.string.yes, -1, "warning_yellow.json")
                .enableNoButton(R.string.no, -1, "cancel.json")
                .setTitle(R.string.are_you_sure)
                .setTitleAnimation("delete-bin.json")
                .setListener(new CacheClearDialogListener(new CacheClearAction(this, kind)))
                .show(false);
    }
}
