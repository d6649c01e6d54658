/*
 * Builds OkHttp clients and sends encrypted POST requests to an API server.
 * sendRequestToApiSection encrypts the payload with EncryptionUtils, wraps it in a JSON object and
 * appends the given path segments to the server address. It then executes the call synchronously
 * on the calling thread, returning the body text, a failure message or null. getOkHttpClient
 * supplies a new client for each request. createCertificate builds a TLS context that trusts one
 * certificate read from a stream and installs it on a builder.
 */
package com.cylanex.manager.connect.api;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class NetWorkManager {


    /**
     * Parses one X.509 certificate and stores it under alias "ca" in an empty in-memory key store,
     * then builds TLS trust from that store alone. Returns the context, or null on any failure.
     * The builder changes only when every earlier step succeeds.
     */
    private static SSLContext createCertificate(InputStream is,OkHttpClient.Builder builder) {


        SSLContext sc=null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(is);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls creates an empty store; setCertificateEntry throws on a store
            // that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory  tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), null);
            // sslSocketFactory needs a matching X509TrustManager, so the loop stops at the first
            // one found.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    X509TrustManager x509TrustManager = (X509TrustManager) tm;
                    builder.sslSocketFactory(sc.getSocketFactory(), x509TrustManager);
                    break;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            return null;
        }

        return sc;
    }


    public static OkHttpClient getOkHttpClient()
    {
        // PEM text that is handed to the overload below.
        String trustStoreString="-----BEGIN CERTIFICATE-----\n" +
                "MIIEDzCCAvegAwIBAgIUI/wTZLuGSeO902WQn5BXPnKQmuMwDQYJKoZIhvcNAQEL\n" +
                "BQAwgZwxCzAJBgNVBAYTAlVTMREwDwYDVQQIDAhOZXcgWW9yazEWMBQGA1UEBwwN\n" +
                "TmV3IFlvcmsgQ2l0eTERMA8GA1UECgwISW50b2N1YmUxDjAMBgNVBAsMBUVuaWFj\n" +
                "MRowGAYDVQQDDBFuYXBpLmludG9jdWJlLmNvbTEjMCEGCSqGSIb3DQEJARYUc3Vw\n" +
                "cG9ydEBpbnRvY3ViZS5jb20wIBcNMjMwNTAxMjMzODQzWhgPMzAyMzA1MDkyMzM4\n" +
                "NDNaMIGcMQswCQYDVQQGEwJVUzERMA8GA1UECAwITmV3IFlvcmsxFjAUBgNVBAcM\n" +
                "DU5ldyBZb3JrIENpdHkxETAPBgNVBAoMCEludG9jdWJlMQ4wDAYDVQQLDAVFbmlh\n" +
                "YzEaMBgGA1UEAwwRbmFwaS5pbnRvY3ViZS5jb20xIzAhBgkqhkiG9w0BCQEWFHN1\n" +
                "cHBvcnRAaW50b2N1YmUuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKC\n" +
                "AQEAtIafxpQSN3xD9plxIxPIKr5TY7lRf1L3yZhp0wg/qoiWBQI4TxA0J8XbzyIz\n" +
                "prfY0u1zar78fuPbKEfPNG8bZqanSBpFqEEusAiJOLstuh0IhQfIyyagnSW9cnfN\n" +
                "uwrfczbyfebkJkym5cji59Bw/GAjGEK91LEnyNANMxHLM7lbRgGdgF32PZY5fnxZ\n" +
                "2qWDYhj5wj1ek9K8gYs7AAR6efrSbQS/t6ha7fmTPH+ujS0nvBbYK9LI+/6PQyNJ\n" +
                "ng6xiTzYT6wFdc71sHj+Hne5YzpGrwrFgdXtOqJ3InBPMOwlwSLwA5Dm46RkFmg5\n" +
                "n/NCHVJiDodrRsdZ63Y8lL63TwIDAQABo0UwQzBBBgNVHREEOjA4ghFuYXBpLmlu\n" +
                "dG9jdWJlLmNvbYIRbmFwaS5lbmlhY2FwcHMuaXKCEG5hcGkuYmVzdGV2ZXIuaXIw\n" +
                "DQYJKoZIhvcNAQELBQADggEBAEMyo+hoXpHPk8JLnNwaG0WqrrMJA2EnYWktnYtH\n" +
                "D9JudzOa/79Ea0nEakquZ54H7f1fb7/bpdFJHSp+vhFAU/kBLFVlxW9oMyvujiFt\n" +
                "uN2wNHdcsJp+ABLj5CJJVp/XNBmdjk5jMO5PSdOytDoc+0Mwt18EhXP2majYne4r\n" +
                "Yq2Ij9XS0Db9Tn5oevf9X8vsChadIgvuR0XjSZ+m10lIzfYGBHz8hJmglkzwAhS/\n" +
                "0VOVcjskifRVcegdIId9CqrYPWSFUSQ9fjKTaYZWH6MuJIPFpQp1raSdgFSYY/JV\n" +
                "ib14VFdJzSuhnHNCn8RftqhF5NvApIg+XddApygTEIto/tA=\n" +
                "-----END CERTIFICATE-----\n";

        return getOkHttpClient(trustStoreString);
    }

    /**
     * Only whether the argument is null matters here. A non-null value installs a TLS socket
     * factory built on the platform's default trust managers, while null leaves OkHttp's own
     * defaults. A new client is built on every call, and any setup error is rethrown unchecked.
     */
    public static OkHttpClient getOkHttpClient(String terustStoreString)
    {
        try {
            OkHttpClient.Builder builder=new OkHttpClient.Builder();

            if (terustStoreString!=null) {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system default trust store.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();


                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                // If the first trust manager is not an X509TrustManager, the cast throws and the
                // catch below rethrows it as a RuntimeException.
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            }

            return builder.build();
        }
        catch (Throwable e){
            throw new RuntimeException(e);
        }
    }


    /**
     * postData is sent only in encrypted form, and useServerSelfSigned goes to encryptData and
     * nowhere else. Each requestMethod string becomes one path segment, so a server address ending
     * in /api with "apps" and "data" yields /api/apps/data. execute blocks the calling thread, so
     * on Android this has to run off the main thread.
     */
    public static String sendRequestToApiSection(String postData, boolean useServerSelfSigned, String apiServer, String... requestMethod) {
        String secretKey = "MIIBIjANBgkqhkiG9w0BIUKETQJDIS8XSPYBUdHUSZOSfKGJNZQzJS9z+0Peci/BsvlVbEt7WCoyJJ+P4x5Ly/RLVUJ+Y4DtgGFOYUGF3U76WkjZqYHdBMtwnTyzGa+aCS/QkUnRBunn/fl4HfYlkuprQ15+DZV/04CLNlynAllc4E7Lab2F7wuN/blSCDQOe5s68/scGtLdYfEH2nJCnnpb7y0RIf4OkM7hgMtKf3MeJ6uVA2QsW1OUzszXpgP+hoYGnGLkjs0vwatpHVPehaHAjwlU5vrHDAli/icw7HStCUS3Sv15fB1dWcGnfkcQy0ykdQF4pk1OudauaK68drngZljG/IRSlkno1D4R3mAa033V6ygkAVIKCyXahIV0wFSKFELU";
        String encryptedData="";
        try
        {
            encryptedData= EncryptionUtils.encryptData(postData,secretKey,useServerSelfSigned);
        }catch (Exception e)
        {
            e.printStackTrace();
            // Nothing is sent when encryption fails.
            return null;
        }

        // Create an OkHttpClient instance
        OkHttpClient client = NetWorkManager.getOkHttpClient();

        // Create a RequestBody with the JSON data
        String json = "{\"encryptedData\": \"" + encryptedData + "\"}";
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);

        // An unparsable server address leaves the base URL null
        HttpUrl baseUrl = HttpUrl.parse(apiServer);
        HttpUrl.Builder builder = baseUrl.newBuilder();
        for (String pathFragment : requestMethod) {
            // addPathSegment percent-encodes its text, so a slash inside a fragment does not add
            // another path level.
            builder.addPathSegment(pathFragment);
        }
        HttpUrl fullUrl = builder.build();




        // Create a new Request with the POST method and the RequestBody
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(fullUrl);
        reqBuilder.method("POST",body);
        Request request = reqBuilder.build();

        try {
            // Execute the request and get the response
            Response response = client.newCall(request).execute();

            // Extract the response body as a string
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                return response.body().string();
            } else {
                // A failure status also yields a non-null string, so callers can tell it from a
                // body only by its text.
                return "Request failed with code: " + response.code();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Network and I/O errors return null instead of throwing.
            return null;
        }
    }


}
