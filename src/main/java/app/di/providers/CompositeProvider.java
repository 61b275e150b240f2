/*
 * Assembles a new ApiTrackingHelper on each get call. The context provider's value is cast to
 * ApiClient and the gson provider's value to Gson, and both are fetched at once. The second and
 * first providers are wrapped as Lazy and handed over unresolved.
 */
package app.di.providers;

import com.google.gson.Gson;

import app.di.core.ScopedProvider;
import app.di.core.SingleCheckProvider;

import deferred.Lazy;

import provision.Provider;

import transport.ApiClient;

public final class CompositeProvider implements ScopedProvider {

    public final Provider contextProvider;
    public final Provider secondProvider;
    public final Provider firstProvider;
    public final Provider gsonProvider;

    public CompositeProvider(Provider contextProvider,
                             Provider secondProvider,
                             Provider firstProvider,
                             Provider gsonProvider){
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.firstProvider = firstProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object get() {
        Object context = contextProvider.get();
        // The Lazy wrappers are passed instead of provider values, so neither of these two
        // providers is called while the helper is built.
        Lazy scannerRepo = SingleCheckProvider.asLazy(secondProvider);
        Lazy bluController = SingleCheckProvider.asLazy(firstProvider);
        Gson gson = (Gson)gsonProvider.get();
        // The context provider is raw, so a value that is not an ApiClient compiles and then fails
        // here with a ClassCastException.
        return new ApiTrackingHelper((ApiClient)context,
                scannerRepo,
                bluController,
                gson);
    }

}
