/*
 * Each get call takes a typed preference store from the injected provider and wraps it in a new
 * OnboardingPreferenceStorageImpl, with no instance kept between calls.
 */
package app.data.providers;

import app.di.core.ScopedProvider;

import datastore.TypedStore;

import preferences.PreferenceSnapshot;

import provision.Provider;

public final class SharedPrefsProvider implements ScopedProvider {
    public final Provider<TypedStore<PreferenceSnapshot>> provider;

    public SharedPrefsProvider(Provider<TypedStore<PreferenceSnapshot>> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        TypedStore<PreferenceSnapshot> dataStore = this.provider.get();
        return new OnboardingPreferenceStorageImpl(dataStore);
    }
}
