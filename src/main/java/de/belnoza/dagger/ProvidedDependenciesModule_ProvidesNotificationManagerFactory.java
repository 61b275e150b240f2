/*
 * Supplies a NotificationManager by passing a Context from a Provider2 to the module's
 * providesNotificationManager. It caches nothing, so each get asks the provider and the module
 * again.
 */
package de.belnoza.dagger;

import android.app.NotificationManager;
import android.content.Context;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvidesNotificationManagerFactory implements Factory<NotificationManager> {
  private final ProvidedDependenciesModule module;

  private final Provider2<Context> contextProvider;

  public ProvidedDependenciesModule_ProvidesNotificationManagerFactory(ProvidedDependenciesModule module, Provider2<Context> contextProvider) {
    // Enforced only with assertions enabled; otherwise a null is stored and surfaces at get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    // The Context is fetched first. The module's result then goes through
    // Preconditions.checkNotNull with the message below before it is returned.
    return Preconditions.checkNotNull(module.providesNotificationManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(ProvidedDependenciesModule module, Provider2<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvidesNotificationManagerFactory(module, contextProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#providesNotificationManager(Context)}. */
  public static NotificationManager proxyProvidesNotificationManager(ProvidedDependenciesModule instance, Context context) {
    // Calls the module with an explicit Context and returns its result without the null check.
    return instance.providesNotificationManager(context);
  }
}
