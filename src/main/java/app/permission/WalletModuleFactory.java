/*
 * Builds a new PermissionManager on each get() call, resolving all three injected providers at
 * that moment, so every manager gets whatever instances the providers hand out then.
 */
package app.permission;

import android.content.Context;

import app.di.core.ScopedProvider;
import app.lifecycle2.LifecycleEventsProvider;
import androidx.core.app.NotificationManagerCompat;
import javax.inject.Provider;

public final class WalletModuleFactory implements ScopedProvider {
    public final Provider<Context> contextProvider;
    /**
     * Supplies the LifecycleEventsProvider used as the second PermissionManager argument.
     */
    public final Provider<LifecycleEventsProvider> settingsProvider;
    /**
     * Supplies the NotificationManagerCompat used as the third PermissionManager argument.
     */
    public final Provider<NotificationManagerCompat> preferencesProvider;

    public WalletModuleFactory(Provider<Context> contextProvider, Provider<LifecycleEventsProvider> settingsProvider, Provider<NotificationManagerCompat> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override // app.di.core.ScopedProvider
    public final Object get() {
        // Argument order must match the PermissionManager constructor: context, lifecycle events,
        // notification manager.
        return new PermissionManager(this.contextProvider.get(), this.settingsProvider.get(), this.preferencesProvider.get());
    }
}
