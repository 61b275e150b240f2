/*
 * One factory class serves two bindings, chosen by the kind field that the static methods set.
 * forBackend stores kind 0 with an AccountModule, and forDetail stores kind 1 with a Context
 * provider. get() switches on kind and casts source to match, so a kind paired with the wrong
 * source type fails with ClassCastException.
 */
package app.di3;

import android.content.Context;

import app.config2.AppConfig;
import app.identity.CredentialsApi;

import com.google.gson.Gson;

import java.util.Locale;

import network.HttpClientSetup;

public final class ServiceProvider implements dagger.internal.Factory {
    public final int kind;
    public final Object source;

    public static ServiceProvider forDetail(dagger.internal.InstanceFactory contextFactory) {
        return new ServiceProvider(1, contextFactory);
    }

    public static ServiceProvider forBackend(AccountModule module) {
        return new ServiceProvider(0, module);
    }

    // Kind 0 builds the credentials API client, any other kind the preferences data store.
    @Override
    public final Object get() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                AccountModule backend = (AccountModule) source;
                // getClass() turns a null module into a NullPointerException before any client
                // setup starts.
                backend.getClass();
                HttpLogger logger = new HttpLogger();
                i80.a_2 interceptor = new i80.a_2(logger);
                i80.a_2.a_3 level = AppConfig.loggingLevel;
                // The logging level is read from AppConfig on every call. When it is null, nothing
                // is built and "<set-?>" goes to o60.l_2.q before throw null.
                if (level != null) {
                    interceptor.a = level;
                    // Language, "_" and country are passed in that order, for example "de", "_",
                    // "DE". The result is handed to LocaleHeaderInterceptor below.
                    String localeHeader = androidx.appcompat.widget.l_2.a(Locale.getDefault().getLanguage(), "_", Locale.getDefault().getCountry());
                    v70.x_2.a_2 builder = new v70.x_2.a_2();
                    // HttpClientSetup.configure runs on the fresh builder first, and only
                    // afterwards are the logging and locale interceptors appended to builder.c, in
                    // that order.
                    HttpClientSetup.configure(builder);
                    builder.c.add(interceptor);
                    LocaleHeaderInterceptor localeInterceptor = new LocaleHeaderInterceptor(localeHeader);
                    builder.c.add(localeInterceptor);
                    q80.i0_2.b_2 retrofitBuilder = new q80.i0_2.b_2();
                    retrofitBuilder.a(AppConfig.identityUrl);
                    r80.h_2 callAdapterFactory = new r80.h_2();
                    retrofitBuilder.e.add(callAdapterFactory);
                    // A new Gson is created for each call here rather than taken from the graph.
                    Gson gson = new Gson();
                    s80.a_2 gsonConverterFactory = new s80.a_2(gson);
                    retrofitBuilder.d.add(gsonConverterFactory);
                    retrofitBuilder.b = new v70.x_2(builder);
                    q80.i0_2 retrofit = retrofitBuilder.b();
                    Object service = retrofit.b(CredentialsApi.class);
                    // The created service is passed with the label "create(...)" to o60.l_2.e
                    // before being cast to CredentialsApi.
                    o60.l_2.e(service, "create(...)");
                    return (CredentialsApi) service;
                }
                o60.l_2.q("<set-?>");
                throw null;
            default:
                // source is cast to Provider and queried on every call, so each get() asks it for
                // the Context again. forDetail stores an InstanceFactory here.
                Context ctx = (Context) ((javax.inject.Provider) source).get();
                if (ctx != null) {
                    // BackgroundPermissionLambda captures the Context. The null second argument
                    // and the final 6 are passed to m4.e_2.b as they stand.
                    return m4.e_2.b(new j4.b_2<>(SettingChangeRef.INSTANCE), null, new BackgroundPermissionLambda(ctx), 6);
                }
                o60.l_2.q("context");
                throw null;
        }
    }

    public ServiceProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}
