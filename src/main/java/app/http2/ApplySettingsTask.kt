package app.http2

import java.io.IOException
import kotlin.jvm.internal.Ref

class ApplySettingsTask(
    name: String,
    val peer: PinButton,
   val settings: Settings
) : d4.a(name, true){

   val ackOnly = false

    override fun a(): Long {
        var streamsToNotify: Array<Http2Stream>? = null
        val peer = this.peer
        val ackOnly = this.ackOnly
        val settings = this.settings
        val newSettings = Ref.ObjectRef<Settings>()
        val connection = peer.b_2
        var delta = 0L
        // Locks are taken as connection.A, then connection. The write at the end runs under A
        // only.
        synchronized(connection.A) {
            synchronized(connection) {
                val oldSettings = connection.t
                if (!ackOnly) {
                    // merge the previous settings with the received ones
                    val merged = Settings()
                    // Bit id of `a` marks id as present. Old values are copied first, then
                    // received ones, so a received id overrides an old one.
                    for (id in 0..9) {
                        val existing = (oldSettings.a and (1 shl id)) != 0
                        if (existing) {
                            merged.b(id, oldSettings.b[id])
                        }
                    }
                    for (id in 0..9) {
                        val updated = (settings.a and (1 shl id)) != 0
                        if (updated) {
                            merged.b(id, settings.b[id])
                        }
                    }
                    newSettings.element = merged
                } else {
                    newSettings.element = settings
                }
                // If a() goes from 100 to 150, delta is 50 and every open stream's f grows by 50.
                delta = newSettings.element!!.a().toLong() - oldSettings.a()
                // Streams are snapshotted only when delta is non-zero and streams exist, so the
                // later loop runs without the connection lock.
                if (delta != 0L && !connection.c.isEmpty()) {
                    streamsToNotify = connection.c.values.toTypedArray()
                }
                connection.t = newSettings.element as Settings
                connection.k.c(ListenerTask(connection.d + " onSettings", connection, newSettings, 0), 0L)
            }
            try {
                connection.A.c(newSettings.element!!)
            } catch (e: IOException) {
                connection.d(e)
            }
        }
        if (streamsToNotify != null) {
            for (stream in streamsToNotify) {
                synchronized(stream) {
                    stream.f += delta
                    // Waiters are woken only when delta is positive. A negative delta just lowers
                    // f.
                    if (delta > 0) {
                        stream.notifyAll()
                    }
                }
            }
        }
        return (-1L)
    }
}
