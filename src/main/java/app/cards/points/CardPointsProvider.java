/*
 * Builds a new ApiTrackingHelper on each get call from four injected providers. The first provider
 * yields the ApiClient and the last yields Gson, and both are resolved right away. The two middle
 * providers are wrapped as lazies, so they are resolved only when the helper uses them.
 */
package app.cards.points;

import app.analytics.tracking.ApiTrackingHelper;

import app.inject.Provider2;

import app.inject.factory.Factory;
import app.inject.factory.FactoryHelper;

import app.inject.lazy.Lazy;

import app.net.ApiClient;

import com.google.gson.Gson;

public final class CardPointsProvider implements Factory {

    public final Provider2 contextProvider;

    public final Provider2 firstProvider;

    public final Provider2 secondProvider;

    public final Provider2 gsonProvider;

    public CardPointsProvider(Provider2 context, Provider2 first,
                              Provider2 requestClient,
                              Provider2 gson) {
        this.contextProvider = context;
        this.firstProvider = first;
        this.secondProvider = requestClient;
        this.gsonProvider = gson;
    }

    @Override
    public Object get() {
        // Despite its name, contextProvider is cast to ApiClient, so it has to supply an
        // ApiClient.
        ApiClient apiClient = (ApiClient) this.contextProvider.get();
        // FactoryHelper.lazy wraps the provider instead of calling get now, deferring that
        // dependency.
        Lazy firstLazy = FactoryHelper.lazy(this.firstProvider);
        Lazy secondLazy = FactoryHelper.lazy(this.secondProvider);
        Gson gson = (Gson) this.gsonProvider.get();

        return new ApiTrackingHelper(apiClient, firstLazy, secondLazy, gson);

    }
}
