/*
 * Handles the response to a theme like or unlike request. onLiked receives the theme id only when
 * the HTTP status is successful and the GeneralResponse body reports a true result. A transport
 * error, a non-success status, a null body or a false result each invoke onFailure instead.
 */
package app.network;

import com.lanvazo.lock.applockerpro.models.network.GeneralResponse;

import app.forgetpassword.ValueForwarder;
import app.theme.SafeCallWrapper;
import functions.Action;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class LikeCallback implements Callback {

    /**
     * Kept so the success callback can be told which theme the request was for.
     */
    public final long themeId;
    public final Action onFailure;
    public final Function1 onLiked;

    public LikeCallback(ValueForwarder onLiked, long themeId, SafeCallWrapper onFailure) {
        this.onLiked = onLiked;
        this.themeId = themeId;
        this.onFailure = onFailure;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        t.printStackTrace();
        this.onFailure.invoke();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            GeneralResponse generalResponse = (GeneralResponse) response.body();
            if ((generalResponse == null || !generalResponse.getResult()) ? false : true) {
                this.onLiked.invoke(Long.valueOf(this.themeId));
                return;
            }
        }

        this.onFailure.invoke();
    }
}
