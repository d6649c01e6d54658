/*
 * Runs a foreground service that starts a monitor thread unless locking is disabled, and keeps an
 * ongoing notification styled by the selected icon camouflage entry. onCreate starts the thread,
 * registers a close-system-dialogs receiver and posts the notification; onStartCommand posts it
 * again. Both share one lazily built builder and one notification id, so they update a single
 * notification.
 */
package com.lanvazo.lock.applockerpro.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat


import com.lock.app.pro.applockerpro.webmob.R
import com.lanvazo.lock.applockerpro.models.IconCamoflage
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity
import com.lanvazo.lock.applockerpro.utils.MSettings.LockMode

import state.AppState

import app.lock.settings.AppLockManager

import app.lock.BackgroundTask
import app.lock.SettingsTask

import functions.Action

class LockService : Service() {
    /**
     * Set true in onCreate and false in onDestroy; stays null until onCreate runs.
     */
    var isRunning: Boolean? = null
    // the package that the monitor loop last handed on
    var lastPackage: String? = null
    private var monitorThread: MonitorThread? = null
    /**
     * Never assigned here, so the channel name falls back to the appLocker string resource.
     */
    private var channelName: String? = null
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var closeDialogReceiver: InnerReceiver? = null
    /**
     * Stops onCreate from registering the receiver a second time on this instance.
     */
    private var receiverRegistered: Boolean = false


    /**
     * Builds a tap intent, configures the shared builder and calls startForeground; any Throwable
     * is printed and swallowed, so the service can keep running without foreground status.
     */
    private fun showForegroundNotification(iconId: Int, title: String, contentText: String) {
        try {
            var pendingIntent: PendingIntent? = null
            // Falls back to an explicit MainActivity intent when the package has no launch intent.
            val notificationIntent =
                packageManager.getLaunchIntentForPackage(packageName) ?: Intent(
                    applicationContext,
                    MainActivity::class.java
                )

            // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is used
            // there and FLAG_UPDATE_CURRENT on older versions.
            pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_MUTABLE
                )
            else
                PendingIntent.getActivity(
                    this,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )


            getNotificationBuilder()?.setContentIntent(pendingIntent)
                ?.setContentTitle(title)
                ?.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                ?.setPriority(NotificationCompat.PRIORITY_MAX)
                ?.setOngoing(true)
                ?.setSmallIcon(iconId)

            notificationBuilder?.setTicker(contentText)
            notificationBuilder?.setContentText(contentText)

            // Uses id 20 on every call, so the posts from onCreate and onStartCommand replace one
            // notification instead of adding another.
            startForeground(20, notificationBuilder?.build())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the builder once and reuses it; the channel exists only on Android 8 and later, its
     * id must match the builder's lockService id, and setOnlyAlertOnce keeps re-posts from
     * alerting again.
     */
    private fun getNotificationBuilder(): NotificationCompat.Builder? {
        if (notificationBuilder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "lockService",
                    channelName ?: getString(R.string.appLocker),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    lightColor = Color.BLUE
                    lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                }
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                    channel
                )
            }
            notificationBuilder = NotificationCompat.Builder(this, "lockService")
            notificationBuilder?.setOnlyAlertOnce(true)
        }
        return notificationBuilder
    }


    override fun onCreate() {
        super.onCreate()
        isRunning = true
        val settings = AppState.settings
        // A null settings object counts as enabled; a thread is started only if none exists or the
        // previous one is no longer alive.
        if (settings?.isLockEnabled != false && (!(monitorThread != null && monitorThread?.isAlive == true))) {
            monitorThread = MonitorThread(BackgroundTask(this, 0))
            monitorThread?.start()
        }

        // closeDialogReceiver is non-null only after this block runs, which onDestroy relies on.
        if (!receiverRegistered) {
            receiverRegistered = true
            val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            // Opening recents runs LOCK_RECENTS_FROM_SERVICE.
            closeDialogReceiver = InnerReceiver().apply { recentAppsCallback = SettingsTask.LOCK_RECENTS_FROM_SERVICE }

            // RECEIVER_NOT_EXPORTED keeps other apps from sending broadcasts to this receiver.
            ContextCompat.registerReceiver(
                this,
                closeDialogReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        // Picks the entry whose type equals the selected icon; no match or null settings gives
        // Default.
        val iconCamouflage = IconCamoflage.entries.find { it.type == settings?.selectedAppIcon }
            ?: IconCamoflage.Default

        val title = getString(iconCamouflage.notificationTitle)
        val message = getString(iconCamouflage.notificationText)

        showForegroundNotification(iconCamouflage.gteIcon(), title, message)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false

        // Unregister the receiver
        closeDialogReceiver?.let {
            // Runs only if onCreate registered the receiver, since closeDialogReceiver is set only
            // there.
            unregisterReceiver(it)

        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Posts the camouflage notification again on each start and returns START_STICKY, which asks
     * the system to recreate the service after it is killed, with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
        }, 500)

        val settings = AppState.settings
        val iconCamouflage = IconCamoflage.entries.find { it.type == settings?.selectedAppIcon }
            ?: IconCamoflage.Default

        val title = getString(iconCamouflage.notificationTitle)
        val message = getString(iconCamouflage.notificationText)
        showForegroundNotification(
            iconCamouflage.gteIcon(),
            title,
            message
        )
        return START_STICKY
    }


    companion object {
        const val noFlags = 0
    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and acts on the reason extra the system attaches.
     */
    class InnerReceiver :
        BroadcastReceiver() {
        @JvmField
        var recentAppsCallback: Action? = null
        /**
         * reason is the extra key; recentApps and homeKey are the values compared against it.
         */
        val reason = "reason"
        val recentApps = "recentapps"
        val homeKey = "homekey"

        override fun onReceive(
            context: Context?,
            intent: Intent,
        ) {
            // Close dialog
            val action = intent.action
            if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                // Get extra data included in the Intent
                val reasonValue = intent.getStringExtra(reason)
                // Broadcasts with no reason extra, or with any other value, are ignored.
                if (reasonValue != null) {
                    if ((reasonValue == homeKey)) {
                        // The home key dismisses the lock only in WINDOW mode and only when the lock manager is
                        // non-null.
                        if ((AppState.settings?.getLockMode() == LockMode.WINDOW) && (AppLockManager.instance != null)) {
                            AppLockManager.dismissLock()
                        }
                    } else if (reasonValue == recentApps) {
                        // Does nothing if no callback was assigned.
                        recentAppsCallback?.invoke()
                    }
                }
            }
        }
    }
}
