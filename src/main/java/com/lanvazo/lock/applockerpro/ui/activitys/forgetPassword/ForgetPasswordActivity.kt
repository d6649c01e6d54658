/*
 * Lists the recovery methods that are set up for a forgotten lock PIN or pattern, and starts
 * whichever one the user picks. onCreate builds the screen, then reads AppState.lockSettings and
 * stored settings to decide which options apply. It posts that list to ItemsViewModel, and an
 * observer passes each posted list to RecoveryOptionsLambda for the recycler. onSettingClick, the
 * SettingsListener callback given to the adapter, opens an e-mail code dialog, a security-question
 * dialog or a biometric prompt. Each dialog shares mutable state with its listener through Kotlin
 * Ref holders, which are created before the dialog and filled in once its extra view exists.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.forgetpassword.BiometricAuthCallback
import app.forgetpassword.EmailRequestSender
import app.forgetpassword.ItemsViewModel
import app.forgetpassword.OpenPatternPinAction
import app.forgetpassword.RecoveryOptionsLambda
import app.network.RetrofitRepository
import app.settings.list.SettingsAdapter
import app.settings.list.SettingsListener
import dialog.listener.DialogPresenter
import dialogs.EmailDialogListener
import dialogs.QuestionDialogListener
import app.theme.ThemeResponseHandler
import databinding.ActivityForgetPasswordBinding
import databinding.ResetByQuestionBinding
import databinding.ResetEmailBinding
import state.AppState
import com.lanvazo.lock.applockerpro.models.AppSetting
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.cylanex.minealertdialog.MineAlertDialog
import com.cylanex.sharedPreferences.Settings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lock.app.pro.applockerpro.webmob.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import java.security.SecureRandom
import com.lanvazo.lock.applockerpro.utils.AppUtils

@AndroidEntryPoint
class ForgetPasswordActivity : Hilt_ForgetPasswordActivity(), SettingsListener {

    companion object {
        /**
         * Request code handed to EmailRequestSender and to OpenPatternPinAction in the e-mail
         * flow; the question flow passes 1 instead.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Assigned by hand in onCreate instead of through the generated inflate helper, so it is only
     * usable after onCreate has run.
     */
    lateinit var binding: ActivityForgetPasswordBinding
    private lateinit var viewModel: ItemsViewModel
    /**
     * Created with an empty list; the recovery options reach the screen through the itemsLiveData
     * observer, not through this constructor argument.
     */
    lateinit var adapter: SettingsAdapter

    /** Set by the activity component when the activity is injected. */
    lateinit var retrofitRepository: RetrofitRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and not attached, because setContentView attaches the root
        // later.
        val view = layoutInflater.inflate(R.layout.activity_forget_password, null, false)
        // Each required child is looked up by ID and fails fast with a NullPointerException naming
        // the missing resource, so a layout change surfaces at startup rather than as a later null
        // dereference.
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar))
        val recoveryOptions = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recovery_options)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recovery_options))
        val sendMailButton = ViewBindings.findChildViewById<Button>(view, R.id.send_mail_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.send_mail_button))
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The root must be a ConstraintLayout; otherwise this cast throws a ClassCastException.
        binding = ActivityForgetPasswordBinding(view as ConstraintLayout, appBar, recoveryOptions, sendMailButton, title, toolbar)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[ItemsViewModel::class.java]

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Both the toolbar's up arrow and the send-mail button just leave the screen through
        // onBackPressed.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        val recyclerView = binding.recoveryOptions
        adapter = SettingsAdapter(arrayListOf<Any>())
        adapter.listener = this
        recyclerView.adapter = adapter

        recyclerView.layoutManager = LinearLayoutManager(this)
        binding.sendMailButton.setOnClickListener { onBackPressed() }
        val itemsLiveData = viewModel.itemsLiveData
        // Registered before the list is posted below; since it is bound to this lifecycle, the
        // posted list is delivered once the activity is at least started.
        itemsLiveData.observe(this) { items ->
            RecoveryOptionsLambda(0, this, binding.recoveryOptions).invoke(items)
        }
        // Options are appended in a fixed order (e-mail, question, fingerprint), and any option
        // whose data is missing is left out, so the list can be empty.
        var list = ArrayList<Any>()
        AppState.lockSettings?.getRecoveryEmail(false)
            ?.let { list.add(AppSetting.recoveyOptionEmail) }
        // The question option needs both a stored question and a stored answer; having only one of
        // them hides it.
        if (AppState.lockSettings?.getRecoveryQuestion() != null) {
            if (AppState.lockSettings?.let {
                    Settings.getSetting(MSettings.KEYS.RECOVERY_ANSWER.key(), null as String?, it.context)
                } != null) {
                list.add(AppSetting.recoveryOptionQuestion)
            }
        }
        // Fingerprint appears only when the device check passes and the user has enabled
        // fingerprint recovery; a null lockSettings counts as disabled.
        if (AppUtils.canUseFingerprint(this)) {
            if (AppState.lockSettings?.isRecoveryUsingFingerprint() == true) {
                list.add(AppSetting.recoveryOptionFongerprint)
            }
        }
        // postValue hands the list to the main thread asynchronously, and the observer above then
        // renders it.
        viewModel.itemsLiveData.postValue(list)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSettingClick(setting: AppSetting) {
        // Falls back to an empty address when no recovery e-mail is stored or lockSettings is
        // null.
        val emailAdress = AppState.lockSettings?.getRecoveryEmail(false) ?: ""
        // Randomly generated one-time code sent to the recovery e-mail address
        val resetCode = Ref.IntRef()
        // nextInt(900000) yields 0..899999, so the code is always six digits, from 100000 to
        // 999999. For example, a draw of 23456 gives 123456. It is wrapped in an IntRef so that
        // EmailRequestSender works on the same holder created here.
        resetCode.element = 100000 + SecureRandom().nextInt(900000)
        when (setting) {
            AppSetting.recoveyOptionEmail -> {
                val dialogPresenter = DialogPresenter()
                AppState.lockSettings?.getRecoveryEmail(true)
                val sender =
                    EmailRequestSender(this, DEFAULT_CODE, emailAdress, resetCode)
                val performAction =
                    OpenPatternPinAction(this, DEFAULT_CODE)
                // Step counter shared by ThemeResponseHandler and EmailDialogListener, so both
                // read and advance the same value; it starts at 1.
                val state = Ref.IntRef()
                state.element = 1
                // Empty until the dialog's extra view is bound below. The handler and listener
                // keep the same Ref, so they see the binding once it is set.
                val bindingRef = Ref.ObjectRef<ResetEmailBinding?>()
                val requestHandler = ThemeResponseHandler(
                    bindingRef,
                    state,
                    dialogPresenter,
                    this
                )
                dialogPresenter.dialog?.dismiss()
                val dialog: MineAlertDialog =
                    MineAlertDialog(this).addtoExtraViewHolder(R.layout.reset_email)
                        .setBottomBtn2(R.string.continue_)
                        .setBottomBtn1(R.string.cancel)
                        .setTitle(R.string.reset_by_email_dialog_Explain)
                        .setTitleAnimation("email.json")
                        .setListener(
                            EmailDialogListener(
                                state,
                                bindingRef,
                                this,
                                sender,
                                requestHandler,
                                performAction
                            )
                        )
                // The presenter given to ThemeResponseHandler only gets its dialog here, so the
                // handler can reach this dialog after creation.
                dialogPresenter.dialog = dialog

                val extaView = dialog.extaView
                if (extaView != null) {
                    val code = ViewBindings.findChildViewById<TextInputEditText>(extaView, R.id.code)
                        ?: throw NullPointerException("Missing required view with ID: " + extaView.resources.getResourceName(R.id.code))
                    val codeHolder = ViewBindings.findChildViewById<TextInputLayout>(extaView, R.id.code_holder)
                        ?: throw NullPointerException("Missing required view with ID: " + extaView.resources.getResourceName(R.id.code_holder))
                    val loading = ViewBindings.findChildViewById<ProgressBar>(extaView, R.id.loading)
                        ?: throw NullPointerException("Missing required view with ID: " + extaView.resources.getResourceName(R.id.loading))
                    val message = ViewBindings.findChildViewById<TextView>(extaView, R.id.message)
                        ?: throw NullPointerException("Missing required view with ID: " + extaView.resources.getResourceName(R.id.message))
                    bindingRef.element = ResetEmailBinding(extaView as ConstraintLayout, code, codeHolder, loading, message)
                    // The dialog opens with the spinner and the code field hidden and an empty
                    // message, which is the state before any code has been requested.
                    loading.visibility = View.GONE
                    bindingRef.element?.codeHolder?.visibility = View.GONE
                    bindingRef.element?.message?.text = ""
                }

                dialogPresenter.dialog?.show(false)
            }
            AppSetting.recoveryOptionQuestion -> {
                // A missing timestamp defaults to 0, which makes the elapsed time huge and lets
                // the dialog open.
                val wrongAnswerTime = AppState.lockSettings?.let {
                    Settings.getSetting(MSettings.KEYS.WRONG_QUESTION_ANSWER_TIME.key(), 0L, it.context)
                } ?: 0L
                // One-hour lockout after a wrong answer. Suppose the stored time is T and the user
                // taps at T plus 30 minutes: 1,800,000 is not greater than 3,600,000, so only the
                // toast is shown.
                if (System.currentTimeMillis() - wrongAnswerTime > 3600000L) {
                    val lockSettings = AppState.lockSettings
                    // With no lockSettings nothing is shown at all, neither a dialog nor a toast.
                    if (lockSettings != null) {
                        val sRecoveryQuestion = lockSettings.getRecoveryQuestion() ?: ""
                        // The stored answer is read again here; if it is missing, a fixed non-null
                        // placeholder is handed to the listener instead of null.
                        val realAnswer =
                            Settings.getSetting(MSettings.KEYS.RECOVERY_ANSWER.key(), null as String?, lockSettings.context) ?: "...."
                        var performAction =
                            OpenPatternPinAction(this, 1)
                        // Shared with QuestionDialogListener; it starts at 0, the IntRef default,
                        // while dialogStep starts at 1.
                        val answered = Ref.IntRef()
                        val dialogStep = Ref.IntRef()
                        dialogStep.element = 1
                        val bindingRef = Ref.ObjectRef<ResetByQuestionBinding?>()
                        val questionDialogListener = QuestionDialogListener(
                            dialogStep,
                            sRecoveryQuestion,
                            bindingRef,
                            realAnswer,
                            this,
                            answered, performAction
                        )
                        val dialog: MineAlertDialog =
                            MineAlertDialog(this).addtoExtraViewHolder(R.layout.reset_by_question)
                                .setBottomBtn2(R.string.continue_)
                                .setBottomBtn1(R.string.cancel)
                                .setTitle(R.string.reset_recovery_question_dialog_Explain)
                                .setTitleAnimation("question.json").setListener(
                                    questionDialogListener
                                )
                        val extaView = dialog.extaView
                        if (extaView != null) {
                            val answer = ViewBindings.findChildViewById<TextInputEditText>(extaView, R.id.answer)
                                ?: throw NullPointerException("Missing required view with ID: " + extaView.resources.getResourceName(R.id.answer))
                            val answerLayout = ViewBindings.findChildViewById<TextInputLayout>(extaView, R.id.answer_layout)
                                ?: throw NullPointerException("Missing required view with ID: " + extaView.resources.getResourceName(R.id.answer_layout))
                            // Filled after the listener was built; the listener reads the answer
                            // views through this shared Ref.
                            bindingRef.element = ResetByQuestionBinding(extaView as ConstraintLayout, answer, answerLayout)
                        }
                        dialog.show(false)
                    }
                } else {
                    Toast.makeText(this, R.string.to_many_wrong_answer, Toast.LENGTH_LONG)
                        .show()
                }

            }

            AppSetting.recoveryOptionFongerprint -> {

                // The main executor makes the authentication callbacks run on the UI thread.
                val executor = ContextCompat.getMainExecutor(this)
                val biometricPrompt =
                    BiometricPrompt(
                        this, executor,
                        BiometricAuthCallback(
                            this
                        )
                    )

                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.for_reset_pin_patter))
                    .setConfirmationRequired(false)
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                    .build()

                biometricPrompt.authenticate(promptInfo)
            }
            else -> {}
        }
        // Runs after every branch, including the else branch for settings this screen does not
        // handle.
        adapter.notifyDataSetChanged()
    }

    /**
     * The recovery options have no toggles, so checked changes are ignored.
     */
    override fun onSettingChecked(setting: AppSetting, isChecked: Boolean) {

    }

}
