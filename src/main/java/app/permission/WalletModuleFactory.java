package app.permission;

import android.content.Context;

import app.di.core.ScopedProvider;
import app.lifecycle2.LifecycleEventsProvider;
import n3.p_2;
import x50.a_2;

public final class WalletModuleFactory implements ScopedProvider {
    public final a_2<Context> contextProvider;
    public final a_2<LifecycleEventsProvider> settingsProvider;
    public final a_2<p_2> preferencesProvider;

    public WalletModuleFactory(a_2<Context> contextProvider, a_2<LifecycleEventsProvider> settingsProvider, a_2<p_2> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // app.di.core.ScopedProvider
    public final Object get() {
        return new PermissionManager(this.contextProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get());
    }
}
