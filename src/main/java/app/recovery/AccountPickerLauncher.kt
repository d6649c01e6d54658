/*
 * Opens the Google account chooser for the recovery screen. When invoked with a callback, it
 * stores that callback on the activity inside a ValueForwarder and then launches the chooser
 * through the activity's accountPickerLauncher.
 */
package app.recovery

import com.lanvazo.lock.applockerpro.ui.activitys.recovery.RecoverySettingsActivity
import com.google.android.gms.common.AccountPicker
import app.forgetpassword.ValueForwarder
import kotlin.jvm.internal.Lambda

class AccountPickerLauncher(activity: RecoverySettingsActivity) : Lambda<Any>(1), Function1<Any?, Any> {
    private val activity = activity
    override fun invoke(callback: Any?): Any {
        // The forwarder is stored before the launch so it is already in place when a result comes
        // back.
        activity.accountResultForwarder = ValueForwarder(2, callback as Function1<Any?, Any?>)
        val options = AccountPicker.AccountChooserOptions.Builder()
            .setAllowableAccountsTypes(listOf("com.google"))
            .build()
        activity.accountPickerLauncher.launch(AccountPicker.newChooseAccountIntent(options))
        return Unit
    }
}
