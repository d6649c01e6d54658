/*
 * Turns an account picker's result into dialog input. With kind 6 the picked name fills the e-mail
 * field; any other kind ignores the value.
 */
package app.recovery

import android.widget.EditText
import com.lock.app.pro.applockerpro.webmob.R
import dialog.listener.DialogPresenter

/** Kind 6 writes the picked account name into the e-mail field of the presenter's dialog. */
class AccountNameCallback(
    private val presenter: DialogPresenter,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            6 -> {
                // A cancelled picker gives no name, and the field keeps what it had.
                val name = value as String? ?: return
                // Every safe call lets a closed dialog or an absent view skip the write silently.
                presenter.dialog?.mainView?.root?.findViewById<EditText>(R.id.email_address)?.setText(name)
            }
        }
    }
}
