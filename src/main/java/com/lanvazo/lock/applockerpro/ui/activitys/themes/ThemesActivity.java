/*
 * Drives the themes screen. onCreate builds the repository from the application's generated
 * component when none is set, hands it to the view model, wires the adapter and buttons, observes
 * themeLiveData, starts Mobile Ads initialization and requests the list. Taps come back through
 * the ThemeActions methods: download opens a confirm dialog, and like sends the opposite of the
 * stored like state to the server. applyTheme works on pendingItem and does nothing while it is
 * null, so a reward earned with no pendingItem applies nothing.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.themes;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cylanex.minealertdialog.MineAlertDialog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.lanvazo.lock.applockerpro.models.network.ThemeListItem;
import com.lanvazo.lock.applockerpro.ui.activitys.BaseActivity;
import com.lock.app.pro.applockerpro.webmob.R;

import java.util.ArrayList;

import app.di.AppComponent;
import app.forgetpassword.ValueForwarder;
import app.lock.BackgroundTask;
import app.lock.settings.LockSettings;
import app.network.LikeCallback;
import app.network.ThemeApi;
import app.theme.SafeCallWrapper;
import app.theme.ThemeActions;
import app.theme.ThemeItemAction;
import app.theme.ThemeListAdapter;
import app.theme.ThemeResponseHandler;
import app.theme.ThemesCallback;
import app.theme.ThemesClickListener;
import app.ui.listeners.InitializationListener;
import dagger.hilt.internal.GeneratedComponentManager;
import databinding.ActivityThemesBinding;
import dialog.listener.ThemeActionDialogListener;
import app.network.ThemeRepository;
import state.AppState;

/**
 * The themes screen: the server's themes (the applied one first) with their like and download
 * buttons and the preview. A theme with an ad payment is downloaded only after a rewarded ad,
 * once the ads are initialized.
 */
public final class ThemesActivity extends BaseActivity implements ThemeActions, OnUserEarnedRewardListener {
    public static int REQUEST_CODE = 1203;
    /**
     * Static, so its value is shared by every instance and outlives any one activity.
     */
    public static int selectedTheme;

    public final String TAG = "ThemesActivity";
    public ActivityThemesBinding binding;
    public ThemeViewModel viewModel;
    public ThemeRepository retrofitRepository;
    /**
     * Starts with an empty list; list responses reach it through the ThemesCallback observer set
     * in onCreate.
     */
    public final ThemeListAdapter adapter = new ThemeListAdapter(new ArrayList<>());
    public RewardedInterstitialAd rewardedAd;
    /** Set once the ads are initialized: paid themes then need a rewarded ad. */
    public boolean adsInitialized;
    public boolean rewardEarned;
    /**
     * The theme that applyTheme downloads; a reward applies whatever this holds at that moment.
     */
    public ThemeListItem pendingItem;
    /** Opened from the lock screen. */
    public boolean mustShowUnlock;

    /** Loads the theme list again, so counts and marks follow the last change. */
    public static void refresh(ThemesActivity activity) {
        // The current rows are redrawn at once, and they are replaced when the reloaded list is
        // posted to the observer.
        activity.adapter.notifyDataSetChanged();
        activity.viewModel.loadThemes(new BackgroundTask(activity, 4));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, the flag is false.
        mustShowUnlock = getIntent().getBooleanExtra("mustShowUnlock", false);
        binding = ActivityThemesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The repository is built here only when nothing assigned it first. The cast requires the
        // Application to implement GeneratedComponentManager, or it throws.
        if (retrofitRepository == null) {
            AppComponent component = (AppComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
            retrofitRepository = new ThemeRepository((ThemeApi) component.apiServiceProvider.get());
        }
        // ViewModelProvider returns the same view model across configuration changes, which is why
        // the repository is assigned again on every onCreate.
        viewModel = new ViewModelProvider(this).get(ThemeViewModel.class);
        viewModel.repository = retrofitRepository;
        // The adapter reports download and like taps to this activity.
        adapter.listener = this;
        binding.themeList.setLayoutManager(new LinearLayoutManager(this));
        binding.themeList.setAdapter(adapter);
        // The integer picks which action ThemesClickListener runs for each of the three buttons.
        binding.backButton.setOnClickListener(new ThemesClickListener(this, 1));
        binding.rewardButton.setOnClickListener(new ThemesClickListener(this, 0));
        binding.purchaseButton.setOnClickListener(new ThemesClickListener(this, 2));
        ThemesCallback onList = new ThemesCallback(this, 1);
        // This activity is the lifecycle owner, so list updates stop once it is destroyed.
        viewModel.themeLiveData.observe(this, onList::invoke);
        // Ads start up alongside the list load. adsInitialized stays false until something sets
        // it, and while it is false onDownloadClicked treats every theme as free.
        MobileAds.initialize(this, new InitializationListener(this, 2));
        viewModel.loadThemes(new BackgroundTask(this, 4));
    }

    /** Shows the loading indicator with a message. */
    public final void showMessage(int message) {
        // The spinner stays up until hideProgress or showError takes it down.
        binding.progress.setVisibility(View.VISIBLE);
        binding.message.setText(message);
        binding.message.setVisibility(View.VISIBLE);
    }

    /** Asks about one theme: yes downloads and applies it. */
    public final void showMessage(ThemeListItem item, int message) {
        // The spinner and message are cleared so that they do not stay behind the question.
        hideProgress();
        new MineAlertDialog(this)
                .enableYesButton(R.string.yes, -1, "theme.json")
                .enableNoButton(R.string.no, -1, "cancel.json")
                .setTitle(message)
                .setSubHeading(item.getName())
                .setListener(new ThemeActionDialogListener(new ThemeItemAction(this, item, 1)))
                .show(true);
    }

    /** A failure the screen keeps showing: the list could not be had. */
    public final void showError(int message) {
        // Unlike showMessage, this removes the spinner but leaves the text showing.
        binding.progress.setVisibility(View.GONE);
        binding.message.setText(message);
        binding.message.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        binding.progress.setVisibility(View.GONE);
        binding.message.setVisibility(View.GONE);
    }

    /** Downloads the pending theme's files and applies it. */
    public final void applyTheme() {
        // Read once into a local, so the null check and the detail call use the same item.
        ThemeListItem item = pendingItem;
        if (item == null) {
            return;
        }
        // One ThemeItemAction with mode 0 goes both to the response handler and to the request's
        // failure path, so both share the same failure action.
        ThemeItemAction onFailed = new ThemeItemAction(this, item, 0);
        viewModel.loadThemeDetail(item.getId(),
                new ThemeResponseHandler(viewModel, this, new ThemesCallback(this, 0), onFailed), onFailed);
    }

    /** Tells how the paid themes are had: by watching a rewarded ad. */
    public final void showRewardDialog() {
        new MineAlertDialog(this)
                .enableYesButton(R.string.ok, -1, "thumbs-up.json")
                .setTitle(R.string.download_theme_message_payment)
                .setListener(new MineAlertDialog.MineAlertListener() {
                    @Override
                    public void itemClicked(MineAlertDialog parent, View clickedView) {
                        parent.dismiss();
                    }
                })
                .show(true);
    }

    /** There is no purchase to be had here: the paid themes stay behind the rewarded ad. */
    public final void openPurchase() {
        showRewardDialog();
    }

    /**
     * A theme counts as paid only when ads are initialized and its adPayment is above zero. For
     * example, adPayment 0, or ads that are not yet ready, both give the plain download message.
     */
    @Override
    public final void onDownloadClicked(ThemeListItem item) {
        boolean paid = adsInitialized && item.getAdPayment() > 0L;
        showMessage(item, paid ? R.string.download_theme_message_payment : R.string.download_theme_message);
    }

    @Override
    public final void onLikeClicked(ThemeListItem item) {
        // When lockSettings is null, the theme counts as not liked, so a like is sent.
        LockSettings settings = AppState.lockSettings;
        boolean liked = settings != null && settings.getThemeLikes().contains(item.getId());
        // The response goes to ValueForwarder with ThemesCallback mode 2. BackgroundTask mode 4 is
        // wrapped as the other outcome, the same kind of action that onCreate and refresh pass to
        // loadThemes.
        LikeCallback callback = new LikeCallback(new ValueForwarder(3, new ThemesCallback(this, 2)),
                item.getId(), new SafeCallWrapper(new BackgroundTask(this, 4), 1));
        // The server gets the opposite of the stored state: a liked theme is unliked, and an
        // unliked one is liked.
        viewModel.likeUnlikeTheme(item.getId(), !liked, callback);
    }

    /**
     * Called by the ads library when the viewer earns the reward; the pending theme is applied
     * straight away.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        Log.d(TAG, "User earned the reward.");
        rewardEarned = true;
        applyTheme();
    }
}
