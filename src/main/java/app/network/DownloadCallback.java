/*
 * Retrofit callback for a streamed file download. On a successful HTTP status it starts a worker
 * thread running a DownloadTask that writes the body to dir/fileName; otherwise it invokes
 * onFailure directly. A transport error prints the stack trace and also invokes onFailure. Both
 * actions are handed on, so the task reports the final outcome itself.
 */
package app.network;


import java.io.File;

import functions.Action;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadCallback implements Callback<okhttp3.ResponseBody> {

    public final Action onFailure;
    public final File dir;
    public final String fileName;
    public final Action onSuccess;

    public DownloadCallback(
            DownloadFailureAction onFailure,
            File dir,
            String fileName,
            DownloadStepAction onSuccess
    ) {
        this.onFailure = onFailure;
        this.dir = dir;
        this.fileName = fileName;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        onFailure.invoke();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            // The copy runs on its own thread so disk writes do not block the thread Retrofit
            // delivers callbacks on.
            new Thread(new DownloadTask(this.dir, this.fileName, response, this, this.onSuccess, this.onFailure)).start();
        } else {
            onFailure.invoke();
        }
    }
}
