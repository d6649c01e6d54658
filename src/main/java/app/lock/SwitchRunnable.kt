/*
 * Dispatches on opCode to one of four actions, each casting mSelf, mParam1 and mParam2 to the
 * types it needs, so mismatched arguments throw ClassCastException when run. Code 4 picks a
 * callback from a shared flag, 5 saves the fully visible intruder items, 6 starts a consent thread
 * and configures the banner, and 7 stops the lock service and queues its restart; other codes do
 * nothing.
 */
package app.lock

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import app.intruders.IntrudersListFragment
import app.lock.settings.AppLockManager
import app.lock.settings.ConsentRunnable
import app.lock.settings.LockScreenPresenter
import app.lock.settings.ServiceStartRunnable
import com.lanvazo.lock.applockerpro.services.LockService
import com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel
import com.cylanex.manager.views.baners.AdView
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import app.entity.IntruderEntity
import databinding.PatternPinViewBinding

class SwitchRunnable(
    private val mSelf: Any,
    private val opCode: Int,
    private val mParam1: Any?,
    private val mParam2: Any?
) : Runnable {
    override fun run() {
        when (opCode) {
            4 -> {
                val hasError: Ref.BooleanRef = mSelf as Ref.BooleanRef
                val onFailed: () -> Unit = mParam1 as () -> Unit
                val onDone: () -> Unit = mParam2 as () -> Unit
                // The flag is read when this runs, not when the runnable was built, so a failure
                // set on the shared Ref beforehand selects onFailed.
                if (hasError.element)
                    onFailed()
                else
                    onDone()
            }
            5 -> {
                val layout: LinearLayoutManager = mSelf as LinearLayoutManager
                val model: IntrudersListViewModel = mParam1 as IntrudersListViewModel
                val fragment: IntrudersListFragment = mParam2 as IntrudersListFragment
                var firstVisible: Int = layout.findFirstCompletelyVisibleItemPosition()
                val lastVisible: Int = layout.findLastCompletelyVisibleItemPosition()
                // Both finders return -1 when no item is fully visible. Example: first 2 and last
                // 4 saves items 2, 3 and 4, stopping once the index reaches last.
                if (firstVisible != -1 && lastVisible != -1 && firstVisible <= lastVisible) {
                    // A bad index or a non-IntruderEntity item throws here; items saved before it
                    // stay saved and the rest are skipped.
                    runCatching {
                        while (true) {
                            model.saveIntruder(fragment.adapter.items[firstVisible] as IntruderEntity)
                            if (firstVisible == lastVisible) break
                            ++firstVisible
                        }
                    }.onFailure { it.printStackTrace() }
                }
            }
            6 -> {
                val presenter: LockScreenPresenter = mSelf as LockScreenPresenter
                val context: Context = mParam1 as Context
                val adContainer: PatternPinViewBinding = mParam2 as PatternPinViewBinding
                val cylanexAd: AdView = adContainer.banner
                Thread(ConsentRunnable(presenter, context, cylanexAd)).start()
                val timeStamp: Long = System.currentTimeMillis()
                // Seeded with the current time, so the choice passed to setFirstShowUs varies
                // between runs, and setAtleastTryShowOthers(2) is applied only when it is false.
                val showus = Random(timeStamp).nextBoolean()
                cylanexAd.setDefualtWaitTime(1000L)
                cylanexAd.setAdViewTag("lockScreen")
                cylanexAd.setFirstShowUs(showus)
                if (!showus) {
                    cylanexAd.setAtleastTryShowOthers(2)
                }
                cylanexAd.setAdProvider(presenter)
            }
            7 -> {
                val manager: AppLockManager = mSelf as AppLockManager
                val context: Context = mParam1 as Context
                val handler: Handler = mParam2 as Handler
                context.stopService(Intent(context, LockService::class.java))
                // Retry until the delayed restart is queued
                while (!handler.postDelayed(ServiceStartRunnable(manager, context, 1), 1000L)) {
                }
            }
        }
    }
}
