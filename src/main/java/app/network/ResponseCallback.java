/*
 * Retrofit callback for the email request whose behaviour depends on kind; only kind 0 is handled,
 * and other kinds ignore both outcomes. For kind 0, target receives the body when its response
 * code is "200", and extra receives every other outcome: a non-200 body, a null body from an error
 * status, or an EmailResponse built from a network error.
 */
package app.network;

import com.lanvazo.lock.applockerpro.models.network.EmailResponse;

import app.forgetpassword.ValueForwarder;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

// kind picks the behaviour: 0 email result.
public final class ResponseCallback implements Callback<EmailResponse> {
    public final int kind;
    public final Object extra;
    public final Object target;

    public ResponseCallback(int kind, Object extra, Object target) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Sets kind 0; the first forwarder becomes target for the success case and the second becomes
     * extra, so argument order matters.
     */
    public ResponseCallback(ValueForwarder onConfirmed, ValueForwarder onOther) {
        this.kind = 0;
        this.target = onConfirmed;
        this.extra = onOther;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                t.printStackTrace();
                ((Function1) obj).invoke(new EmailResponse("-100", "-100", t.toString()));
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object body = response.body();
                    EmailResponse emailResponse = (EmailResponse) body;
                    // Checks the body's own response code, not the HTTP status; a null body yields
                    // null and fails the comparison.
                    if (Intrinsics.areEqual(emailResponse != null ? emailResponse.getRespCode() : null, "200")) {
                        Intrinsics.checkNotNull(body);
                        ((Function1) obj2).invoke(body);
                        break;
                    }
                }

                ((Function1) obj).invoke(response.body());
                break;
        }
    }

}
