package app.network;

import com.bumptech.glide.c_2;

import functions.Action;
import functions.SingleArgCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network errors and non-success statuses call onFailure. A success passes the response body
 * unchanged to onSuccess.
 */
public final class SimpleCallback implements Callback {
    public final int kind;
    public final SingleArgCallback onSuccess;
    public final Action onFailure;

    public SimpleCallback(SingleArgCallback singleArgCallback, Action action, int i) {
        this.kind = i;
        this.onSuccess = singleArgCallback;
        this.onFailure = action;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 0:
                c_2.m(call, "call");
                c_2.m(th, "t");
                th.printStackTrace();
                this.onFailure.invoke();
                break;
            default:
                c_2.m(call, "call");
                c_2.m(th, "t");
                th.printStackTrace();
                this.onFailure.invoke();
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // kind selects a branch, but both branches currently do the same thing, so any value of
        // kind behaves alike.
        switch (this.kind) {
            case 0:
                c_2.m(call, "call");
                c_2.m(response, "response");
                if (response.isSuccessful()) {
                    SingleArgCallback singleArgCallback = this.onSuccess;
                    Object obj = response.body();
                    c_2.j(obj);
                    singleArgCallback.invoke(obj);
                } else {
                    this.onFailure.invoke();
                }
                break;
            default:
                c_2.m(call, "call");
                c_2.m(response, "response");
                if (response.isSuccessful()) {
                    SingleArgCallback singleArgCallback2 = this.onSuccess;
                    Object obj2 = response.body();
                    c_2.j(obj2);
                    singleArgCallback2.invoke(obj2);
                } else {
                    this.onFailure.invoke();
                }
                break;
        }
    }
}
