/*
 * Main screen of the app lock. It builds the drawer, the tab pager, the top-bar controls and the
 * bottom navigation. It then picks one start-up prompt (language choice, welcome set-up or the
 * unlock screen) and queues follow-up dialogs from the values kept in AppState and Settings.
 * Banner ads are attached to host views through loadBannerAd, and the banner host calls back into
 * AdWasShown and getAnotherAdvertise as its provider. EventBus events, delivered only between
 * onStart and onStop, drive the progress bar, tab refresh and permission prompts, while onResume
 * shows the unlock screen again whenever a lock code exists unless isUnlockWaiting is set.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.mainActivity

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.view.GravityCompat
import androidx.navigation.ui.AppBarConfiguration
import state.AppState
import com.lanvazo.lock.applockerpro.BuildConfig
import com.lanvazo.lock.applockerpro.ui.activitys.PatternPinActivity
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.CylanexSys
import com.cylanex.Utils
import com.cylanex.manager.connect.api.AdManager
import com.cylanex.manager.services.annotation.JAdvertise
import com.cylanex.manager.services.listener.AdvertiseProvider
import com.cylanex.minealertdialog.MineAlertDialog
import com.cylanex.minealertdialog.PrivacyDialog
import com.cylanex.sharedPreferences.Settings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.lock.app.pro.applockerpro.webmob.R
import com.cylanex.manager.views.baners.AdView as BannerAdView
import databinding.ActivityMainBinding
import pub.devrel.easypermissions.helper.PermissionHelper
import dagger.hilt.android.AndroidEntryPoint
import dialog.listener.RunnerConfirmDialogListener
import dialog.listener.ActionSwapDialogListener
import dialog.listener.TwoActionDialogListener
import dialog.listener.ProceedDialogListener
import dialog.listener.TwoButtonDialogListener
import app.lock.settings.AppLockManager
import app.ui.listeners.ActionRunner
import mainscreen.CameraPermissionEvent
import app.ui.listeners.DialogCancelListener
import mainscreen.FabClickListener
import app.ui.listeners.InitializationListener
import app.ui.listeners.IntrudersChangedEvent
import app.ui.listeners.LoadAdRunnable
import mainscreen.LockStateChangedEvent
import app.ui.listeners.LockToggleListener
import app.ui.listeners.MainCallbacks
import app.ui.listeners.MainClickListener
import app.ui.listeners.NavigateUpListener
import app.ui.listeners.SearchTextWatcher
import app.ui.listeners.SettingsDialogClickListener
import app.ui.listeners.VisibilityChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pager.MainPagerAdapter
import pager.MainTabConfigurator
import pub.devrel.easypermissions.PermissionRequest
import app.ui.listeners.BannerConsentTask
import app.ui.listeners.PatternPinItemListener
import tasks.ScheduledTask
import java.util.ArrayList
import com.lanvazo.lock.applockerpro.utils.AppUtils
import app.lock.MainThreadTask
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), NavigationView.OnNavigationItemSelectedListener, AdvertiseProvider {
    /**
     * Assigned in onCreate; being lateinit, any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    @JvmField
    var bottomNavListener: MainCallbacks? = null
    @JvmField
    val logTag = "MainActivity"
    @JvmField
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainCallbacks(this))

    @JvmField
    var alertDialog: MineAlertDialog? = null
    /**
     * Created lazily in onResume on the main looper and then reused for posting lockRunnable.
     */
    var handler: Handler? = null
    @JvmField
    var consentInformation: ConsentInformation? = null

    /**
     * A single instance, posted 60 seconds after a resume while isUnlockWaiting is true.
     */
    val lockRunnable = ScheduledTask(3)

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the views can be changed here even when
     * the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VisibilityChangedEvent) {
        // A visible state shows the progress bar; a hidden state removes it and also collapses the
        // search field and its keyboard.
        if (event.isVisible) {
            binding.appBarMain.progress.visibility = View.VISIBLE
        } else {
            binding.appBarMain.progress.visibility = View.GONE
            hideSearchKeyboard()
        }
    }

    /**
     * Adds at most one Google AdView per host view, tracked in addedBannerViews; a null host or
     * key does nothing, and a repeated call for the same host is ignored. adKey is the name of a
     * string resource looked up at runtime, and getIdentifier returns 0 when no such resource
     * exists, which leaves the unit id empty.
     */
    fun loadBannerAd(parentBannerView: BannerAdView?, adKey: String?) {
        if (parentBannerView != null && adKey != null) {
            if (!addedBannerViews.contains(parentBannerView)) {
                val bannerAdView = AdView(this).apply {
                    tag = "30"
                    adSize = AdSize.BANNER
                    val identifier = resources.getIdentifier(adKey, "string", packageName)
                    adUnitId = if (identifier > 0) {
                        resources.getString(identifier)
                    } else {
                        ""
                    }
                }
                // A failing SDK initialization is swallowed so the view is still added and queued
                // for loading.
                try {
                    MobileAds.initialize(this, InitializationListener(bannerAdView, 0))
                } catch (_: Throwable) {
                }
                // The host is recorded only after the view is added, so the contains check above
                // blocks a second AdView for it.
                parentBannerView.addView(bannerAdView)
                addedBannerViews.add(parentBannerView)

                // The load is queued on the main thread through LoadAdRunnable, and the loop
                // repeats the post until the queue accepts it; post returns false only when the
                // looper is quitting.
                val mainHandler = Handler(Looper.getMainLooper())
                while (!mainHandler.post(LoadAdRunnable(bannerAdView, 0))) {
                }
            }
        }
    }

    /**
     * Initialized at construction, before any call to loadBannerAd, even though it is declared
     * below it; the shown code only adds to it.
     */
    val addedBannerViews = ArrayList<BannerAdView>()

    /**
     * Provider callback: each time a Google AdView is reported as shown, a fresh ad request is
     * loaded into it. Other object types are ignored.
     */
    override fun AdWasShown(adObject: Any?) {
        if (adObject is AdView) {
            val adRequest = AdRequest.Builder().build()
            adObject.loadAd(adRequest)
        }
    }

    /**
     * The lock manager's graceUntil is set to 0 after the activity finishes; nothing happens when
     * no manager instance exists.
     */
    override fun finish() {
        super.finish()
        AppLockManager.instance?.graceUntil = 0L
    }

    /**
     * Same reset as finish, for the whole task being closed.
     */
    override fun finishAffinity() {
        super.finishAffinity()
        AppLockManager.instance?.graceUntil = 0L
    }

    /**
     * Builds the AdManager from the app id, the type string, the current language and the default
     * language, then delegates the index and key to it. Any throwable is printed and null is
     * returned, so the banner host gets no alternative ad.
     */
    override fun getAnotherAdvertise(adIndex: Int, adKey: String?): JAdvertise? {
        return try {
            AdManager.getInstance(
                "https://apis.adservice.example", "https://api.adservice.example",
                getString(R.string.cylanex_app_id), getString(R.string.vtype), "42", Utils.getLanguage(this),
                Utils.getDefaultLanguage(), false
            ).handleAdvertise(adIndex, adKey, this)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Shows the prompt until RECOMMENDED_WAS_SHOWN reads 1. When AppState.current is null,
     * recommendedShown is false and the prompt still appears. Confirming runs ActionRunner action
     * 2.
     */
    fun showRecommendedAppDialog() {
        val recommendedShown = AppState.current != null &&
                Settings.getSetting(MSettings.KEYS.RECOMMENDED_WAS_SHOWN.key(), 0, AppState.current!!.context) == 1
        if (!recommendedShown) {
            MineAlertDialog(this)
                .enableYesButton(R.string.yes, -1, "thumbs-up.json")
                .enableNoButton(R.string.no, -1, "cancel.json")
                .setTitle(R.string.recommended_app_dialog_desc)
                .setTitleAnimation("recommend.json")
                .setListener(ProceedDialogListener(ActionRunner(this, 2)))
                ?.show(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AdManager state is reset first, and isUnlockWaiting is cleared so the next onResume
        // opens the unlock screen rather than scheduling lockRunnable.
        AdManager.reset()
        isUnlockWaiting = false

        binding = ActivityMainBinding.inflate(layoutInflater)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarMain.toolbar)
        binding.appBarMain.fab.setOnClickListener(FabClickListener())

        val drawer = binding.drawerLayout
        val navigationView = binding.navView
        navigationView.setNavigationItemSelectedListener(this)


        val appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow))
            .setOpenableLayout(drawer)
            .setFallbackOnNavigateUpListener(NavigateUpListener())
            .build()

        // The adapter must be set before TabLayoutMediator.attach, which throws
        // IllegalStateException when the ViewPager2 has no adapter.
        val sectionsPagerAdapter = MainPagerAdapter(this, this)
        binding.appBarMain.contentMain.viewPager.adapter = sectionsPagerAdapter
        val tabs = binding.appBarMain.tabs
        val viewPager = binding.appBarMain.contentMain.viewPager
        TabLayoutMediator(
            tabs, viewPager,
            MainTabConfigurator(1, this, sectionsPagerAdapter)
        ).attach()

        // Only one start-up branch runs, in priority order: the language dialog if it was never
        // shown and the phone's language is in the supported list, then the welcome set-up if no
        // lock code exists, otherwise the unlock screen.
        if (AppState.current != null) {
            if (Settings.getSetting(MSettings.KEYS.LANGUAGE_DIALOG_SHOWN___.key(), 0, AppState.current!!.context) != 1 &&
                Utils.PhoneHasLanguge(resources.getStringArray(R.array.languge_codes))
            ) {
                showLanguageDialog()
            } else if (AppState.current!!.lockCode == null) {
                MineAlertDialog(this)
                    .enableYesButton(R.string.lets_do_it, -1, "thumbs-up.json")
                    .setTitle(R.string.welcome_message)
                    .setTitleAnimation("lockguard.json")
                    .setListener(PatternPinItemListener(this))
                    .show(false)
            } else {
                // The unlock screen is launched here only on a fresh start, not when the activity
                // is recreated with saved state.
                if (savedInstanceState == null) {
                    startActivity(Intent(this, PatternPinActivity::class.java).putExtra("package", packageName).putExtra("informMainActivity", true))
                }
                // A recorded first lock tap starts the permission chain right away.
                if (AppState.current?.isFirstLockTapped == true) {
                    showLockSetup()
                }
            }
            // The switch is set before LockToggleListener is attached below, so this initial value
            // does not fire the toggle logic.
            binding.appBarMain.lockSwitch.isChecked = AppState.current!!.isLockEnabled
        }

        binding.appBarMain.lockSwitch.setOnCheckedChangeListener(LockToggleListener(this))
        // The second argument tells MainClickListener which button it serves: 0 search, 1 menu, 2
        // help, and 3 for the exit button set later.
        binding.appBarMain.searchButton.setOnClickListener(MainClickListener(this, 0))
        binding.appBarMain.menuButton.setOnClickListener(MainClickListener(this, 1))
        binding.appBarMain.helpButton.setOnClickListener(MainClickListener(this, 2))
        bottomNavListener = MainCallbacks(this)
        binding.appBarMain.bottomNav.setOnItemSelectedListener(bottomNavListener!!)

        binding.appBarMain.searchInput.addTextChangedListener(SearchTextWatcher(this))

        // Independent of the branch above, a disabled lock adds a prompt asking to enable it, so
        // two dialogs can open together; confirming runs ActionRunner action 4.
        if (AppState.current != null && !AppState.current!!.isLockEnabled) {
            MineAlertDialog(this)
                .enableYesButton(R.string.yes, -1, "thumbs-up.json")
                .enableNoButton(R.string.no, -1, "cancel.json")
                .setTitle(R.string.enable_app_desc)
                .setTitleAnimation("warning_yellow.json")
                .setListener(RunnerConfirmDialogListener(ActionRunner(this, 4)))
                ?.show(false)
        }

        // The follow-up dialogs run only with a lock code plus both overlay and usage-access
        // permission. At most one of them is shown, in order: the lock-method warning, then the
        // general suggestion, then the recovery suggestion.
        if (AppState.current?.lockCode != null && AppUtils.canDrawOverlays(this) && AppUtils.hasUsageAccess(this)) {
            // The warning appears when SHOW_LOCK_MODE_DIALOG is 1 and DONT_SHOW_LOCK_METHOD_DIALOG
            // is not 1.
            if (
                (AppState.current != null && Settings.getSetting(MSettings.KEYS.SHOW_LOCK_MODE_DIALOG.key(), 0, AppState.current!!.context) == 1) &&
                (AppState.current == null ||
                        Settings.getSetting(MSettings.KEYS.DONT_SHOW_LOCK_METHOD_DIALOG.key(), 0, AppState.current!!.context) != 1)
            ) {
                MineAlertDialog(this)
                    .enableYesButton(R.string.yes_fix_the_problem, -1, "thumbs-up.json")
                    .enableNoButton(R.string.no_its_fine, -1, "optimize.json")
                    .setTitle(R.string.bad_lock_activity)
                    .setTitleAnimation("warning_yellow.json")
                    .setListener(TwoActionDialogListener())
                    ?.show(false)
            } else {
                // The suggestion keeps appearing on each creation until SUGGESTED__CLICKED reads
                // 1.
                if (AppState.current == null || Settings.getSetting(MSettings.KEYS.SUGGESTED__CLICKED.key(), 0, AppState.current!!.context) != 1) {
                    MineAlertDialog(this)
                        .enableYesButton(R.string.ok, -1, "thumbs-up.json")
                        .enableNoButton(R.string.cancel, -1, "cancel.json")
                        .setTitle(R.string.suggestion_title)
                        .setTitleAnimation("optimize.json")
                        .setListener(ActionSwapDialogListener(ActionRunner(this, 0)))
                        ?.show(false)
                } else {
                    // The recovery prompt is skipped as soon as any one of these holds: the
                    // recovery suggestion was clicked, a recovery email exists, a recovery answer
                    // is stored, or fingerprint recovery is on.
                    if (AppState.current == null || !((Settings.getSetting(MSettings.KEYS.SUGGESTED_RECOVERY_CLICKED.key(), 0, AppState.current!!.context)
                            == 1) || (AppState.current!!.getRecoveryEmail(false) != null) || (Settings.getSetting(MSettings.KEYS.RECOVERY_ANSWER.key(), null, AppState.current!!.context) != null) || (AppState.current!!.isRecoveryUsingFingerprint))
                    ) {
                        MineAlertDialog(this)
                            .enableYesButton(R.string.ok, -1, "thumbs-up.json")
                            .enableNoButton(R.string.cancel, -1, "cancel.json")
                            .setTitle(R.string.suggestion_recovery_title)
                            .setTitleAnimation("forgot_password.json")
                            .setListener(TwoButtonDialogListener(ActionRunner(this, 1)))
                            ?.show(false)
                    }
                }
            }
        }

        // SDK start-up and the version check share one try block, so a failure in either is
        // printed and onCreate carries on. The check's callback runs ActionRunner action 3.
        try {
            CylanexSys.start(applicationContext, getString(R.string.cylanex_app_id), true)
            // Log.d needs a non-null message, hence the null check before logging.
            if (CylanexSys.getPromotionId(applicationContext) != null)
                Log.d("PromotionID", CylanexSys.getPromotionId(applicationContext))
            com.cylanex.utilities.Utils.getStartUpInfoAndCheckVersionDialog(
                BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME, getString(R.string.cylanex_app_id), BuildConfig.FLAVOR, this,
                { ActionRunner(this, 3)() }
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        binding.appBarMain.exitButton.setOnClickListener(MainClickListener(this, 3))

        // Consent and banner work runs on a new thread so onCreate is not blocked by it.
        Thread(BannerConsentTask(this, binding.appBarMain.banner, false, "ad_banner_id", 1)).start()
        // Registering this activity as the provider is what routes the AdWasShown and
        // getAnotherAdvertise callbacks here.
        binding.appBarMain.banner.setAdViewTag("mainBanner")
        binding.appBarMain.banner.setFirstShowUs(false)
        binding.appBarMain.banner.setAtleastTryShowOthers(2)
        binding.appBarMain.banner.setAdProvider(this)

        // Notification channels exist from API 26, so on Q and above the channel can be created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Only when notifications are disabled, channel "app" is created and notification id 1
            // is posted to it.
            if (!manager.areNotificationsEnabled()) {
                manager.createNotificationChannel(NotificationChannel("app", "notifications", NotificationManager.IMPORTANCE_DEFAULT))
                val builder = NotificationCompat.Builder(this, "app")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("")
                    .setContentText("")

                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.notify(1, builder.build())
            }

            // POST_NOTIFICATIONS is a runtime permission from Android 13 (TIRAMISU), so it is
            // requested only there and only while it is not yet granted, with request code 556.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !EasyPermissions.hasPermissions(this, Manifest.permission.POST_NOTIFICATIONS)
            ) {
                val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                val permissionManager = PermissionHelper.newInstance(this)
                val rationale = permissionManager.getContext().getString(R.string.notification_settings_explain)
                val positiveText = permissionManager.getContext().getString(R.string.rationale_ask_ok)
                val negativeText = permissionManager.getContext().getString(R.string.rationale_ask_cancel)
                // Fall back to the default texts when a custom one is missing
                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this, 556, *permissions)
                        .setRationale(rationale ?: permissionManager.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask))
                        .setPositiveButtonText(positiveText ?: permissionManager.getContext().getString(android.R.string.ok))
                        .setNegativeButtonText(negativeText ?: permissionManager.getContext().getString(android.R.string.cancel))
                        .setTheme(R.style.Theme_AppLockerPro).build()
                )
            }
        }

        // MainThreadTask action 11 runs 1.5 seconds after creation on the main thread; the loop
        // repeats the post until the queue accepts it.
        val mainHandler = Handler(Looper.getMainLooper())
        while (!mainHandler.postDelayed(MainThreadTask(this, 11), 1500)) {
        }
    }

    /**
     * isUnlockWaiting lives in the companion, so one value is shared by every instance in the
     * process; onCreate clears it and onResume reads it.
     */
    companion object {
        @JvmField
        var isUnlockWaiting = false
    }


    /**
     * The drawer is closed before the item is handled. Returning false means NavigationView does
     * not mark the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.nav_change_language -> showLanguageDialog()
            R.id.nav_share -> {
                val appLink = Utils.getAppLink(this, arrayOf(getString(R.string.sharetextintodus)), BuildConfig::class.java)
                Utils.shareHtmlText(appLink, this)
            }

            // The privacy link is built with the app id, the privacy host and "en", then opened as
            // a view intent. Any failure, such as no app able to open it, shows a toast.
            R.id.nav_privacy -> try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PrivacyDialog.getLink(
                    getString(R.string.cylanex_app_id),
                    "",
                    getString(R.string.privacy_host), "en")))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (t: Throwable) {
                Toast.makeText(this, "app not found", Toast.LENGTH_LONG).show()
            }

            R.id.nav_opinion -> Utils.Open5starPage(this, BuildConfig::class.java)
            R.id.nav_other_apps -> Utils.OpenDeveloperApps(this, BuildConfig::class.java)
        }
        return false
    }

    override fun onResume() {
        super.onResume()

        // An open dialog is dismissed once a lock code has been set, for example after returning
        // from set-up.
        if (AppState.current?.lockCode != null && alertDialog != null) {
            alertDialog?.dismiss()
        }

        // The lock service is restarted when the state reports it is not connected, but only if a
        // manager instance exists.
        if (AppState.current != null && !AppState.current!!.isConnected && AppLockManager.instance != null) {
            AppLockManager.startLockService(applicationContext)
        }

        // Tabs are refreshed on every resume because the number of pages can change while the
        // activity is in the background.
        refreshTabs()

        if (AppState.current?.lockCode != null) {
            // Without a pending unlock, each resume with a lock code opens the unlock screen and
            // tells it to report back to this activity. With one pending, lockRunnable is posted
            // 60000 ms later; the handler is created on first use and the post is repeated until
            // accepted.
            if (!isUnlockWaiting) {
                startActivity(Intent(this, PatternPinActivity::class.java).putExtra("package", packageName).putExtra("informMainActivity", true))
            } else {
                do {
                    if (handler == null) {
                        handler = Handler(Looper.getMainLooper())
                    }
                } while (!handler!!.postDelayed(lockRunnable, 60_000))
            }
        }
    }

    /**
     * Registration is paired with onStart and onStop so events arrive only while the activity is
     * visible; EventBus throws when the same subscriber is registered twice.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns true without inflating a menu resource, so the options menu is empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        return super.onSupportNavigateUp()
    }

    /**
     * Hides the field and clears its focus, then closes the soft keyboard through the field's
     * window token with no flags.
     */
    fun hideSearchKeyboard() {
        binding.appBarMain.searchInput.setVisibility(View.GONE)
        binding.appBarMain.searchInput.clearFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.appBarMain.searchInput.getWindowToken(), 0)
    }

    /**
     * The items come from R.array.languges. A tap is handled by SettingsDialogClickListener with
     * variant 0, and cancelling goes to DialogCancelListener.
     */
    fun showLanguageDialog() {
        val items = resources.getStringArray(R.array.languges)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.language)
            .setItems(items, SettingsDialogClickListener(this, 0))
            .setOnCancelListener(DialogCancelListener())
        val dialog = builder.create()
        dialog.show()
    }


    /** Starts the permission chain that the lock needs: after the first lock tap or the lock set-up. */
    fun showLockSetup() {
        checkAndRequestPermissions()
    }

    /**
     * The adapter is told its data changed, then the tab mode follows the page count: exactly 2
     * pages gives fixed tabs, and any other count gives scrollable tabs. For example, 3 pages are
     * scrollable, and a missing adapter yields a null count, which also gives scrollable.
     */
    fun refreshTabs() {
        val adapter = binding.appBarMain.contentMain.viewPager.adapter
        adapter?.notifyDataSetChanged()
        if (binding.appBarMain.contentMain.viewPager.adapter?.itemCount == 2) {
            binding.appBarMain.tabs.tabMode = TabLayout.MODE_FIXED
        } else {
            binding.appBarMain.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        }
    }

    /**
     * A change in intruder records can add or remove a page, so the tabs are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IntrudersChangedEvent) {
        refreshTabs()
    }

    /**
     * A lock state change restarts the permission chain through showLockSetup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LockStateChangedEvent) {
        showLockSetup()
    }

    /**
     * A camera permission request arriving over EventBus is handled on the main thread by
     * requestCameraPermission.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CameraPermissionEvent) {
        requestCameraPermission()
    }
}
