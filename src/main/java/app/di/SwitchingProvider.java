package app.di;

import a4.a0_2;
import a4.s_2;
import a4.t_2;
import a4.z_2;

import android.content.Context;

import androidx.room.Room;

import app.dao.IntruderDao;
import app.module.AppModule;
import net.ralmero.SslHostnameVerifier;
import app.network.ThemeApi;

import com.lanvazo.lock.applockerpro.data.database.AppDb;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import s4.l0_2;
import s4.m_2;
import s4.q0_2;
import s4.r0_2;
import s4.y_2;

public final class SwitchingProvider implements q2.a {
   public final AppComponent component;
   public final int providerId;

   public SwitchingProvider(AppComponent component, int providerId) {
      this.component = component;
      this.providerId = providerId;
   }

   @Override
   public final Object get() {
      Context context;
      // read only so that the module class gets initialized
      int moduleState;
      switch(this.providerId) {
      case 0:
         AppDb appDBs = (AppDb) this.component.appDbProvider.get();
         moduleState = AppModule.initMarker;
         com.bumptech.glide.c_2.m(appDBs, "appDB");
         IntruderDao intruderDao = appDBs.getIntruderDao();

         if (intruderDao != null) {
            return intruderDao;
         }

         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      case 1:
         context = com.bumptech.glide.d.O(this.component.module.a);
         if (context != null) {
            moduleState = AppModule.initMarker;
            if (AppDb.instance == null) {
               Context applicationContext = context.getApplicationContext();
               com.bumptech.glide.c_2.l(applicationContext, "context.applicationContext");
               AppDb.instance = (AppDb) Room.databaseBuilder(applicationContext, AppDb.class, "M_DB").allowMainThreadQueries()
                     .build();
            }
            AppDb appDb = AppDb.instance;
            com.bumptech.glide.c_2.j(appDb);
            return appDb;
         }

         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      case 2:
         r0_2 retrofit = (r0_2) this.component.retrofitProvider.get();
         moduleState = AppModule.initMarker;
         com.bumptech.glide.c_2.m(retrofit, "retrofit");
         // validates the API interface and its super-interfaces before creating the proxy
         if (!ThemeApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
         }
         ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
         deque.add(ThemeApi.class);
         while (!deque.isEmpty()) {
            Class<?> type = deque.removeFirst();
            if (type.getTypeParameters().length != 0) {
               StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
               builder.append(type.getName());
               if (type != ThemeApi.class) {
                  builder.append(" which is an interface of ");
                  builder.append(ThemeApi.class.getName());
               }
               String message = builder.toString();
               throw new IllegalArgumentException(message);
            }
            Collections.addAll(deque, type.getInterfaces());
         }
         if (retrofit.g) {
            l0_2 methodPlatform = l0_2.c;
            for (Method method : ThemeApi.class.getDeclaredMethods()) {
               if ((methodPlatform.a && method.isDefault() ? 1 : 0) == 0 && !Modifier.isStatic(method.getModifiers())) {
                  retrofit.b(method);
               }
            }
         }
         Object service = Proxy.newProxyInstance(ThemeApi.class.getClassLoader(), new Class[]{ThemeApi.class}, new q0_2(retrofit));
         com.bumptech.glide.c_2.l(service, "retrofit.create(RetroServiceInterface::class.java)");
         return (ThemeApi) service;
      case 3:
         z_2 httpClientBuilder = (z_2) this.component.httpClientProvider.get();
         moduleState = AppModule.initMarker;
         com.bumptech.glide.c_2.m(httpClientBuilder, "httpClientBuilder");
         l0_2 platform = l0_2.c;
         ArrayList converterFactories = new ArrayList<>();
         ArrayList callAdapterFactories = new ArrayList<>();
         s_2 urlBuilder = new s_2();
         urlBuilder.g(null, System.getProperty("applocker.api.url", "https://api.example/applocker/"));
         t_2 baseUrl = urlBuilder.c();
         List pathSegments = baseUrl.f;
         if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            String message = "baseUrl must end in /: " + baseUrl;
            throw new IllegalArgumentException(message);
         }
         a0_2 callFactory = new a0_2(httpClientBuilder);
         Gson gson = new Gson();
         converterFactories.add(new t4.a(gson));
         Executor executor = platform.a();
         ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
         m_2 executorAdapterFactory = new m_2(executor);
         int defaultsEnabled = platform.a ? 1 : 0;
         adapterFactories.addAll(defaultsEnabled != 0 ? Arrays.asList(new s4.d[]{s4.i_2.a, executorAdapterFactory}) : Collections.singletonList(executorAdapterFactory));
         int converterCount = converterFactories.size() + 1 + defaultsEnabled;
         ArrayList allConverters = new ArrayList<>(converterCount);
         allConverters.add(new s4.b());
         allConverters.addAll(converterFactories);
         allConverters.addAll(defaultsEnabled != 0 ? Collections.singletonList(y_2.a) : Collections.emptyList());
         List converters = Collections.unmodifiableList(allConverters);
         List adapters = Collections.unmodifiableList(adapterFactories);
         return new r0_2(callFactory, baseUrl, converters, adapters, executor);
      case 4:
         context = com.bumptech.glide.d.O(this.component.module.a);
         if (context != null) {
            moduleState = AppModule.initMarker;
            z_2 clientBuilder = new z_2();
            try {
               // bundled server certificate, loaded into the client builder
               byte[] certificate = "-----BEGIN CERTIFICATE-----\nMIIDqzCCApMCFDbZdKxP9IMQu3GeqgP0rQBnobfKMA0GCSqGSIb3DQEBCwUAMIGQ\nMQswCQYDVQQGEwJVUzERMA8GA1UECAwITmV3IFlvcmsxFjAUBgNVBAcMDU5ldyBZ\nb3JrIENpdHkxETAPBgNVBAoMCEludG9jdWJlMQ4wDAYDVQQLDAVFbmlhYzEOMAwG\nA1UEAwwFZW5pYWMxIzAhBgkqhkiG9w0BCQEWFHN1cHBvcnRAZW5pYWNhcHBzLmly\nMCAXDTIyMTIxNzEzNDY1NloYDzMwMjIxMjI1MTM0NjU2WjCBkDELMAkGA1UEBhMC\nVVMxETAPBgNVBAgMCE5ldyBZb3JrMRYwFAYDVQQHDA1OZXcgWW9yayBDaXR5MREw\nDwYDVQQKDAhJbnRvY3ViZTEOMAwGA1UECwwFRW5pYWMxDjAMBgNVBAMMBWVuaWFj\nMSMwIQYJKoZIhvcNAQkBFhRzdXBwb3J0QGVuaWFjYXBwcy5pcjCCASIwDQYJKoZI\nhvcNAQEBBQADggEPADCCAQoCggEBAK++0xHcGq0LNWDLCsJ30z+TLZvb1F0vp/3j\nXLDhVf0k4BSK08xEQNjoGTcC6R08WPAf6Z3Gzk1r6lS73G5Kk3Ncvao8NDIdvCTr\ndiam7PmaNlJzcviEp8iDvePXepR5g8rq/CLK87OK0077BBaGiYhyl5zzuEKfhxyd\ng8u+4b0ds5mekI/7Yo2kpkLGyqn5xjvzSzRJGXjcFSHQO+rtSdELRGAUvE/2hUEm\nJXvnjpkN8kxu/G5g5AlaI5VuTrT/n/muWgOTCiZNqadTtMAPSUyWbLwGVMmCS4ZC\nvXw+7Tw/Vuwfm+rP95rsTfjc1/hv/0KynC4rIRjRPH0cOrYd1iECAwEAATANBgkq\nhkiG9w0BAQsFAAOCAQEAc7oxWM2qsArPbs0bGztxib6wSjs+cYsQWlBTQgIpkBr/\nMeNlSX+h2nD+gRaXRFJb/prnrSdtfdqLZMK1hoLgtnA/enZmKVzowIlgEFMMlcor\niHPulREi6Ksb1BNQrmBJ2TJvaqCmKx3z5bK1IYgBjEtFfiNA2owwvNkc8CCHFYIU\njBA5ZIjqxlC+F9MFUcx75tn6Hj6rQLZlW/jEBq1fxYayP+MIKXxhpvZ4c6PJElLJ\nOulmZLn2YReswYMuwM1tLd+oOq2g6jytw7S9VDaDmt2h0sQKthmpiqY2hx5ephls\niYg7sdm2JYEhWWwdOw1+E3+GddZDG11c+xqSenOQKA==\n-----END CERTIFICATE-----\n"
                     .getBytes(m3.a.a);
               com.bumptech.glide.c_2.l(certificate, "this as java.lang.String).getBytes(charset)");
               AppModule.loadCertificates(new ByteArrayInputStream(certificate), clientBuilder);
            } catch (Throwable e) {
               e.printStackTrace();
            }
            clientBuilder.a(new SslHostnameVerifier(0));
            return clientBuilder;
         }

         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      default:
         throw new AssertionError(this.providerId);
      }
   }
}
