/*
 * Lists the recovery options in a SettingsAdapter fed from ItemsViewModel's items LiveData, which
 * refreshSettings rebuilds after every change. Row taps open a MineAlertDialog for the e-mail or
 * the question, or flip the fingerprint flag in Settings; only one such dialog is open at a time,
 * tracked by dialogPresenter. A picked account name comes back through accountPickerLauncher and
 * accountResultForwarder.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.recovery

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forgetpassword.ItemsViewModel
import app.recovery.AccountPickerLauncher
import app.recovery.RecoveryFieldCallback
import app.recovery.RecoverySettingsHandler
import app.settings.list.SettingsAdapter
import app.settings.list.SettingsListener
import com.cylanex.minealertdialog.MineAlertDialog
import com.cylanex.sharedPreferences.Settings
import com.lanvazo.lock.applockerpro.models.AppSetting
import com.lanvazo.lock.applockerpro.utils.MSettings
import com.lock.app.pro.applockerpro.webmob.R
import dialog.listener.DialogPresenter
import dialog.listener.EmailInputDialogListener
import dialog.listener.AccountPickerTouchListener
import state.AppState
import com.lanvazo.lock.applockerpro.utils.AppUtils

/**
 * The recovery set-up screen: the recovery e-mail (typed or picked from the phone's Google
 * accounts), the security question with its answer, and whether a fingerprint may reset the
 * password. Opened from the settings list and from the recovery suggestion on the main screen.
 */
class RecoverySettingsActivity : AppCompatActivity(), SettingsListener {

    lateinit var adapter: SettingsAdapter
    private lateinit var viewModel: ItemsViewModel
    /**
     * Holds the dialog now open, so opening another one first dismisses it and the field's touch
     * listener can reach it.
     */
    private val dialogPresenter = DialogPresenter()

    /** Receives the picked account name; set by AccountPickerLauncher before it opens the picker. */
    var accountResultForwarder: Function1<Any?, Any?>? = null

    /** Opens the account picker and hands the picked name to [accountResultForwarder]. */
    val accountPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an OK result is forwarded; a cancelled picker leaves the field alone. The
                // name may be null if the result has no extra, and nothing happens while
                // accountResultForwarder is unset. Registration runs as a property initializer,
                // before the activity starts, which registerForActivityResult requires.
                accountResultForwarder?.invoke(result.data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recovery_settings)
        // The !! makes a layout without a toolbar id fail here rather than later.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // Starts empty; rows arrive through the items observer.
        adapter = SettingsAdapter(arrayListOf<Any>())
        adapter.listener = this
        val list = findViewById<RecyclerView>(R.id.setting_list)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        viewModel = ViewModelProvider(this)[ItemsViewModel::class.java]
        val showItems = RecoverySettingsHandler(this, 0)
        // Every new list is passed to the handler; LiveData calls this only while the screen is
        // started, and again with the latest list on each start.
        viewModel.items.observe(this) { items -> showItems.invoke(items) }
        refreshSettings()
    }

    /** Lists the options again, so that each row shows what is stored now. */
    fun refreshSettings() {
        val items = ArrayList<Any>()
        items.add(AppSetting.recoveyEmail)
        items.add(AppSetting.recoveryQuestion)
        // Fingerprint recovery is offered only on phones with a fingerprint reader.
        if (AppUtils.hasFingerprintHardware(this)) {
            items.add(AppSetting.recoveryFongerprint)
        }
        // setValue needs the main thread; all callers here are UI callbacks.
        viewModel.items.value = items
    }

    override fun onSettingClick(setting: AppSetting) {
        when (setting) {
            AppSetting.recoveyEmail -> showEmailDialog()
            AppSetting.recoveryQuestion -> showQuestionDialog()
            // A tap flips the stored flag: stored true sends false, so 0 is written. With no
            // lockSettings the flag reads as not true, true is sent, nothing is stored and only
            // the list is rebuilt.
            AppSetting.recoveryFongerprint ->
                onSettingChecked(setting, AppState.lockSettings?.isRecoveryUsingFingerprint != true)
            else -> {}
        }
    }

    override fun onSettingChecked(setting: AppSetting, isChecked: Boolean) {
        if (setting == AppSetting.recoveryFongerprint) {
            AppState.lockSettings?.let {
                // Stored as 1 or 0 through the lockSettings context; without lockSettings nothing
                // is written.
                Settings.setSetting(MSettings.KEYS.RECOVERY_USING_FINGERPRINT.key(), if (isChecked) 1 else 0, it.context)
            }
            // Rebuilding the list lets the switch show what is stored now.
            refreshSettings()
        }
    }

    /**
     * The address dialog. Its field starts with the stored address; the first touch on it opens
     * the account picker, whose pick is written into the field.
     */
    private fun showEmailDialog() {
        // Closes any dialog still open from an earlier tap.
        dialogPresenter.dialog?.dismiss()
        val dialog = MineAlertDialog(this).addtoExtraViewHolder(R.layout.recovery_email_input)
            .setTitle(R.string.recovery_email_explain)
            .setBottomBtn2(R.string.ok)
            .setBottomBtn1(R.string.cancel)
            .setListener(EmailInputDialogListener(this, RecoverySettingsHandler(this, 1)))
        dialogPresenter.dialog = dialog
        // extaView is set by addtoExtraViewHolder above; if the layout lacks email_address, the
        // field steps are skipped.
        val field = dialog.extaView?.findViewById<EditText>(R.id.email_address)
        // Empty when lockSettings is unset or returns null.
        field?.setText(AppState.lockSettings?.getRecoveryEmail(false) ?: "")
        field?.setOnTouchListener(AccountPickerTouchListener(AccountPickerLauncher(this), dialogPresenter))
        dialog.show(true)
    }

    /** The question dialog: both fields must be filled before they are stored. */
    private fun showQuestionDialog() {
        dialogPresenter.dialog?.dismiss()
        val save = RecoveryFieldCallback(this, 0)
        val dialog = MineAlertDialog(this).addtoExtraViewHolder(R.layout.recovery_question_input)
            .setTitle(R.string.recovery_question_explain)
            .setBottomBtn2(R.string.ok)
            .setBottomBtn1(R.string.cancel)
        dialog.setListener(object : MineAlertDialog.MineAlertListener() {
            override fun itemClicked(parent: MineAlertDialog, clickedView: View) {
                // Only the bottom buttons are shown, so any other click is bottomBtn2 (OK);
                // bottomBtn1 is Cancel.
                if (clickedView == parent.mainView.bottomBtn1) {
                    parent.dismiss()
                    return
                }
                val question = parent.extaView!!.findViewById<EditText>(R.id.question)!!
                val answer = parent.extaView!!.findViewById<EditText>(R.id.answer)!!
                // Blank means null, empty or only spaces; both fields are checked and marked at
                // once. For example a question of spaces and an answer of x marks only the
                // question, and the dialog stays open.
                val empty = listOf(question, answer).filter { it.text.isNullOrBlank() }
                empty.forEach { it.error = getString(R.string.field_required) }
                if (empty.isEmpty()) {
                    // Saved trimmed, and only then does the dialog close.
                    save.invoke(question.text.toString().trim(), answer.text.toString().trim())
                    parent.dismiss()
                }
            }
        })
        dialogPresenter.dialog = dialog
        // Only the question is filled in again; the answer field starts empty each time.
        dialog.extaView?.findViewById<EditText>(R.id.question)?.setText(AppState.lockSettings?.recoveryQuestion ?: "")
        dialog.show(true)
    }
}
