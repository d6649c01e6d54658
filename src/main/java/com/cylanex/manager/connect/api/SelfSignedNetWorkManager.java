/*
 * Builds OkHttp clients that trust a server through one pinned certificate's public key instead of
 * the system store, and sends encrypted JSON requests with them. getOkHttpClient wraps a
 * PublicKeyTrustManager in a TLS context; that manager accepts a chain only when every certificate
 * is within its dates and verifies under the pinned key. sendRequestToApiSection encrypts with
 * EncryptionUtils and API_PUBLIC_KEY, wraps the result in an encryptedData JSON field, and posts
 * it to one URL with the pinned client.
 */
package com.cylanex.manager.connect.api;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SelfSignedNetWorkManager {

    /**
     * Base64 of the server's X.509 RSA public key, used by EncryptionUtils for request bodies.
     */
    public static final String API_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqEWSFYOtNP5c+5Tmmy/MhxpDaBu9WFcfYD+P7t2Rj/CHOEZ+Z4ZvuWMUKTFS5D78AwlRmPFzXDiauDktCm+vCI/LrFgPOtrv/wh9XpPuhmbvY63+CDO/88KLPscgRjen4Z7Kgd1Q0sfP/qjGJFDWu7q34/ecSaTkUmXS4oWOhetk8m8ZYu0ZoG6ipWnSt6QcH6sFZ9FaB0GYnwmLcrF+sgBWsZJcla6hcgceETWwoeQRunvL2awOZSvu/fdj7ZVaHNW8Vj34sP1cGlCvetyLb4fdqHN2aw9KicwsvS32blrgJmgZ/MTQwfss9C3P0iKs415T4jxbCFWXPmKzsIA4tQIDAQAB";

    public static OkHttpClient getOkHttpClient() {
        // PEM text of the pinned certificate whose public key verifies the server's chain.
        return getOkHttpClient("-----BEGIN CERTIFICATE-----\nMIIEDzCCAvegAwIBAgIUI/wTZLuGSeO902WQn5BXPnKQmuMwDQYJKoZIhvcNAQEL\nBQAwgZwxCzAJBgNVBAYTAlVTMREwDwYDVQQIDAhOZXcgWW9yazEWMBQGA1UEBwwN\nTmV3IFlvcmsgQ2l0eTERMA8GA1UECgwISW50b2N1YmUxDjAMBgNVBAsMBUVuaWFj\nMRowGAYDVQQDDBFuYXBpLmludG9jdWJlLmNvbTEjMCEGCSqGSIb3DQEJARYUc3Vw\ncG9ydEBpbnRvY3ViZS5jb20wIBcNMjMwNTAxMjMzODQzWhgPMzAyMzA1MDkyMzM4\nNDNaMIGcMQswCQYDVQQGEwJVUzERMA8GA1UECAwITmV3IFlvcmsxFjAUBgNVBAcM\nDU5ldyBZb3JrIENpdHkxETAPBgNVBAoMCEludG9jdWJlMQ4wDAYDVQQLDAVFbmlh\nYzEaMBgGA1UEAwwRbmFwaS5pbnRvY3ViZS5jb20xIzAhBgkqhkiG9w0BCQEWFHN1\ncHBvcnRAaW50b2N1YmUuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKC\nAQEAtIafxpQSN3xD9plxIxPIKr5TY7lRf1L3yZhp0wg/qoiWBQI4TxA0J8XbzyIz\nprfY0u1zar78fuPbKEfPNG8bZqanSBpFqEEusAiJOLstuh0IhQfIyyagnSW9cnfN\nuwrfczbyfebkJkym5cji59Bw/GAjGEK91LEnyNANMxHLM7lbRgGdgF32PZY5fnxZ\n2qWDYhj5wj1ek9K8gYs7AAR6efrSbQS/t6ha7fmTPH+ujS0nvBbYK9LI+/6PQyNJ\nng6xiTzYT6wFdc71sHj+Hne5YzpGrwrFgdXtOqJ3InBPMOwlwSLwA5Dm46RkFmg5\nn/NCHVJiDodrRsdZ63Y8lL63TwIDAQABo0UwQzBBBgNVHREEOjA4ghFuYXBpLmlu\ndG9jdWJlLmNvbYIRbmFwaS5lbmlhY2FwcHMuaXKCEG5hcGkuYmVzdGV2ZXIuaXIw\nDQYJKoZIhvcNAQELBQADggEBAEMyo+hoXpHPk8JLnNwaG0WqrrMJA2EnYWktnYtH\nD9JudzOa/79Ea0nEakquZ54H7f1fb7/bpdFJHSp+vhFAU/kBLFVlxW9oMyvujiFt\nuN2wNHdcsJp+ABLj5CJJVp/XNBmdjk5jMO5PSdOytDoc+0Mwt18EhXP2majYne4r\nYq2Ij9XS0Db9Tn5oevf9X8vsChadIgvuR0XjSZ+m10lIzfYGBHz8hJmglkzwAhS/\n0VOVcjskifRVcegdIId9CqrYPWSFUSQ9fjKTaYZWH6MuJIPFpQp1raSdgFSYY/JV\nib14VFdJzSuhnHNCn8RftqhF5NvApIg+XddApygTEIto/tA=\n-----END CERTIFICATE-----\n");
    }

    /**
     * Single-server variant: returns the answer's body, a failure text for a non-2xx code, or null
     * when encryption or the call throws.
     */
    public static String sendRequestToApiSection(String postData, boolean useServerSelfSigned, String APIUrl, String... PathLinks) {
        // Encrypt the postData
        String encryptedData = null;
        try {
            // The flag selects OAEP padding for the RSA-encrypted key.
            encryptedData = EncryptionUtils.encryptData(postData, API_PUBLIC_KEY, useServerSelfSigned);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The pinned client is used whatever the flag says.
        OkHttpClient client = getOkHttpClient();

        // Parse the API URL; an invalid one leaves it null
        HttpUrl url = HttpUrl.parse(APIUrl);
        HttpUrl.Builder builder = url.newBuilder();
        // Add path links to the URL
        for (String pathLink : PathLinks) {
            // Each link is percent-encoded as a single segment.
            builder.addPathSegment(pathLink); // Append each path link to the URL path
        }
        // Update the URL with the new path links
        HttpUrl newUrl = builder.build();

        RequestBody requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8"), "{\"encryptedData\": \"" + encryptedData + "\"}");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(newUrl);
        requestBuilder.method("POST", requestBody);
        Request request = requestBuilder.build();
        try {
            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                return response.body().string(); // Response body as text
            } else {
                // The failure text carries only the status code; no body is read.
                return "Request failed with code: " + response.code();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null certificate gives a default client that uses the system trust store.
     */
    public static OkHttpClient getOkHttpClient(String certificate) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (certificate != null) {
                PublicKeyTrustManager trustManager = new PublicKeyTrustManager(certificate);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // This trust manager replaces the system store for this context, so only chains
                // that verify under the pinned key pass.
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                // Passing the trust manager with the factory lets OkHttp clean up certificate
                // chains.
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);

                // Accept any host name for servers signed by the pinned certificate
                builder.hostnameVerifier(SelfSignedNetWorkManager::verifyHostname);
            }

            return builder.build();
        } catch (Throwable t) {
            // Any setup failure is rethrown unchecked, so a caller fails while building the client
            // rather than on a later request.
            throw new RuntimeException(t);
        }
    }

    /**
     * Always returns true, so the pinned client itself does not compare the URL's host with the
     * certificate; FallbackNetWorkManager replaces it with its own check.
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return true;
    }

    /**
     * Trust manager that accepts a server chain only when every certificate in it was signed by
     * the pinned certificate's key.
     */
    public static class PublicKeyTrustManager implements X509TrustManager {
        private final PublicKey publicKey;

        public PublicKeyTrustManager(String pem) {
            this.publicKey = loadPublicKey(pem);
        }

        /**
         * A PEM that cannot be parsed throws at construction, so no trust manager exists with an
         * unknown key.
         */
        private PublicKey loadPublicKey(String pem) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                Certificate certificate = certificateFactory.generateCertificate(new ByteArrayInputStream(pem.getBytes()));
                return ((X509Certificate) certificate).getPublicKey();
            } catch (Throwable t) {
                throw new RuntimeException("Failed to load public key", t);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            // Client certificates are never checked; this side is not used.
            throw new CertificateException("Client certificate verification is not supported.");
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
            // Verify the server certificate chain
            if (x509Certificates == null || x509Certificates.length == 0) {
                throw new CertificateException("Empty server certificate chain.");
            }
            // Every certificate is checked, intermediates included, so a chain passes only when
            // all its members are signed by the pinned key; a lone pinned self-signed certificate
            // verifies with its own key.
            for (X509Certificate certificate : x509Certificates) {
                // Expired or not-yet-valid certificates throw CertificateException subclasses,
                // ending the handshake.
                certificate.checkValidity();
                try {
                    // Key, algorithm, provider and signature failures surface as RuntimeException,
                    // not CertificateException.
                    certificate.verify(publicKey); // Verify using the loaded public key
                } catch (InvalidKeyException e) {
                    throw new RuntimeException(e);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (NoSuchProviderException e) {
                    throw new RuntimeException(e);
                } catch (SignatureException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0]; // No specific accepted issuers
        }
    }

}
