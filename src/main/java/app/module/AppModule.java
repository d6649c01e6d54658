/*
 * Configures an OkHttp client builder to trust only a given set of certificates. The PEM
 * certificates read from the stream go into an empty key store. A trust manager made from that
 * store backs a TLS socket factory. The factory and the trust manager are both set on the builder.
 */
package app.module;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/** Network setup used by the application component's OkHttp provider. */
public final class AppModule {

    /**
     * Has only static members, so it is never instantiated.
     */
    private AppModule() {
    }

    /**
     * Makes the client trust exactly the PEM certificates read from certificates: they go into an
     * empty key store, whose trust manager backs the client's TLS socket factory.
     */
    public static void loadCertificates(InputStream certificates, OkHttpClient.Builder clientBuilder)
            throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream and a null password gives an empty key store, so only the
        // certificates added below are trusted.
        keyStore.load(null, null);
        int index = 0;
        for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(certificates)) {
            // Each certificate gets a unique alias, certificate0, certificate1 and so on, so later
            // entries do not overwrite earlier ones.
            keyStore.setCertificateEntry("certificate" + index++, certificate);
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // The cast assumes the default algorithm's first trust manager is an X509TrustManager,
        // which OkHttp needs alongside the socket factory.
        X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, null);
        // OkHttp is given the trust manager along with the factory, so it checks certificates
        // against this key store.
        clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
    }
}
