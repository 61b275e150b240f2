/*
 * Supplies a KeyguardAppLock: each get() call pulls the current Context and RxPreferences from the
 * two providers and constructs a new lock from them, so nothing is cached here.
 */
package app.config5;

import android.content.Context;

import app.di.core.ScopedProvider;
import inject.Provider2;
import app.prefs.RxPreferences;

public final class ConfigFactory implements ScopedProvider {

    public final Provider2<Context> contextProvider;
    public final Provider2<RxPreferences> storeProvider;

    public ConfigFactory(Provider2<Context> contextProvider, Provider2<RxPreferences> storeProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        return new KeyguardAppLock(this.contextProvider.get(), this.storeProvider.get());
    }
}
