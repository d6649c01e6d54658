package net.ralmero;

import com.cylanex.manager.connect.api.SelfSignedNetWorkManager;
import com.cylanex.manager.connect.api.FallbackNetWorkManager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SslHostnameVerifier implements HostnameVerifier {

   // Selects which verification is applied
   public final int mode;

   public SslHostnameVerifier(int mode)
   {
      this.mode = mode;
   }

   @Override
   public final boolean verify(String hostname, SSLSession session)
   {
      // Mode 0 checks with the platform default verifier. Mode 1 delegates to SelfSignedNetWorkManager.
      // Every other value, negative ones included, goes to FallbackNetWorkManager.
      switch (mode) {
         case 0:
            // A null hostname or session returns false before the default verifier is called.
            return hostname != null && session != null
                  && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
         case 1:
            return SelfSignedNetWorkManager.verifyHostname(hostname, session);
         default:
            return FallbackNetWorkManager.verifyHostname(hostname, session);
      }
   }
}
