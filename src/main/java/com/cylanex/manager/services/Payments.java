/*
 * Fetches payment information for an id on a new thread. It builds a GET URL on the server base
 * URL with path "payservice/" and query parameters, runs it synchronously with OkHttp and parses
 * the body with Gson as a list of PaymentInfo for the listener. Any throwable leads to
 * errorOccurred and then noResultFound.
 */
package com.cylanex.manager.services;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.util.Log;

import com.cylanex.manager.services.annotation.PaymentInfo;
import com.cylanex.manager.services.listener.PaymentInfoListiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Payments {
    /**
     * Listener callbacks run on the worker thread. An exception thrown by paymentInfoFetched is
     * also caught and triggers the two error callbacks.
     */
    public static void getPaymentInfo(final Context context, final String pId, final PaymentInfoListiner paymentInfoListiner){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    HttpUrl.Builder api = HttpUrl.get(DownloadMannager.getServerUrl(context)).newBuilder();
                    api.addPathSegment("payservice");
                    // The empty segment adds a trailing slash, giving ".../payservice/".
                    api.addPathSegment("");
                    api.addQueryParameter("job","getAmounnt");
                    api.addQueryParameter("pId",pId);
                    api.addQueryParameter("device_code", VirtualServer.GetServer(context).getDeviceCode());
                    // The current time in milliseconds makes every request URL unique.
                    api.addQueryParameter("a", "" + System.currentTimeMillis());
                    HttpUrl c = api.build();
                    Log.d("paymentInfo",c.toString());
                    Request.Builder di = new Request.Builder();
                    di.url(c);
                    di.method("GET", null );
                    Request ddd = di.build();
                    Response response = okHttpClient.newCall(ddd).execute();
                    // TypeToken keeps the generic type ArrayList<PaymentInfo>, which erasure would
                    // drop from a plain class literal.
                    Type type = new TypeToken<ArrayList<PaymentInfo>>(){}.getType();
                    // The HTTP status is not checked, so any body is parsed; Gson returns null for
                    // an empty body, and that null reaches the listener.
                    String strresponse = response.body().string();
                    Log.d("paymentInfo",strresponse);
                    Gson gson = new Gson();
                    paymentInfoListiner.paymentInfoFetched( (ArrayList<PaymentInfo>)gson.fromJson(strresponse,type));
                }catch (Throwable e){
                    paymentInfoListiner.errorOccurred(e);
                    e.printStackTrace();
                    paymentInfoListiner.noResultFound();
                }
            }
        }).start();
    }
}
