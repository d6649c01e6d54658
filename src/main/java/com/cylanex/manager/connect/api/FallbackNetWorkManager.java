/*
 * Posts one encrypted JSON body to a list of servers in order until one answers. Encryption
 * happens once, and the same body is reused for every attempt. The self-signed server is reached
 * through the pinned-certificate client with a host-name check added; other servers use a default
 * client. A network exception moves on to the next server, but any HTTP answer, success or not,
 * ends the loop.
 */
package com.cylanex.manager.connect.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSession;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends an encrypted JSON request to the SDK's API (AdManager: apps/data). The self-signed server
 * (trusted through the pinned certificate of SelfSignedNetWorkManager) is tried first when asked, then the
 * server with a public certificate. System property cylanex.api.url, when set, replaces both.
 */
public class FallbackNetWorkManager {

    /**
     * Returns the answer's body, "Request failed with code: N" for a non-2xx answer, or null when
     * no server could be reached or the body could not be encrypted. timeout is in seconds.
     */
    public static String sendRequestToApiSection(String json, boolean useSelfSigned, long timeout, String selfSignedServer,
                                                 String sslServer, HashMap<String, String> headers, String... path) {
        String encrypted;
        try {
            // The same public key is used for either server; useSelfSigned only picks OAEP over
            // PKCS#1 padding.
            encrypted = EncryptionUtils.encryptData(json, SelfSignedNetWorkManager.API_PUBLIC_KEY, useSelfSigned);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The Base64-and-colon text needs no JSON escaping, so it is placed into the string as is.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                "{\"encryptedData\": \"" + encrypted + "\"}");

        ArrayList<String> servers = new ArrayList<>();
        String override = System.getProperty("cylanex.api.url");
        if (override != null) {
            // The original server's host becomes the first path segment, so one local server
            // can answer for several servers.
            HttpUrl original = HttpUrl.parse(useSelfSigned && selfSignedServer != null ? selfSignedServer : String.valueOf(sslServer));
            servers.add(original == null ? override : override + "/" + original.host());
        } else {
            // The list order makes the public-certificate server the fallback after the
            // self-signed one.
            if (useSelfSigned && selfSignedServer != null)
                servers.add(selfSignedServer);
            if (sslServer != null)
                servers.add(sslServer);
        }
        for (String server : servers) {
            HttpUrl base = HttpUrl.parse(server);
            // Unparsable server strings are skipped without an attempt.
            if (base == null)
                continue;
            HttpUrl.Builder url = base.newBuilder();
            // addPathSegment encodes each segment, so a segment holding "/" stays one segment.
            for (String segment : path)
                url.addPathSegment(segment);
            Request.Builder request = new Request.Builder().url(url.build()).post(body);
            if (headers != null)
                for (String name : headers.keySet())
                    request.header(name, headers.get(name));

            // Only an exact match with selfSignedServer picks the pinned client, so in override
            // mode the default client is always used.
            OkHttpClient.Builder client = server.equals(selfSignedServer)
                    ? SelfSignedNetWorkManager.getOkHttpClient().newBuilder().hostnameVerifier(FallbackNetWorkManager::verifyHostname)
                    : new OkHttpClient.Builder();
            // Both timeouts apply per server, so with two servers the total wait can reach twice
            // these limits and more.
            client.connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS);
            try (Response response = client.build().newCall(request.build()).execute()) {
                // A non-2xx answer returns its failure text at once; only an exception tries the
                // next server.
                if (response.isSuccessful())
                    return response.body().string();
                return "Request failed with code: " + response.code();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Host check for the self-signed server, whose certificate the pinned key already proved: the
     * session must be with the host asked for.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        // Accepts the session only when its peer host equals, ignoring case, the host that was
        // asked for.
        return hostname != null && session != null && hostname.equalsIgnoreCase(session.getPeerHost());
    }
}
