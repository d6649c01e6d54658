/*
 * Builds each application-scoped object on demand, with the id given at construction choosing
 * which one. Dependencies are reached back through the owning AppComponent's providers, for
 * example: id 2 asks for Retrofit (id 3), which asks for the client builder (id 4). Because every
 * instance sits behind DoubleCheck, each recipe runs at most once per component. A missing
 * application context or DAO ends in a NullPointerException, and an unknown id ends in an
 * AssertionError.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import app.dao.IntruderDao;
import app.module.AppModule;
import net.ralmero.SslHostnameVerifier;
import app.network.ThemeApi;

import com.lanvazo.lock.applockerpro.data.database.AppDb;
import com.google.gson.Gson;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchingProvider implements Provider {
   public final AppComponent component;
   public final int providerId;

   public SwitchingProvider(AppComponent component, int providerId) {
      this.component = component;
      this.providerId = providerId;
   }

   @Override
   public final Object get() {
      Context context;
      switch(this.providerId) {
      case 0:
         // The DAO is taken from the scoped database, so both always refer to the same Room
         // instance.
         AppDb appDBs = (AppDb) this.component.appDbProvider.get();
         Intrinsics.checkNotNullParameter(appDBs, "appDB");
         IntruderDao intruderDao = appDBs.getIntruderDao();

         if (intruderDao != null) {
            return intruderDao;
         }

         // This replaces a null DAO with an exception, so callers never receive null.
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      case 1:
         context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.module);
         if (context != null) {
            // AppDb.instance is a static cache, so a database opened here is reused even beyond
            // this component. The first call builds the Room database named "M_DB" with
            // main-thread queries allowed. Later calls return the cached one.
            if (AppDb.instance == null) {
               Context applicationContext = context.getApplicationContext();
               Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
               AppDb.instance = Room.databaseBuilder(applicationContext, AppDb.class, "M_DB").allowMainThreadQueries()
                     .build();
            }
            AppDb appDb = AppDb.instance;
            Intrinsics.checkNotNull(appDb);
            return appDb;
         }

         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      case 2:
         Retrofit retrofit = (Retrofit) this.component.retrofitProvider.get();
         Intrinsics.checkNotNullParameter(retrofit, "retrofit");
         Object service = retrofit.create(ThemeApi.class);
         Intrinsics.checkNotNullExpressionValue(service, "retrofit.create(RetroServiceInterface::class.java)");
         return (ThemeApi) service;
      case 3:
         // This provider yields a builder, not a client. The client is built here, and because
         // Retrofit is a scoped singleton, only one OkHttpClient results.
         OkHttpClient.Builder httpClientBuilder = (OkHttpClient.Builder) this.component.httpClientProvider.get();
         Intrinsics.checkNotNullParameter(httpClientBuilder, "httpClientBuilder");
         // The system property points the API at another server (local runs, tests).
         return new Retrofit.Builder().baseUrl(System.getProperty("applocker.api.url", "https://api.example/applocker/"))
               .client(httpClientBuilder.build()).addConverterFactory(GsonConverterFactory.create(new Gson()))
               // answers on the main thread, as Retrofit does on Android (off Dalvik it would answer on OkHttp's threads)
               .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post).build();
      case 4:
         context = ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.component.module);
         if (context != null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Any exception thrown while the bundled certificate is being loaded is printed and
            // swallowed. The builder is still returned either way, and Retrofit creation proceeds
            // either way.
            try {
               // bundled server certificate, loaded into the client builder
               byte[] certificate = "-----BEGIN CERTIFICATE-----\nMIIDqzCCApMCFDbZdKxP9IMQu3GeqgP0rQBnobfKMA0GCSqGSIb3DQEBCwUAMIGQ\nMQswCQYDVQQGEwJVUzERMA8GA1UECAwITmV3IFlvcmsxFjAUBgNVBAcMDU5ldyBZ\nb3JrIENpdHkxETAPBgNVBAoMCEludG9jdWJlMQ4wDAYDVQQLDAVFbmlhYzEOMAwG\nA1UEAwwFZW5pYWMxIzAhBgkqhkiG9w0BCQEWFHN1cHBvcnRAZW5pYWNhcHBzLmly\nMCAXDTIyMTIxNzEzNDY1NloYDzMwMjIxMjI1MTM0NjU2WjCBkDELMAkGA1UEBhMC\nVVMxETAPBgNVBAgMCE5ldyBZb3JrMRYwFAYDVQQHDA1OZXcgWW9yayBDaXR5MREw\nDwYDVQQKDAhJbnRvY3ViZTEOMAwGA1UECwwFRW5pYWMxDjAMBgNVBAMMBWVuaWFj\nMSMwIQYJKoZIhvcNAQkBFhRzdXBwb3J0QGVuaWFjYXBwcy5pcjCCASIwDQYJKoZI\nhvcNAQEBBQADggEPADCCAQoCggEBAK++0xHcGq0LNWDLCsJ30z+TLZvb1F0vp/3j\nXLDhVf0k4BSK08xEQNjoGTcC6R08WPAf6Z3Gzk1r6lS73G5Kk3Ncvao8NDIdvCTr\ndiam7PmaNlJzcviEp8iDvePXepR5g8rq/CLK87OK0077BBaGiYhyl5zzuEKfhxyd\ng8u+4b0ds5mekI/7Yo2kpkLGyqn5xjvzSzRJGXjcFSHQO+rtSdELRGAUvE/2hUEm\nJXvnjpkN8kxu/G5g5AlaI5VuTrT/n/muWgOTCiZNqadTtMAPSUyWbLwGVMmCS4ZC\nvXw+7Tw/Vuwfm+rP95rsTfjc1/hv/0KynC4rIRjRPH0cOrYd1iECAwEAATANBgkq\nhkiG9w0BAQsFAAOCAQEAc7oxWM2qsArPbs0bGztxib6wSjs+cYsQWlBTQgIpkBr/\nMeNlSX+h2nD+gRaXRFJb/prnrSdtfdqLZMK1hoLgtnA/enZmKVzowIlgEFMMlcor\niHPulREi6Ksb1BNQrmBJ2TJvaqCmKx3z5bK1IYgBjEtFfiNA2owwvNkc8CCHFYIU\njBA5ZIjqxlC+F9MFUcx75tn6Hj6rQLZlW/jEBq1fxYayP+MIKXxhpvZ4c6PJElLJ\nOulmZLn2YReswYMuwM1tLd+oOq2g6jytw7S9VDaDmt2h0sQKthmpiqY2hx5ephls\niYg7sdm2JYEhWWwdOw1+E3+GddZDG11c+xqSenOQKA==\n-----END CERTIFICATE-----\n"
                     .getBytes(StandardCharsets.UTF_8);
               Intrinsics.checkNotNullExpressionValue(certificate, "this as java.lang.String).getBytes(charset)");
               // AppModule.loadCertificates receives the PEM text as a stream together with the
               // builder it configures.
               AppModule.loadCertificates(new ByteArrayInputStream(certificate), clientBuilder);
            } catch (Throwable e) {
               e.printStackTrace();
            }
            // The hostname verifier is set whether or not certificate loading succeeded.
            clientBuilder.hostnameVerifier(new SslHostnameVerifier(0));
            return clientBuilder;
         }

         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      default:
         // Only ids 0 to 4 are valid. Any other id comes from a wiring error in AppComponent and
         // fails at first use.
         throw new AssertionError(this.providerId);
      }
   }
}
