package androidx.room

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import app.intruders.IntrudersListFragment
import app.lock.settings.AppLockManager
import app.lock.settings.ConsentRunnable
import app.lock.settings.LockScreenPresenter
import app.lock.settings.ServiceStartRunnable
import app.network.ResponseCallback
import com.lanvazo.lock.applockerpro.services.LockService
import com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel
import com.cylanex.manager.views.baners.AdView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.Utils
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import s4.CallbackHandler
import s4.HttpCall
import s4.HttpResponse
import u0.IntruderEntity
import w0.BannerBinding

/**
 * One runnable that dispatches on opCode. Each case casts the three slots to its own types, so
 * wrong argument types throw ClassCastException.
 */
class SwitchRunnable(
    private val mSelf: Any,
    private val opCode: Int,
    private val mParam1: Any?,
    private val mParam2: Any?
) : Runnable {
    override fun run() {
        when (opCode) {
            0 -> {
                QueryInterceptorDatabase.g(
                    mSelf as QueryInterceptorDatabase,
                    mParam1 as String,
                    mParam2 as Array<Any?>
                )
            }
            1 -> {
                QueryInterceptorDatabase.j(
                    mSelf as QueryInterceptorDatabase,
                    mParam1 as String,
                    mParam2 as List<Any?>
                )
            }
            2 -> {
                Processor.c(
                    mSelf as Processor,
                    mParam1 as ListenableFuture<Boolean>,
                    mParam2 as WorkerWrapper
                )
            }
            3 -> {
                WorkerUpdater.b(
                    mSelf as SettableFuture<WorkInfo>,
                    mParam1 as WorkManagerImpl,
                    mParam2 as WorkRequest
                )
            }
            // Calls exactly one of the two callbacks, chosen by the shared error flag.
            4 -> {
                val hasError: Ref.BooleanRef = mSelf as Ref.BooleanRef
                val onFailed: () -> Unit = mParam1 as () -> Unit
                val onDone: () -> Unit = mParam2 as () -> Unit
                if (hasError.element)
                    onFailed()
                else
                    onDone()
            }
            5 -> {
                val layout: LinearLayoutManager = mSelf as LinearLayoutManager
                val model: IntrudersListViewModel = mParam1 as IntrudersListViewModel
                val fragment: IntrudersListFragment = mParam2 as IntrudersListFragment
                // Both lookups return -1 when no item is completely visible. The guard below skips
                // that case and inverted ranges.
                var firstVisible: Int = layout.findFirstCompletelyVisibleItemPosition()
                val lastVisible: Int = layout.findLastCompletelyVisibleItemPosition()
                if (firstVisible != -1 && lastVisible != -1 && firstVisible <= lastVisible) {
                    // An item index beyond the adapter list ends the remaining saves without
                    // crashing.
                    runCatching {
                        while (true) {
                            model.saveIntruder(fragment.adapter.items[firstVisible] as IntruderEntity)
                            // The range is inclusive: positions 2..4 save three items.
                            if (firstVisible == lastVisible) break
                            ++firstVisible
                        }
                    }.onFailure { it.printStackTrace() }
                }
            }
            6 -> {
                val presenter: LockScreenPresenter = mSelf as LockScreenPresenter
                val context: Context = mParam1 as Context
                val adContainer: BannerBinding = mParam2 as BannerBinding
                val cylanexAd: AdView = adContainer.banner
                // Consent runs on its own thread, concurrently with the ad setup below.
                Thread(ConsentRunnable(presenter, context, cylanexAd)).start()
                val timeStamp: Long = System.currentTimeMillis()
                // Seeded from the clock, so showus differs from run to run.
                val showus = Random(timeStamp).nextBoolean()
                cylanexAd.setDefualtWaitTime(1000L)
                cylanexAd.setAdViewTag("lockScreen")
                cylanexAd.setFirstShowUs(showus)
                // The extra attempts apply only when this provider is not shown first.
                if (!showus) {
                    cylanexAd.setAtleastTryShowOthers(2)
                }
                cylanexAd.setAdProvider(presenter)
            }
            7 -> {
                val manager: AppLockManager = mSelf as AppLockManager
                val context: Context = mParam1 as Context
                val handler: Handler = mParam2 as Handler
                // Stops the service first, so the restart posted below comes one second after the
                // stop.
                context.stopService(Intent(context, LockService::class.java))
                // Retry until the delayed restart is queued
                while (!handler.postDelayed(ServiceStartRunnable(manager, context, 1), 1000L)) {
                }
            }
            8 -> {
                Utils.e(
                    mSelf as Callable<Any?>,
                    mParam1 as Executor,
                    mParam2 as TaskCompletionSource<Any?>
                )
            }
            9 -> {
                val responseCallback: ResponseCallback = mSelf as ResponseCallback
                val handler: CallbackHandler = mParam1 as CallbackHandler
                val response: HttpResponse = mParam2 as HttpResponse
                val call: HttpCall = responseCallback.call as HttpCall
                // A cancelled call reports failure, even when a response arrived.
                if (call.delegate.isCanceled()) {
                    handler.onFailure(call, IOException("Canceled"))
                } else {
                    handler.onResponse(call, response)
                }
            }
            else -> {
                val responseCallback: ResponseCallback = mSelf as ResponseCallback
                val handler: CallbackHandler = mParam1 as CallbackHandler
                val error: Throwable = mParam2 as Throwable
                handler.onFailure(responseCallback.call as HttpCall, error)
            }
        }
    }
}
