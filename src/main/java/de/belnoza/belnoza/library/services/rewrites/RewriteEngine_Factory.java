/*
 * Dagger factory for RewriteEngine. get() resolves providers for a Context, a RewriteEngineManager
 * and a Gson and passes the results to newInstance, which runs the constructor. The static create
 * builds the factory itself from those three providers.
 */
package de.belnoza.belnoza.library.services.rewrites;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

import com.google.gson.Gson;

public final class RewriteEngine_Factory implements Factory<RewriteEngine> {
    private final Provider<Context> contextProvider;

    private final Provider<RewriteEngineManager> rewriteEngineManagerProvider;

    private final Provider<Gson> gsonProvider;

    public RewriteEngine_Factory(Provider<Context> contextProvider, Provider<RewriteEngineManager> rewriteEngineManagerProvider, Provider<Gson> gsonProvider) {
        this.contextProvider = contextProvider;
        this.rewriteEngineManagerProvider = rewriteEngineManagerProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    
    public RewriteEngine get() {
        // Builds a new RewriteEngine on every call and resolves the providers in context, manager,
        // Gson order. The factory keeps no instance, so any reuse depends on how the three
        // providers are scoped.
        return newInstance(contextProvider.get(), rewriteEngineManagerProvider.get(), gsonProvider.get());
    }

    
    public static RewriteEngine_Factory create(Provider<Context> contextProvider, Provider<RewriteEngineManager> rewriteEngineManagerProvider, Provider<Gson> gsonProvider) {
        return new RewriteEngine_Factory(contextProvider, rewriteEngineManagerProvider, gsonProvider);
    }

    
    /**
     * Takes already resolved values, so callers holding their own instances can build an engine
     * without going through the providers.
     */
    public static RewriteEngine newInstance(Context context, RewriteEngineManager rewriteEngineManager, Gson gson) {
        return new RewriteEngine(context, rewriteEngineManager, gson);
    }
}
