/*
 * Drives a lock screen's pattern and PIN view. setup wires the pattern, PIN, biometric and button
 * listeners, styles the view from theme resources and then marks itself done. refreshLockState
 * resets the inputs and the app header each time the lock is shown; stateLock, setupDone and
 * pendingRefresh defer that work until setup has finished. Each wrong entry raises wrongAttempts,
 * which can trigger an intruder photo and a full-volume alarm until resetAlarm clears them.
 * Fingerprint unlock uses the androidx BiometricPrompt inside an AppCompatActivity, the platform
 * prompt on API 28+ elsewhere, or a fingerprint module below that, and cancelAuthentication tears
 * down all three.
 */
package app.lock.settings

import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.CancellationSignal
import app.fingerprint.FingerprintManager
import app.fingerprint.RetryOnTimeoutPolicy
import app.theme.ActionClickListener
import app.ui.listeners.InitializationListener
import app.ui.listeners.LoadAdRunnable
import biometric.FingerprintAuthenticator
import camera.Camera2Session
import camera.CaptureListener
import camera.IntruderCamera
import com.bumptech.glide.Glide
import com.lanvazo.lock.applockerpro.models.Application
import com.lanvazo.lock.applockerpro.util.camera.CameraSurfacePreview
import com.lanvazo.lock.applockerpro.utils.MSettings.KEYS
import com.lanvazo.lock.applockerpro.utils.MSettings.LOCK_METHOD
import com.lanvazo.lock.applockerpro.utils.MSettings.LockMode
import com.cylanex.Utils
import com.cylanex.manager.connect.api.AdManager
import com.cylanex.manager.services.annotation.JAdvertise
import com.cylanex.manager.services.listener.AdvertiseProvider
import com.cylanex.sharedPreferences.Settings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.lock.app.pro.applockerpro.webmob.R
import databinding.PatternPinViewBinding
import state.AppState
import java.io.File
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Holds the per-screen state shared by the callbacks it builds in setup; each of the pattern, PIN
 * and biometric callbacks is handed this presenter.
 */
class LockScreenPresenter : AdvertiseProvider {

    /**
     * Assigned in setup before applyLockMethod first reads it; refreshLockState reaches
     * applyLockMethod only after setupDone is true, so it never reads it unassigned.
     */
    lateinit var theme: ThemeResources
    var biometricPrompt: BiometricPrompt? = null
    var promptInfo: BiometricPrompt.PromptInfo? = null
    /**
     * Raised by onWrongAttempt before either threshold check and cleared by resetAlarm, so both
     * thresholds count from the last reset.
     */
    var wrongAttempts = 0
    /**
     * Created only when setup gets a context that is not an AppCompatActivity, and only if none
     * exists yet; the pre-API 28 fingerprint path runs through it.
     */
    var fingerprintCallback: PinCallback? = null
    var biometricCallback: BiometricCallback? = null
    /**
     * Handed to the platform FingerprintAuthenticator as its fallback on the API 28+ path.
     */
    var fallbackCallback: PinCallback? = null
    /**
     * Saved by setup; until then getAnotherAdvertise has no context and returns null.
     */
    private var context: Context? = null
    @JvmField var consentInformation: ConsentInformation? = null
    /**
     * Banner containers that already got an AdView, so a repeated loadBannerAd for the same
     * container adds nothing.
     */
    private val adViews = ArrayList<com.cylanex.manager.views.baners.AdView>()

    var fingerprintAuthenticator: FingerprintAuthenticator? = null

    /**
     * Created on the first capture and kept afterwards, because its lastCapture pair throttles
     * later captures.
     */
    private var intruderCamera: IntruderCamera? = null
    @JvmField var alarmPlayer: MediaPlayer? = null
    /** Puts the music volume back; stop() fires no completion, so a stop calls it itself. */
    @JvmField var alarmVolumeRestore: VolumeRestoreListener? = null

    /**
     * Guards setupDone and pendingRefresh, so a refresh that arrives before setup has finished is
     * recorded once and replayed at the end of setup instead of touching half-wired views.
     */
    private val stateLock = ReentrantLock()
    private var setupDone = false
    private var pendingRefresh = false

    /**
     * Resetting the count means the selfie and alarm thresholds start over. stop() is called only
     * while the player is actually playing, and the saved music volume is then restored.
     */
    fun resetAlarm() {
        wrongAttempts = 0
        alarmPlayer?.apply { if (isPlaying) { stop(); alarmVolumeRestore?.onCompletion(this) } }
    }

    fun refreshLockState(context: Context, binding: PatternPinViewBinding, packageName: String?) {
        // Stamped before the setup check, so the display time is recorded even when the rest of
        // the refresh is deferred.
        AppLockManager.instance?.lockShownTime = System.currentTimeMillis()
        stateLock.withLock {
            if (!setupDone) {
                pendingRefresh = true
                return
            }
        }

        // Chooses pattern or PIN again from the current settings on every display.
        applyLockMethod(binding)
        packageName?.let {
            try {
                // getAppInfo yields the icon first and the name second; a failed lookup is only
                // logged and leaves the header as it was.
                Application.getAppInfo(it, context)?.let { info ->
                    binding.appIcon.setImageDrawable(info.first)
                    binding.appNameText.text = info.second
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        val enableFingerPrint = AppState.lockSettings?.isFingerprintEnabled ?: false
        val showFingerPrintBtn = AppState.lockSettings?.isShowFingerprintIcon ?: false
        // The button appears only when fingerprint unlock and the icon option are both on;
        // otherwise it is GONE, taking no space.
        binding.fingerprintButton.visibility =
            if (enableFingerPrint && showFingerPrintBtn) View.VISIBLE else View.GONE

        binding.patternView.clearPattern()

        // Clears typed digits and resets the view mode to 0, then rebuilds the mask so no dots
        // from the previous attempt remain.
        binding.pinView.apply {
            inputCode = ""
            viewMode = 0
            updateMask()
            invalidate()
        }
        binding.forgotButton.visibility = View.GONE
        // The recover action is hidden only when this lock guards the recent-apps entry.
        binding.recoverButton.visibility =
            if (packageName == Application.RECENT_APP_PACKAGE) View.GONE else View.VISIBLE

        if (binding.pinView.visibility == View.VISIBLE && AppState.lockSettings?.isRandomKeyboard == true) {
            binding.pinView.shuffleNumbers()
        }

        // Starts fingerprint at once only when the icon option is off; with the icon on, the user
        // taps the button, and setup's delayed start covers the first display.
        val showFingerprintOnDialog = AppState.lockSettings?.isFingerprintEnabled == true &&
                canUseFingerprint(context) &&
                AppState.lockSettings?.isShowFingerprintIcon != true

        if (showFingerprintOnDialog) {
            startFingerprint(context, binding, HideInputCallback(binding, 1))
        }
    }

    /**
     * Asks BiometricManager about BIOMETRIC_WEAK and returns true only on BIOMETRIC_SUCCESS.
     * Negative status codes, such as unknown or unsupported, first go to the fingerprint module,
     * which answers with whether a fingerprint is registered. If that lookup throws, the code
     * falls through to the when, where a negative code lands in else and yields false.
     */
    private fun canUseFingerprint(context: Context): Boolean {
        val manager = BiometricManager.from(context)
        val canAuthenticate = manager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK
        )
        if (canAuthenticate < 0) {
            try {
                val module = FingerprintManager.INSTANCE.module
                return module != null && module.hasFingerprintRegistered()
            } catch (ignore: Throwable) {
            }
        }

        return when (canAuthenticate) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                Log.d("MY_APP_TAG", "App can authenticate using biometrics.")
                true
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Log.e("MY_APP_TAG", "No biometric features available on this device.")
                false
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.")
                false
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                false
            }

            else -> {
                println("sd")
                false
            }
        }
    }

    /**
     * Must run before refreshLockState can do its work: it stores the context, loads the theme,
     * attaches the callbacks, builds the biometric prompt, hooks up the buttons, and only then
     * sets setupDone. A refresh that came in early is replayed at that point, and half a second
     * later fingerprint starts if the icon option is on.
     */
    fun setup(
        context: Context,
        binding: PatternPinViewBinding,
        packageName: String?,
        onCorrect: () -> Unit,
        startRecover: () -> Unit
    ) {
        AdManager.resetByTime(AD_RESET_INTERVAL_MS)
        this.context = context
        theme = ThemeResources(context)

        // The tenth key of the pin pad acts as the confirm button
        val view = binding.pinView
        view.buttons[9].value = "confirm"
        view.buttons[9].label = view.confirmSymbol
        view.invalidate()

        val vibrateEnable = AppState.lockSettings?.isVibrate ?: false
        // Both the PIN pad and the pattern view take haptics from the same vibrate setting, which
        // is false when there are no settings.
        view.hapticEnabled = vibrateEnable
        val patternView = binding.patternView
        patternView.isTactileFeedbackEnabled = AppState.lockSettings?.isVibrate ?: false
        patternView.setInStealthMode(AppState.lockSettings?.isHidePattern ?: false)

        patternView.addPatternLockListener(
            PatternCallback(
                context,
                binding,
                this,
                packageName,
                onCorrect
            )
        )

        view.pinListener = PinCallback(context, binding, this, packageName, onCorrect)
        applyLockMethod(binding)
        Log.d("PatternLog", "created")
        // Glide is given the application context, so the background load follows the app lifecycle
        // rather than this screen's; a bad URI or a load failure is only logged.
        try {
            Glide.with(context.applicationContext)
                .load(Uri.parse(theme.getMainBgUrl()))
                .into(binding.backgroundImage)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // setup makes up to three separate PinCallback instances with the same arguments: the PIN
        // listener, this fallback for the platform authenticator, and fingerprintCallback for the
        // pre-API 28 path.
        fallbackCallback =
            PinCallback(context, binding, this, packageName, onCorrect)

        biometricCallback = BiometricCallback(
            context,
            binding,
            this,
            packageName,
            onCorrect
        )
        // Only an AppCompatActivity host gets the androidx prompt; it runs on the main executor
        // and reports to biometricCallback.
        if (context is AppCompatActivity) {
            val executor = ContextCompat.getMainExecutor(context)
            biometricPrompt = BiometricPrompt(context, executor, biometricCallback!!)
            // The title falls back to a blank app name when packageName is null or the lookup
            // throws, so the prompt is still built.
            val appName = packageName?.let {
                try {
                    Application.getAppInfo(it, context)?.second ?: ""
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ""
                }
            } ?: ""

            // androidx requires negative button text when device credentials are not among the
            // allowed authenticators, and only BIOMETRIC_WEAK is allowed here.
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.unlocking_app, appName))
                .setDescription(context.getString(R.string.unlock_using_fingerprint))
                .setConfirmationRequired(false)
                .setNegativeButtonText(context.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build()
        }
        else if (fingerprintCallback == null) fingerprintCallback =
            PinCallback(
                context,
                binding,
                this,
                packageName,
                onCorrect
            )


        binding.forgotButton.setOnClickListener(OptionClickListener(context, 0))
        binding.recoverButton.setOnClickListener {
            startRecover()
        }
        binding.fingerprintButton.setOnClickListener {
            startFingerprint(context, binding, HideInputCallback(binding, 1))
        }
        // The stored install time defaults to -1, so a missing value counts as very old. Without
        // settings it is now, which makes the difference zero and keeps the like button hidden.
        val installTime =
            if (AppState.lockSettings != null) Settings.getSetting(
                KEYS.INSTALL_TIME.key(), -1L, AppState.lockSettings?.context
            )
            else System.currentTimeMillis()
        val now = System.currentTimeMillis()
        // Three days is 259,200,000 ms. The button is shown once that much time has passed since
        // install and LIKE_WAS_CLICKED is not 1. For example, an install 4 days ago with the flag
        // at 0 shows it; the same install with the flag at 1 does not.
        if (now - installTime > 1000L * 60 * 60 * 24 * 3 &&
            !(AppState.lockSettings?.let {
                Settings.getSetting(
                    KEYS.LIKE_WAS_CLICKED.key(),
                    0,
                    it.context
                )
            } == 1)

        ) {
            binding.likeButton.apply {
                setAnimation("heart-like-button.json")
                visibility = View.VISIBLE
                playAnimation()
                setOnClickListener(OptionClickListener(context, 1))
            }
        }
        binding.fingerprintLayout.setOnClickListener(ActionClickListener(2, this, binding))

        binding.optionsButton.setOnClickListener(OptionClickListener(context, 2))

        // ReentrantLock lets the replayed refreshLockState take the same lock again on this
        // thread, so the nested withLock re-enters instead of deadlocking; setupDone is already
        // true, so the replay runs in full.
        stateLock.withLock {
            setupDone = true
            if (pendingRefresh) {
                refreshLockState(context, binding, packageName)
            }
        }
        // Runs 500 ms after setup on the main looper, and only for the icon-on case;
        // refreshLockState covers the icon-off case, so the two starts do not overlap.
        Handler(Looper.getMainLooper()).postDelayed({
            if (AppState.lockSettings?.isFingerprintEnabled == true
                && AppState.lockSettings?.isShowFingerprintIcon == true
            ) {
                startFingerprint(context, binding, HideInputCallback(binding, 1))

            }

        }, 500)

    }

    /**
     * Does nothing when the container or id is null, or when the container was already used. The
     * id is looked up as a string resource name; an unknown name gives identifier 0 and an empty
     * ad unit id. The container is recorded before the load is posted to the main looper.
     */
    fun loadBannerAd(context: Context, bannerContainer: com.cylanex.manager.views.baners.AdView?, id: String?) {
        if (bannerContainer != null && id != null && adViews.contains(bannerContainer).not()) {
            val adView = AdView(context).apply {
                tag = "30"
                setAdSize(AdSize.BANNER)
                val identifier = context.resources.getIdentifier(id, "string", context.packageName)
                adUnitId = if (identifier > 0) context.resources.getString(identifier) else ""
            }
            try {
                MobileAds.initialize(context, InitializationListener(adView, 1))
            } catch (_: Throwable) {
            }
            bannerContainer.addView(adView)
            adViews.add(bannerContainer)
            Handler(Looper.getMainLooper()).post(LoadAdRunnable(adView, 1))
        }
    }

    /**
     * Only Google AdView instances get a fresh AdRequest, which loads the next ad in the same
     * view; any other object is ignored.
     */
    override fun AdWasShown(o: Any?) {
        if (o is AdView) {
            o.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Returns null when setup has not stored a context yet or when anything in the lookup throws;
     * otherwise it returns whatever handleAdvertise gives back.
     */
    override fun getAnotherAdvertise(flag: Int, pkg: String?): JAdvertise? {
        context?.let {
            try {
                val parentShortCut = it.getString(R.string.cylanex_app_id)
                val vtype = it.getString(R.string.vtype)
                return AdManager.getInstance(
                    "https://apis.adnetwork.example",
                    "https://api.adnetwork.example",
                    parentShortCut,
                    vtype,
                    "42",
                    Utils.getLanguage(it),
                    Utils.getDefaultLanguage(),
                    false
                ).handleAdvertise(flag, pkg, context)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Leaves both views as they are when there are no lock settings. The lock method is compared
     * by reference, so only the PATTERN instance itself selects the pattern; every other value,
     * null included, selects the PIN pad.
     */
    private fun applyLockMethod(binding: PatternPinViewBinding) {
        AppState.lockSettings?.let {
            val lockMethod =
                it.lockMethod
            val patternView = binding.patternView
            val pinView = binding.pinView
            if (lockMethod === LOCK_METHOD.PATTERN) {
                patternView.visibility = View.VISIBLE

                patternView.setColors(
                    theme.theme?.patternDotColor,
                    theme.theme?.patternDotAroundColor,
                    theme.theme?.patternLineColor,
                    theme.theme?.successColor,
                    theme.theme?.wrongColor
                )
                patternView.setDotIcons(
                    theme.loadPatternIcon(),
                    theme.loadPatternIconSelected()
                )
                // Theme values fall back to a line stroke of 4, and the dot count comes from
                // PATTERN_DOT_SIZE with a default of 3.
                patternView.setLineStrok(theme.theme?.lineScale ?: 4f)
                patternView.setDotCount(
                    Settings.getSetting(
                        KEYS.PATTERN_DOT_SIZE.key(),
                        3,
                        it.context
                    )
                )
                pinView.visibility = View.GONE
            } else {
                if (AppState.lockSettings?.isRandomKeyboard == true)
                    pinView.shuffleNumbers()

                // The PIN font is the file named pinFont in the theme directory; the text size
                // falls back to 0 when no theme is loaded.
                pinView.setFont(
                    File(theme.themeDir, "pinFont"),
                    theme.theme?.pinTextColor,
                    theme.theme?.pinTextSize ?: 0
                )
                pinView.setButtonsType(theme.loadPinBackgroundType())
                pinView.setNumberSprites(
                    theme.loadPinNumbersSprite(),
                    theme.loadPinNumbersSpriteSelected()
                )
                pinView.setBgSprites(
                    theme.loadPinBackgroundSprite(),
                    theme.loadPinBackgroundSpriteSelected()
                )
                pinView.setBgBitmaps(
                    theme.loadPinBackgroundIcon(),
                    theme.loadPinBackgroundIconSelected()
                )
                pinView.setColors(
                    theme.loadPinFillColors(),
                    theme.loadPinFillColorsSelected(),
                    theme.loadPinBorderColors(),
                    theme.loadPinBorderColorsSelected(),
                    theme.theme?.pinBorderWidth ?: 0
                )

                // Exactly one of the two input views is visible after this branch, and
                // refreshLockState relies on that when it decides whether to shuffle.
                patternView.visibility = View.GONE

                pinView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Raises the count first, so both checks see the new value. The photo check and the alarm
     * check are independent, and one wrong entry can trigger both.
     */
    fun onWrongAttempt(kind: Int, pkg: String?, context: Context) {
        wrongAttempts++
        AppState.lockSettings?.let {
            // && binds tighter than ||. With kind 0, a capture starts from the second attempt.
            // Otherwise it starts once the count reaches SELFIE_WRONG_TIMES, which defaults to 3,
            // so the default triggers on the 3rd, 4th and later attempts.
            if (it.isIntruderSelfie
                && (kind == 0 && wrongAttempts > 1 || wrongAttempts >= (AppState.lockSettings?.let { lockSettings ->
                    Settings.getSetting(
                        KEYS.SELFIE_WRONG_TIMES.key(),
                        3,
                        lockSettings.context
                    )
                } ?: 1000))
            ) {
                if (intruderCamera == null){
                    intruderCamera = IntruderCamera(context)
                }
                intruderCamera?.apply {
                    // Throttles per app. Say app A fails at 0 s and 15 s: the second failure is
                    // skipped. A failure in app B at 15 s captures at once and replaces
                    // lastCapture, so a failure in A at 16 s captures again.
                    if (lastCapture.first != pkg || System.currentTimeMillis() - lastCapture.second >= CAMERA_CAPTURE_INTERVAL_MS) {
                        lastCapture = Pair(pkg ?: "", System.currentTimeMillis())
                        val cameraContext = this.context
                        // The ACTIVITY lock mode uses a Camera2 session; every other mode, or a
                        // missing mode, uses the legacy Camera API and a capture service.
                        when (AppState.lockSettings?.getLockMode()) {
                            LockMode.ACTIVITY -> {
                                val session = Camera2Session(cameraContext)
                                val listener = CaptureListener(this, pkg)
                                val cameraManager = session.cameraManager
                                // The session gets fresh result, listener and id queue objects
                                // before opening, so nothing carries over from an earlier capture.
                                session.picturesTaken = TreeMap()
                                session.capturingListener = listener
                                session.cameraIds = LinkedList()
                                try {
                                    val cameraIdList = cameraManager.cameraIdList
                                    if (cameraIdList.isNotEmpty()) {
                                        // Only the first front-facing camera is used
                                        for (cameraId in cameraIdList) {
                                            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                                            if (characteristics != null
                                                && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                                            ) {
                                                session.cameraIds.add(cameraId)
                                                break
                                            }
                                        }
                                        // poll removes the queued front camera id and hands it to
                                        // the session; it yields null when no front camera was
                                        // found.
                                        session.currentCameraId = session.cameraIds.poll()
                                        session.openCamera()
                                    } else {
                                        // With no cameras at all, the listener is told at once
                                        // that capturing is done, passing the empty result map.
                                        session.capturingListener.onDoneCapturingAllPhotos(session.picturesTaken)
                                    }
                                } catch (e: CameraAccessException) {
                                    Log.e("k", "Exception occurred while accessing the list of cameras", e)
                                }
                            }

                            else -> {
                                try {
                                    val cameraInfo: Camera.CameraInfo = Camera.CameraInfo()
                                    var cameraId = -1
                                    // The range is empty when no cameras exist, so cameraId stays
                                    // -1 and only a warning is logged.
                                    for (i in 0..Camera.getNumberOfCameras() - 1) {
                                        Camera.getCameraInfo(i, cameraInfo)
                                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                                            cameraId = i
                                            break
                                        }
                                    }

                                    if (cameraId == -1) {
                                        Log.w(tag, "No front camera available")
                                    } else {
                                        // The capture is handed to the CameraSurfacePreview
                                        // service with the chosen front camera index and the
                                        // package that failed.
                                        cameraContext
                                            .startService(Intent(
                                                cameraContext, CameraSurfacePreview::class.java
                                            ).apply {
                                                putExtra("filename", "m")
                                                putExtra("camType", cameraId)
                                                putExtra("dirName", "thifs")
                                                putExtra("orientation", 0)
                                                putExtra("pname", pkg)
                                            })
                                    }
                                } catch (t: Throwable) {
                                    Log.w(tag, "Failed to take picture", t)
                                }
                            }
                        }
                    }
                }
            }
        }
        AppState.lockSettings?.let {
            // The alarm threshold comes from ALARM_WRONG_TIMES with a default of 5, so by default
            // the 5th and every later wrong entry qualify. The isPlaying check keeps a running
            // alarm from restarting.
            if (it.isIntruderAlarm
                && wrongAttempts >= (AppState.lockSettings?.let { lockSettings ->
                    Settings.getSetting(
                        KEYS.ALARM_WRONG_TIMES.key(),
                        5,
                        lockSettings.context
                    )
                } ?: 1000)
                ) {
                try {
                    if (alarmPlayer?.isPlaying != true) {
                        val audioManager = context.getSystemService(
                            Context.AUDIO_SERVICE
                        ) as AudioManager
                        // The music volume is saved before it is raised to the maximum, so
                        // VolumeRestoreListener can put it back; flag 0 shows no volume UI.
                        val originalVolume =
                            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                            0
                        )

                        // Any earlier player is released before a new one replaces it, so only one
                        // MediaPlayer is held at a time.
                        alarmPlayer?.release()
                        alarmPlayer = MediaPlayer().apply {
                            setAudioAttributes(
                                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                            )
                        }
                        val afd = context.assets.openFd("sounds/mixkit-sound-alert-in-hall-1006.mp3")
                        alarmPlayer?.setDataSource(
                            afd.fileDescriptor, afd.startOffset, afd.length
                        )
                        // Per the MediaPlayer contract, the descriptor may be closed as soon as
                        // setDataSource returns.
                        afd.close()
                        alarmPlayer?.prepare()
                        alarmPlayer?.start()

                        // The restore listener is stored as well as attached, because resetAlarm
                        // must call it by hand after stop(), which fires no completion.
                        alarmVolumeRestore = VolumeRestoreListener(audioManager, originalVolume)
                        alarmPlayer?.setOnCompletionListener(alarmVolumeRestore)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Hides the overlay that the non-activity fingerprint path shows and stops its animation.
     */
    fun hideLikeView(binding: PatternPinViewBinding) {
        binding.fingerprintLayout.visibility = View.GONE
        binding.fingerprintAnimation.cancelAnimation()
    }

    /**
     * callback runs only on the AppCompatActivity path, once a prompt has been launched and the
     * hide-keyboard option is on. Other hosts show the fingerprint overlay and use either the
     * platform prompt on API 28+ or the fingerprint module below it.
     */
    fun startFingerprint(context: Context, binding: PatternPinViewBinding, callback: () -> Unit) {
        if (context is AppCompatActivity) {
            // Both biometricPrompt and promptInfo are set only when setup received an
            // AppCompatActivity; if either is null, nothing is launched.
            biometricPrompt?.apply {
                promptInfo?.let {
                    authenticate(it)
                    if (AppState.lockSettings?.isHideKeyboard == true) {
                        callback.invoke()
                    }
                }
            }
        } else {
            binding.fingerprintLayout.visibility = View.VISIBLE
            binding.fingerprintAnimation.playAnimation()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val handler = Handler(Looper.getMainLooper())
                // Results from the platform prompt are posted to the main looper, so callbacks can
                // touch the views.
                val executor = Executor { command -> handler.post(command) }
                // The running authenticator is kept, so a repeated start finds it authenticating.
                val authenticator = fingerprintAuthenticator ?: FingerprintAuthenticator(context)
                authenticator.executor = executor
                authenticator.callback = FingerprintResultCallback(this, binding)
                authenticator.fallback = fallbackCallback
                fingerprintAuthenticator = authenticator
                val appName = binding.appNameText.text.toString()
                val authContext = authenticator.context
                try {
                    // A new prompt and cancellation signal are built only when no authentication
                    // is running, so a repeated tap does not stack prompts.
                    if (!authenticator.isAuthenticating) {
                        authenticator.prompt = android.hardware.biometrics.BiometricPrompt.Builder(authContext)
                            .setTitle(authContext.getString(R.string.unlocking_app, appName))
                            .setDescription(authContext.getString(R.string.unlock_using_fingerprint))
                            .setNegativeButton(
                                authContext.getString(R.string.cancel),
                                authenticator.executor,
                                authenticator.cancelListener
                            )
                            .build()
                        val signal = android.os.CancellationSignal()
                        authenticator.cancellationSignal = signal
                        authenticator.prompt?.authenticate(
                            signal,
                            authenticator.mainExecutor,
                            authenticator.authenticationCallback
                        )
                    }
                    // The flag stays true until cancelAuthentication clears it. If building or
                    // authenticating throws, this line is skipped and the next start tries again.
                    authenticator.isAuthenticating = true
                } catch (ignore: Throwable) {
                }
            } else {
                // On this path fingerprintCallback is the PinCallback that setup makes for
                // non-activity hosts; when it is null, nothing starts.
                fingerprintCallback?.apply {
                    val retryPolicy = RetryOnTimeoutPolicy()
                    val manager = FingerprintManager.INSTANCE
                    val module = manager.module
                    // Missing hardware and no enrolled fingerprint both end in
                    // onFingerprintUnavailable; only enrolled hardware reaches authenticate.
                    if (module?.isHardwarePresent() == true) {
                        if (!module.hasFingerprintRegistered()) {
                            manager.context?.getString(R.string.fingerprint_not_recognized)
                            onFingerprintUnavailable()
                        } else {
                            // The signal is kept in signalRef, which lets cancelAuthentication
                            // take it and cancel it.
                            manager.signalRef.set(CancellationSignal())
                            module.authenticate(manager.signalRef.get(), this, retryPolicy)
                        }
                    } else {
                        manager.context?.getString(R.string.fingerprint_error_hw_not_available)
                        onFingerprintUnavailable()
                    }
                }

            }
        }

    }

    /**
     * Each of the three paths is cancelled in its own try block, so a failure in one does not stop
     * the others.
     */
    fun cancelAuthentication(){
        try {
            biometricPrompt?.cancelAuthentication()
        }catch (e:Throwable){
            e.printStackTrace()
        }
        try {
            // getAndSet(null) takes the signal and clears the slot in one step, so a second cancel
            // finds nothing to cancel.
            FingerprintManager.INSTANCE.signalRef.getAndSet(null)?.apply {
                try {
                    cancel()
                }catch (e:NullPointerException){
                    // ignored
                }
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
        try {
            fingerprintAuthenticator?.apply {
                cancellationSignal?.cancel()
                // Clearing the flag lets the next startFingerprint build a new platform prompt
                // instead of assuming one is still running.
                isAuthenticating = false
            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }

    private companion object {
        /**
         * The 20 s window that onWrongAttempt uses before the same app can be photographed again.
         */
        private const val CAMERA_CAPTURE_INTERVAL_MS = 20_000L
        private const val AD_RESET_INTERVAL_MS = 7_200_000L // 2 hours
    }
}
