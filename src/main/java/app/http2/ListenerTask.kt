package app.http2

import java.io.IOException
import kotlin.jvm.internal.Ref

class ListenerTask(
    name: String,
    val connection: Http2Connection,
    val payload: Any?,
    val kind: Int,
) : d4.a(name, true) {
    override fun a(): Long {
        when (kind) {
            0 -> {
                // kind 0 expects a Ref.ObjectRef holding Settings. Any other kind expects an
                // Http2Stream.
                connection.b_2.a(
                    connection,
                    (payload as Ref.ObjectRef<*>).element as Settings
                )
            }

            else -> try {
                connection.b_2.b(payload as Http2Stream)
            } catch (e: IOException) {
                i4.l_2.i(4, "Http2Connection.Listener failure for " + connection.d, e)
                try {
                    (payload as Http2Stream).c(ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                    // closing the stream failed; the failure has already been logged
                }
            }
        }
        return -1L;
    }
}
