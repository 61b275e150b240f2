/*
 * Supplies a LockService by passing a Context from a Provider2 to the module's provideLockService.
 * Nothing is cached, and every get calls both the provider and the module again.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.services.lock.LockService;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvideLockServiceFactory implements Factory<LockService> {
  private final ProvidedDependenciesModule module;

  private final Provider2<Context> contextProvider;

  public ProvidedDependenciesModule_ProvideLockServiceFactory(ProvidedDependenciesModule module, Provider2<Context> contextProvider) {
    // Both checks are active only with assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LockService get() {
    // The context is resolved first. The result is then handed to Preconditions.checkNotNull with
    // the message below before it is returned.
    return Preconditions.checkNotNull(module.provideLockService(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LockService> create(ProvidedDependenciesModule module, Provider2<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvideLockServiceFactory(module, contextProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideLockService(Context)}. */
  public static LockService proxyProvideLockService(ProvidedDependenciesModule instance, Context context) {
    // Calls the module directly, so the result is not null-checked.
    return instance.provideLockService(context);
  }
}
