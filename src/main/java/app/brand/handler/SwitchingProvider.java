/*
 * Serves two different bindings from one class, chosen by the id fixed at construction. Id 0
 * builds a LogoProviderImpl from a synced data store and a work scope. Any other id builds a
 * RequestStructureJsonProvider from a context and a JSON converter. Both untyped providers are
 * reused in both cases, so what each must supply depends on the id.
 */
package app.brand.handler;

import android.content.Context;

import app.di.core.ScopedProvider;

import app.support2.RequestStructureJsonProvider;

import app.sync5.SyncedDataStoreApi;

import concurrency.WorkScope;

import inject.Provider2;

import json.JsonConverter;

public final class SwitchingProvider implements ScopedProvider {
    public final Provider2 firstProvider;
    public final int id;
    public final Provider2 secondProvider;

    public SwitchingProvider(Provider2 firstProvider, Provider2 secondProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        SyncedDataStoreApi syncedDataStoreApi;
        Context context;
        switch (this.id) {
            case 0:
                syncedDataStoreApi = (SyncedDataStoreApi) this.firstProvider.get();
                WorkScope workScope = (WorkScope) this.secondProvider.get();
                return new LogoProviderImpl(syncedDataStoreApi, workScope);
            // Every id other than 0 lands here, for example 1 or 7. If the providers don't supply
            // a Context and a JsonConverter, the casts throw ClassCastException.
            default:
                context = (Context) this.firstProvider.get();
                JsonConverter jsonConverter = (JsonConverter) this.secondProvider.get();
                return new RequestStructureJsonProvider(context, jsonConverter);
        }
    }
}
