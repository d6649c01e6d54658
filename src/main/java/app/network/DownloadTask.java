/*
 * Copies a download response body into a file on a worker thread and reports the outcome on the
 * main thread. It creates the directory if absent, then streams the body in 8192-byte chunks to
 * dir/fileName and posts a CallbackRunner wrapping onSuccess. A missing body or stream posts
 * onFailed with kind 1, and any throwable posts onFailed with kind 2. Both streams are closed
 * through CloseableKt.closeFinally, which attaches any close error to the error already being
 * thrown.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import functions.Action;
import retrofit2.Response;
import okhttp3.ResponseBody;
import kotlin.Unit;

public final class DownloadTask implements Runnable {
    public final File dir;
    public final String fileName;
    public final Response response;
    public final DownloadCallback owner;
    public final Action onSuccess;
    public final Action onFailed;

    public DownloadTask(
            File dir,
            String fileName,
            Response httpResponse,
            DownloadCallback owner,
            Action onSuccess,
            Action onFailed
    ) {
        this.dir = dir;
        this.fileName = fileName;
        this.response = httpResponse;
        this.owner = owner;
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
    }

    @Override
    public final void run() {
        // Bound to the main looper so callbacks posted from this worker thread run on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            if (!dir.exists()) {
                // mkdir creates only the last path level and its result is not checked, so a
                // failure surfaces when the file is opened and takes the kind 2 path.
                dir.mkdir();
            }

            String path = dir.getPath() + File.separator + fileName;
            File file = new File(path);
            ResponseBody body = (ResponseBody) response.body();
            // Stays null unless the copy finishes, so a null value below means there was no body
            // or no stream.
            Unit result = null;
            if (body != null) {
                InputStream byteStream = body.source().inputStream();
                if (byteStream != null) {
                    try {
                        FileOutputStream fileOutputStream;
                        fileOutputStream = new FileOutputStream(file);

                        try {
                            byte[] buffer = new byte[8192];
                            int read = byteStream.read(buffer);
                            // read returns -1 at end of stream; a zero-byte read writes nothing
                            // and the loop continues.
                            while (read >= 0) {
                                fileOutputStream.write(buffer, 0, read);
                                read = byteStream.read(buffer);
                            }

                            fileOutputStream.flush();
                            fileOutputStream.close();
                            file.exists();

                            // Keep posting until the main thread queue accepts the callback.
                            while (!handler.post(new CallbackRunner(onSuccess, 0)));
                        } catch (Throwable throwable) {
                            try {
                                throw throwable;
                            } catch (Throwable all) {
                                CloseableKt.closeFinally(fileOutputStream, throwable);
                                throw all;
                            }
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    } catch (Throwable inputError) {
                        try {
                            throw inputError;
                        } catch (Throwable all) {
                            CloseableKt.closeFinally(byteStream, inputError);
                            throw all;
                        }
                    }
                    CloseableKt.closeFinally(byteStream, null);
                    result = Unit.INSTANCE;
                }
            }

            if (result == null) {
                while (!handler.post(new CallbackRunner(onFailed, 1)));
            }
        } catch (Throwable throwable) {
            // Reached for any error from directory creation, opening, reading or writing, after
            // the streams have been closed.
            throwable.printStackTrace();
            while (!handler.post(new CallbackRunner(onFailed, 2)));
        }
    }
}
