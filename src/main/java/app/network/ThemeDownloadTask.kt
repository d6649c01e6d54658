/*
 * Downloads each http URL held in a theme's String fields on the calling thread, one file at a
 * time, then swaps the finished folder in as the live theme folder. Each file's callback actions
 * set a per-file latch that the loop polls. A shared failed flag collects errors across all files
 * and decides both whether the swap happens and which outcome is posted to the main thread.
 */
package app.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lanvazo.lock.applockerpro.models.network.ThemeDetail
import com.cylanex.tools.Log
import app.lock.SwitchRunnable
import java.io.File
import kotlin.jvm.internal.Ref

class ThemeDownloadTask(
    private val theme: ThemeDetail,
    private val owner: ThemeRepository,
    private val filesDir: File,
    private val themeDir: File,
    private val context: Context,
    private val onFailed: () -> Any?,
    private val onDone: () -> Any?
) : Runnable {

    override fun run() {
        val queue = ArrayList<Pair<String, String>>()
        val fields = ThemeDetail::class.java.declaredFields
        for (field in fields) {
            field.isAccessible = true
            val value = field.get(theme) as? String
            // Fields are read by reflection, so any String field starting with http counts unless
            // its name is in owner.excluded. The field name becomes the saved file name.
            if (value != null && value.startsWith("http") && !owner.excluded.contains(field.name)) {
                queue.add(Pair(field.name, value))
            }
        }
        Log.d("mdownnload", "start==========")
        val failed = Ref.BooleanRef()
        for (item in queue) {
            Log.d("mdownnload", "start${item.first}")
            val latch = Ref.ObjectRef<Any?>()
            val url = item.second
            val fileName = item.first
            val onSuccess = DownloadStepAction(0, item, latch)
            val onError = DownloadFailureAction(item, onFailed, latch, failed)
            owner.api
                .downloadTheme(url).enqueue(DownloadCallback(
                    onError, themeDir, fileName, onSuccess))
            // Wait until the callback marks this file as finished or failed
            do {
                try {
                    Log.d("mdownnload", "waitfor$fileName")
                    Thread.sleep(100L)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } while (latch.element != true)
        }
        Log.d("mdownnload", "donneeee========")
        if (!failed.element) {
            // Only a run with no failures replaces filesDir/theme: the old folder is deleted
            // first, then themeDir is renamed onto that path.
            File(filesDir, "theme").deleteRecursively()
            themeDir.renameTo(File(filesDir, "theme"))
        }
        // Report the result on the main thread, retrying until the post is accepted
        val handler = Handler(Looper.getMainLooper())
        while (!handler.post(SwitchRunnable(failed, 4, onFailed, onDone))) {
        }
    }
}
