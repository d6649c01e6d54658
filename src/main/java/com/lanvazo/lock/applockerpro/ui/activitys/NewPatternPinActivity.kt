/*
 * Lets the user create a new lock code, either by drawing a pattern or by entering a PIN, with the
 * screen styled from the current theme. onCreate looks up each child view by ID and builds the
 * binding from them, picks the lock method from the "lock_type" extra or from the stored lock
 * settings, shows the matching input, and applies the theme's colours, fonts, sprites and
 * background. Pattern and PIN input go to PatternDrawListener and PinInputListener, which each
 * receive this activity. The step indicator tracks the first entry and the confirmation, and
 * resetInput returns to the first one. saveLockSettings stores the result and closes the screen.
 */
package com.lanvazo.lock.applockerpro.ui.activitys

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.ui.listener.PatternDrawListener
import app.ui.listener.PinInputListener
import app.lock.settings.ThemeResources
import com.andrognito.patternlockview.PatternLockView
import com.andrognito.patternlockview.PatternTypeList
import com.andrognito.patternlockview.PinLockView
import com.bumptech.glide.Glide
import com.lanvazo.lock.applockerpro.utils.MSettings.KEYS
import com.lanvazo.lock.applockerpro.utils.MSettings.LOCK_METHOD
import com.cylanex.sharedPreferences.Settings
import com.lock.app.pro.applockerpro.webmob.R
import com.zires.switchsegmentedcontrol.ZiresSwitchSegmentedControl
import java.io.File
import nl.isaac.android.StepIndicator
import state.AppState
import databinding.NewPatternPinViewBinding

class NewPatternPinActivity : BaseActivity() {

    /**
     * Set at the start of onCreate before any theme lookup, so getThemeData throws
     * UninitializedPropertyAccessException if it is called before onCreate.
     */
    lateinit var theme: ThemeResources

    /**
     * Exposed as a plain public field for Java callers; this class never reads or writes it.
     */
    @JvmField
    var code:String = ""

    lateinit var binding: NewPatternPinViewBinding


    /**
     * Stays -1 until the stored size is loaded at the end of onCreate or the user picks a size in
     * the pattern type list; saveLockSettings stores whatever value it holds.
     */
    private var dotSize = -1


    /**
     * Returning true lets the inflated menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    fun getThemeData(): ThemeResources{
        return theme
    }

    /**
     * Sends both inputs back to the first step: clears the pattern, empties the PIN code, sets the
     * PIN view mode to 0 and refreshes its mask, restores the white prompt and hides the reset
     * link. It runs from the reset link and from a back press on step 1.
     */
    fun resetInput() {
        binding.stepIndicator.activeStepPosition = 0
        binding.pattern.clearPattern();
        val pin = binding.pin
        pin.inputCode = ""
        pin.viewMode = 0
        pin.updateMask()
        pin.invalidate()
        // Only one input is visible after onCreate, so the pattern view's visibility decides which
        // prompt to show.
        binding.instruction.text = if (binding.pattern.visibility == View.VISIBLE) getString(R.string.draw_a_pattern) else getString(R.string.choose_a_pin_code)
        binding.instruction.setTextColor(Color.parseColor("#ffffffff"))
        binding.reset.visibility = View.GONE
    }

    /**
     * On step 1 a back press starts the entry over instead of leaving; on step 0 it closes as
     * usual; any other position ignores it.
     */
    override fun onBackPressed() {
        if (binding.stepIndicator.activeStepPosition == 1) {
            resetInput()
        } else if (binding.stepIndicator.activeStepPosition == 0) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        theme = ThemeResources(this)


        // Inflated with no parent. A required child that is missing throws NullPointerException
        // carrying its resource name.
        val view = layoutInflater.inflate(R.layout.new_pattern_pin_view, null, false)
        fun missingView(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val bgView = ViewBindings.findChildViewById<View>(view, R.id.bg_view) ?: throw missingView(R.id.bg_view)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guidelineCenter) ?: throw missingView(R.id.guidelineCenter)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guidelinestart)
        val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) ?: throw missingView(R.id.icon)
        val instruction = ViewBindings.findChildViewById<TextView>(view, R.id.instruction) ?: throw missingView(R.id.instruction)
        val overlay = ViewBindings.findChildViewById<View>(view, R.id.overlay) ?: throw missingView(R.id.overlay)
        val pattern = ViewBindings.findChildViewById<PatternLockView>(view, R.id.pattern) ?: throw missingView(R.id.pattern)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.pattern_pin_holder) ?: throw missingView(R.id.pattern_pin_holder)
        val patternType = ViewBindings.findChildViewById<PatternTypeList>(view, R.id.pattern_type) ?: throw missingView(R.id.pattern_type)
        val pin = ViewBindings.findChildViewById<PinLockView>(view, R.id.pin) ?: throw missingView(R.id.pin)
        val pinPatternSwitch = ViewBindings.findChildViewById<ZiresSwitchSegmentedControl>(view, R.id.pin_pattern_switch) ?: throw missingView(R.id.pin_pattern_switch)
        val reset = ViewBindings.findChildViewById<TextView>(view, R.id.reset) ?: throw missingView(R.id.reset)
        val stepIndicator = ViewBindings.findChildViewById<StepIndicator>(view, R.id.step_indicator) ?: throw missingView(R.id.step_indicator)
        // The root view must be a ConstraintLayout, or the cast throws.
        binding = NewPatternPinViewBinding(view as ConstraintLayout, bgView, icon, instruction, overlay, pattern, patternType, pin, pinPatternSwitch, reset, stepIndicator)

        // the tenth key of the pin pad acts as the confirm button
        val buttons = binding.pin.buttons
        buttons[9].value = "confirm"
        buttons[9].label = binding.pin.confirmSymbol
        // Index 9 is zero-based, so the pad must hold at least ten buttons; invalidate redraws the
        // pad with the new label.
        binding.pin.invalidate()

        val patternDrawListener = PatternDrawListener(this)
        binding.pattern.addPatternLockListener(patternDrawListener)
        val pinListener = PinInputListener(this)
        binding.pin.pinListener = pinListener



        // Example: extra lock_type 0 gives PATTERN and 1 gives PIN; with no extra, the stored
        // method is used, or PATTERN when there are no lock settings.
        var lockMethod = LOCK_METHOD.PATTERN
        val intent: Intent? = intent
        val isSetup = intent != null && intent.hasExtra("lock_type")

        if(isSetup) {
            val intent: Intent? = getIntent()
            // hasExtra was already checked, so the DEFAULT_VALUE fallback of 0, meaning pattern,
            // is never reached here.
            lockMethod = if (intent != null && intent.getIntExtra("lock_type", DEFAULT_VALUE) == 0) LOCK_METHOD.PATTERN else LOCK_METHOD.PIN
        } else {
            lockMethod = if(AppState.lockSettings != null) AppState.lockSettings!!.getLockMethod() else LOCK_METHOD.PATTERN
        }

        if (lockMethod == LOCK_METHOD.PATTERN) {
            binding.pattern.visibility = View.VISIBLE
            binding.patternType.visibility = View.VISIBLE
            binding.pin.visibility = View.GONE
            binding.instruction.text = getString(R.string.draw_a_pattern)
        } else {
            binding.pattern.visibility = View.GONE
            binding.patternType.visibility = View.GONE
            binding.pin.visibility = View.VISIBLE
            binding.instruction.text = getString(R.string.choose_a_pin_code)
        }
        // Set as content only after the visible input and prompt are chosen.
        setContentView(binding.root)
        Log.d("PatternLog", "created")
        if (getIntent() != null) {
            binding.stepIndicator.setShowLabels(true)
            binding.stepIndicator.setLabels(arrayOf(getString(R.string.step1), getString(R.string.step2)).asList())
            binding.stepIndicator.setFillNextStep(false)
            binding.stepIndicator.setFillPreviousStep(true)
        }

        // A separate PinInputListener instance handles clicks on the step indicator.
        val pinInputListener = PinInputListener(this)
        binding.stepIndicator.setOnClickListener(pinInputListener)
        // Haptics for both the PIN and the pattern are on only when lock settings exist and
        // vibrate is enabled.
        binding.pin.hapticEnabled = if (AppState.lockSettings != null && AppState.lockSettings!!.isVibrate) true else false
        binding.pin.setShowCode(true)
        binding.pattern.setTactileFeedbackEnabled(if (AppState.lockSettings != null && AppState.lockSettings!!.isVibrate) true else false)
        // With no theme, the line scale falls back to 4 and the colours below stay null and are
        // passed on as they are.
        val patternLineSize = getThemeData().theme?.lineScale ?: 4f
        val patternDotColor = getThemeData().theme?.patternDotColor
        val patternDotAroundColor = getThemeData().theme?.patternDotAroundColor
        val patternLineColor = getThemeData().theme?.patternLineColor
        val successColor = getThemeData().theme?.successColor
        val wrongColor = getThemeData().theme?.wrongColor

        binding.pattern.setColors(
                patternDotColor,
                patternDotAroundColor,
                patternLineColor,
                successColor,
                wrongColor
        )
        val patternDotDrawable = this.getThemeData().loadPatternIcon()
        val patternDotDrawableSelected = getThemeData().loadPatternIconSelected()
        binding.pattern.setDotIcons(patternDotDrawable, patternDotDrawableSelected)
        binding.pattern.setLineStrok(patternLineSize)
        // The PIN font is read from a file named "pinFont" in the theme directory.
        val fontFile = File(getThemeData().themeDir, "pinFont")
        val pinFontColor = getThemeData().theme?.pinTextColor
        // Text size and, below, border width fall back to 0 when there is no theme.
        val pinFontSize = getThemeData().theme?.pinTextSize ?: 0
        binding.pin.setFont(fontFile, pinFontColor, pinFontSize)
        val bgType = getThemeData().loadPinBackgroundType()
        binding.pin.setButtonsType(bgType)
        val numberSprite = getThemeData().loadPinNumbersSprite()
        val numberSpriteSelected = getThemeData().loadPinNumbersSpriteSelected()
        binding.pin.setNumberSprites(numberSprite, numberSpriteSelected)
        val bgSprite = getThemeData().loadPinBackgroundSprite()
        val bgSpriteSelected = getThemeData().loadPinBackgroundSpriteSelected()
        binding.pin.setBgSprites(bgSprite, bgSpriteSelected)
        val bgIcon = getThemeData().loadPinBackgroundIcon()
        val bgIconSelected = getThemeData().loadPinBackgroundIconSelected()
        binding.pin.setBgBitmaps(bgIcon, bgIconSelected)
        val inactiveColors = getThemeData().loadPinFillColors()
        val activeColors = getThemeData().loadPinFillColorsSelected()
        val inactiveBorderColors = getThemeData().loadPinBorderColors()
        val activeBorderColors = getThemeData().loadPinBorderColorsSelected()
        val borderWidth = getThemeData().theme?.pinBorderWidth ?: 0
        binding.pin.setColors(inactiveColors, activeColors, inactiveBorderColors, activeBorderColors, borderWidth)

        // A third PinInputListener instance reacts to changes on the pin/pattern switch.
        binding.pinPatternSwitch.setOnToggleSwitchChangeListener(PinInputListener(this))

        // postDelayed returns false when the message cannot be queued, so the empty loop retries
        // until it is accepted. After 200 ms the switch is checked for PIN and unchecked for
        // pattern, matching the chosen method.
        val uiHandler = Handler(Looper.getMainLooper())
        while(!uiHandler.postDelayed(Runnable {
                    binding.pinPatternSwitch.setChecked(lockMethod == LOCK_METHOD.PIN)
                }, 200)) {
        }

        // Loads the theme's main background URL into bgView, which must be an AppCompatImageView.
        Glide.with(this)
                .load(Uri.parse(getThemeData().getMainBgUrl()))
                .into(binding.bgView as AppCompatImageView)
        binding.reset.setOnClickListener{
            resetInput()
        }
        // The reset link starts hidden and is hidden again by resetInput.
        binding.reset.visibility = View.GONE

        // A dot count chosen in the list resizes the grid and is remembered for saving, but only
        // when lock settings exist.
        binding.patternType.setListener{ value ->
            AppState.lockSettings?.let {
                dotSize = value
                binding.pattern.setDotCount(value)
            }
        }


        // Loads the stored dot size, defaulting to 3, and applies it to both the grid and the list
        // selection so they agree.
        AppState.lockSettings?.let {
            dotSize = Settings.getSetting(KEYS.PATTERN_DOT_SIZE.key(), 3, it.context)
            binding.pattern.setDotCount(dotSize)
            binding.patternType.setSelectedItem(dotSize)
        }
    }


    companion object {
        /**
         * Fallback value used when reading the "lock_type" extra; 0 means pattern.
         */
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun saveLockSettings(activity: NewPatternPinActivity, code: String, lockMethod: LOCK_METHOD) {
            if(AppState.lockSettings != null) {
                Settings.setSetting(KEYS.PATTERN_DOT_SIZE.key(), activity.dotSize, AppState.lockSettings!!.context)
                Settings.setSetting(KEYS.LOCK_CODE.key(), code, AppState.lockSettings!!.context)
                Settings.setSetting(KEYS.LOCK_METHOD.key(), lockMethod.getValue(), AppState.lockSettings!!.context)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

}
