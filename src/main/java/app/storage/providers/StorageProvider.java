package app.storage.providers;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Factory for PrideZaServiceImpl. Context and Gson are resolved on each get(), while the other
 * three sources are handed on wrapped.
 */
public final class StorageProvider implements inject.Factory {
    /**
     * Every stored provider is used only inside get(), never at construction.
     */
    public final provide.Provider2 contextSource;
    public final provide.Provider2 gsonSource;
    public final provide.Provider2 firstSource;
    public final provide.Provider2 secondSource;
    public final provide.Provider2 thirdSource;

    public StorageProvider(provide.Provider2 contextSource, provide.Provider2 gsonSource, provide.Provider2 firstSource, provide.Provider2 secondSource, provide.Provider2 thirdSource) {
        this.contextSource = contextSource;
        this.gsonSource = gsonSource;
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.thirdSource = thirdSource;
    }

    /**
     * Each call builds a new PrideZaServiceImpl, so two calls yield two separate instances.
     */
    @Override
    public Object get() {
        // These casts fail with a ClassCastException if the sources supply anything other than a
        // Context and a Gson.
        Context context = (Context) this.contextSource.get();
        Gson gson = (Gson) this.gsonSource.get();
        // get() is not called on these three sources here; only wrappers around them reach the
        // service.
        deferred.Provider2 first = inject.FactoryHelper.wrap(this.firstSource);
        deferred.Provider2 second = inject.FactoryHelper.wrap(this.secondSource);
        deferred.Provider2 third = inject.FactoryHelper.wrap(this.thirdSource);
        return new PrideZaServiceImpl(context, gson, first, second, third);
    }
}
