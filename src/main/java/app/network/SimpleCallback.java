/*
 * Generic Retrofit callback that passes a successful response's body to onSuccess. It calls
 * onFailure on a non-success status, and also on a transport error after printing the stack trace.
 * In both methods, case 0 and the default branch run identical code, so kind does not change
 * behaviour.
 */
package app.network;


import functions.Action;
import functions.SingleArgCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleCallback implements Callback {
    public final int kind;
    public final SingleArgCallback onSuccess;
    public final Action onFailure;

    public SimpleCallback(SingleArgCallback onSuccess, Action onFailure, int kind) {
        this.kind = kind;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "t");
                th.printStackTrace();
                this.onFailure.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(th, "t");
                th.printStackTrace();
                this.onFailure.invoke();
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    SingleArgCallback singleArgCallback = this.onSuccess;
                    Object obj = response.body();
                    // A successful response with no body throws a NullPointerException here
                    // instead of reaching onFailure.
                    Intrinsics.checkNotNull(obj);
                    singleArgCallback.invoke(obj);
                } else {
                    // A non-success status ends here; the error body is never read or passed on.
                    this.onFailure.invoke();
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    SingleArgCallback singleArgCallback2 = this.onSuccess;
                    Object obj2 = response.body();
                    Intrinsics.checkNotNull(obj2);
                    singleArgCallback2.invoke(obj2);
                } else {
                    this.onFailure.invoke();
                }
                break;
        }
    }
}
