/*
 * Takes one network result and routes it by the constructor that built the handler. The first
 * constructor turns a theme detail response into a background download. The second updates an
 * e-mail verification dialog from an e-mail response. The collaborators are stored in Any? fields,
 * and invoke casts them back to the types that the matching constructor stored, so a field is only
 * valid together with its index.
 */
package app.theme

import android.content.Context
import android.view.View
import app.network.DownloadStepAction
import app.network.ThemeDownloadTask
import databinding.ResetEmailBinding as ResultViews
import com.lanvazo.lock.applockerpro.models.network.EmailResponse
import com.lanvazo.lock.applockerpro.models.network.ThemeDetailResponse
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemeViewModel
import com.lock.app.pro.applockerpro.webmob.R
import dialog.listener.DialogPresenter
import functions.SingleArgCallback
import kotlin.jvm.internal.Ref
import java.io.File

// Index 0 handles a theme detail response, index 1 handles an e-mail response.
class ThemeResponseHandler : SingleArgCallback {

    /**
     * Set only by the constructor and never changed afterwards, so one handler always runs the
     * same branch.
     */
    private val index: Int
    private val context: Context
    /**
     * model, state and callback hold different types depending on the constructor. invoke casts
     * them back according to index.
     */
    private val model: Any?
    private val state: Any?
    private val callback: Any?

    constructor(model: ThemeViewModel, context: Context, state: ThemesCallback, callback: ThemeItemAction) {

        index = 0
        this.model = model
        this.context = context
        this.state = state
        this.callback = callback

    }

    /**
     * The views and the step counter come in as Ref boxes. The handler therefore sees views
     * assigned later, and anyone holding the IntRef sees the handler's writes to it.
     */
    constructor(model: Ref.ObjectRef<ResultViews?>, state: Ref.IntRef, callback: DialogPresenter, context: Context){

        index = 1
        this.model = model
        this.state = state
        this.callback = callback
        this.context = context

    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(res: Any?) {

        when(index){

            0 -> {
                val response = res as ThemeDetailResponse
                val viewModel = (model as ThemeViewModel)
                val detail = response.result
                val downloadStep = DownloadStepAction(2, state as ThemesCallback, response)
                // With index 0 the wrapper runs ThemeItemAction and returns Unit. It is wrapped
                // again below with index 3, which likewise only runs it.
                val itemAction = SafeCallWrapper(callback as ThemeItemAction, 0)

                val themeBinding = viewModel.repository
                // Without a repository nothing is downloaded and neither wrapper is ever called.
                if (themeBinding != null) {
                    val stepWrapper = SafeCallWrapper(downloadStep, 2)
                    val itemWrapper = SafeCallWrapper(itemAction, 3)
                    val filesDir = context.filesDir
                    val tempFile = File(filesDir, "temp_theme")
                    // The temp_theme path is cleared before the thread starts, so files from an
                    // earlier download do not mix with the new one.
                    tempFile.deleteRecursively()
                    // The download runs on a new plain thread, so ThemeDownloadTask and the
                    // wrappers it calls run off the caller's thread.
                    Thread(
                        ThemeDownloadTask(detail, themeBinding, filesDir, tempFile, context, itemWrapper, stepWrapper)
                    ).start()
                }

            }
            else -> {
                val response = res as EmailResponse?
                val views = (model as Ref.ObjectRef<ResultViews?>).element
                // The spinner is hidden first whatever the outcome, including a null response.
                views?.loading?.visibility = View.GONE

                // On success the step counter becomes 3, the code holder replaces the message, and
                // the decoded code is stored as the holder's tag.
                if (response?.respCode == "200") {
                    (state as Ref.IntRef).element = 3
                    views?.message?.visibility = View.GONE
                    views?.codeHolder?.visibility = View.VISIBLE
                    views?.codeHolder?.tag = response.getDecodeCode()
                    (callback as DialogPresenter).dialog?.setTitle(R.string.email_was_send)
                } else {
                    // Failure texts come from two fields. A respCode of -100 shows the internet
                    // error. A code of -10 shows the IP block text, and a code of -20 or -1 shows
                    // the same e-mail block text. A null response or any other code keeps the
                    // previous message text.
                    when{
                        response?.respCode == "-100" -> {
                            views?.message?.text = context.getString(R.string.unknown_error_check_internet)
                        }
                        response?.code == "-10" -> {
                            views?.message?.text = context.getString(R.string.ip_block)
                        }
                        response?.code == "-20" -> {
                            views?.message?.text = context.getString(R.string.email_block)
                        }
                        response?.code == "-1" -> {
                            views?.message?.text = context.getString(R.string.email_block)
                        }
                    }
                    // Every failure shows the message, hides the code holder, sets the bottom
                    // button to cancel and resets the step counter to 1.
                    views?.message?.visibility = View.VISIBLE
                    views?.loading?.visibility = View.GONE
                    views?.codeHolder?.visibility = View.GONE
                    (callback as DialogPresenter).dialog?.setBottomBtn1(R.string.cancel)

                    (state as Ref.IntRef).element = 1
                }
            }
        }
    }
}
