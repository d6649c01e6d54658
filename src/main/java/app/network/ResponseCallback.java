package app.network;

import androidx.room.e_2;

import com.bumptech.glide.c_2;
import com.lanvazo.lock.applockerpro.models.network.EmailResponse;

import app.forgetpassword.EmailResponseForwarder;
import functions.SingleArgCallback;
import http.ApiCall;
import http.CallbackHandler;
import http.HttpCall;
import http.HttpResponse;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import org.bouncycastle.jce.provider.a;

import retrofit2.HttpException;

// kind picks the behaviour: 0 email result, 1 and 2 future completion, otherwise executor dispatch.
public final class ResponseCallback implements CallbackHandler {
    public final int kind;
    public final Object extra;
    public final Object target;

    public ResponseCallback(int kind, Object extra, Object target) {
        this.kind = kind;
        this.extra = extra;
        this.target = target;
    }

    /**
     * In the email case, target receives a confirmed result and extra receives every other
     * outcome.
     */
    public ResponseCallback(EmailResponseForwarder emailResponseForwarder, EmailResponseForwarder emailResponseForwarder2) {
        this.kind = 0;
        this.target = emailResponseForwarder;
        this.extra = emailResponseForwarder2;
    }

    @Override
    public final void onFailure(ApiCall call, Throwable t) {
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            // A network failure reaches extra as an EmailResponse whose code and message are both
            // "-100" and whose third field is the error text.
            case 0:
                c_2.m(call, "call");
                c_2.m(t, "t");
                t.printStackTrace();
                ((SingleArgCallback) obj).invoke(new EmailResponse("-100", "-100", t.toString()));
                break;
            case 1:
                a.m((CompletableFuture) obj2, t);
                break;
            case 2:
                a.m((CompletableFuture) obj2, t);
                break;
            default:
                // For the default kind, extra must be an HttpCall and target a CallbackHandler.
                // The outcome is handed on through the call's executor.
                final Executor executor = ((HttpCall) obj).executor;
                final CallbackHandler callbackHandler = (CallbackHandler) obj2;
                executor.execute(new e_2(this, 10, callbackHandler, t));
                break;
        }
    }

    @Override
    public final void onResponse(ApiCall call, HttpResponse response2) {
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                c_2.m(call, "call");
                c_2.m(response2, "response");
                if (response2.isSuccessful()) {
                    Object t = response2.body;
                    EmailResponse emailResponse = (EmailResponse) t;
                    // Success needs both an HTTP success and a body whose respCode equals "200". A
                    // null body or any other code passes the raw body, possibly null, to extra.
                    if (c_2.c(emailResponse != null ? emailResponse.getRespCode() : null, "200")) {
                        c_2.j(t);
                        ((SingleArgCallback) obj2).invoke(t);
                        break;
                    }
                }

                ((SingleArgCallback) obj).invoke(response2.body);
                break;
            case 1:
                if (response2.isSuccessful()) {
                    a.l((CompletableFuture) obj2, response2.body);
                } else {
                    // Kind 1 wraps a non-success status in an HttpException.
                    a.n((CompletableFuture) obj2, new HttpException(response2));
                }
                break;
            case 2:
                // Kind 2 passes the whole response, whatever its status.
                a.l((CompletableFuture) obj2, response2);
                break;
            default:
                final Executor executor = ((HttpCall) obj).executor;
                final CallbackHandler callbackHandler = (CallbackHandler) obj2;
                executor.execute(new e_2(this, 9, callbackHandler, response2));
                break;
        }
    }

}
