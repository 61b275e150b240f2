/*
 * Builds the Retrofit SyncApi client. get reads the HTTP client, Gson and base URL providers,
 * rejects any null with a NullPointerException naming it, then sets up Retrofit with Gson
 * conversion and RxJava3 call adaptation before creating the SyncApi proxy.
 */
package app.di3;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import net.dalvetec.SyncApi;

public final class ApiServiceProvider implements dagger.internal.Factory {

    public final javax.inject.Provider<OkHttpClient> clientProvider;
    public final javax.inject.Provider<Gson> gsonProvider;
    public final javax.inject.Provider<String> baseUrlProvider;

    /**
     * Only the client and Gson come in from outside; the base URL provider is always the
     * BaseUrlProvider singleton.
     */
    public ApiServiceProvider(javax.inject.Provider clientProvider, javax.inject.Provider gsonProvider) {
        BaseUrlProvider baseUrl = BaseUrlProvider.InstanceHolder.INSTANCE;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
        this.baseUrlProvider = baseUrl;
    }

    @Override
    public Object get() {

        // All three values are fetched before any null check runs.
        OkHttpClient okHttpClient = clientProvider.get();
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

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);

        GsonConverterFactory converter = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converter);
        // The RxJava3 adapter lets SyncApi methods declare RxJava3 return types.
        RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);

        // Each get call builds a new Retrofit instance, so callers that want one shared SyncApi
        // have to cache the result.
        Object instance = builder.build().create(SyncApi.class);

        return (SyncApi) instance;
    }
}
