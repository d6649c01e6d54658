package net.ralmero;

import com.cylanex.manager.connect.api.NetWorkManager1;
import com.cylanex.manager.connect.api.NetWorkManager2;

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
      // Mode 0 checks with the platform default verifier. Mode 1 delegates to NetWorkManager1.
      // Every other value, negative ones included, goes to NetWorkManager2.
      switch (mode) {
         case 0:
            // A null hostname or session returns false before the default verifier is called.
            return hostname != null && session != null
                  && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
         case 1:
            return NetWorkManager1.verifyHostname(hostname, session);
         default:
            return NetWorkManager2.verifyHostname(hostname, session);
      }
   }
}
