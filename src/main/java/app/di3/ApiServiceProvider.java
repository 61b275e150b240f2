package app.di3;

import com.google.gson.Gson;

import net.dalvetec.SyncApi;

public final class ApiServiceProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<v70.x_2> clientProvider;
    public final javax.inject.Provider<Gson> gsonProvider;
    public final javax.inject.Provider<String> baseUrlProvider;

    public ApiServiceProvider(javax.inject.Provider clientProvider, javax.inject.Provider gsonProvider) {
        // The base URL always comes from the BaseUrlProvider singleton; callers cannot supply
        // their own.
        BaseUrlProvider baseUrl = BaseUrlProvider.InstanceHolder.INSTANCE;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.baseUrlProvider = baseUrl;
    }

    @Override
    public Object get() {

        // All three values are fetched before any null check, so every provider runs even when an
        // earlier one returns null.
        v70.x_2 okHttpClient = clientProvider.get();
        Gson gson = gsonProvider.get();
        String baseUrl = baseUrlProvider.get();

        if (okHttpClient == null) {
            throw new NullPointerException("okHttpClient");
        }
        if (gson == null) {
            throw new NullPointerException("gson");
        }
        if (baseUrl == null) {
            throw new NullPointerException("baseUrl");
        }

        q80.i0_2.b_2 builder = new q80.i0_2.b_2();
        builder.a(baseUrl);
        builder.b = okHttpClient;

        s80.a_2 converter = new s80.a_2(gson);
        builder.d.add(converter);
        r80.h_2 callAdapterFactory = new r80.h_2();
        builder.e.add(callAdapterFactory);

        // The Gson converter and the call adapter factory are registered before SyncApi is created
        // from the builder.
        Object instance = builder.b().b(SyncApi.class);

        return (SyncApi) instance;
    }
}
