/*
 * Supplies a CachingStorageService by handing a Context from a Provider2 to the module's
 * provideCachingStorageService. It holds the module and the provider but no built service, so each
 * get rebuilds the call.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.services.storage.CachingStorageService;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvideCachingStorageServiceFactory implements Factory<CachingStorageService> {
  private final ProvidedDependenciesModule module;

  private final Provider2<Context> contextProvider;

  public ProvidedDependenciesModule_ProvideCachingStorageServiceFactory(ProvidedDependenciesModule module, Provider2<Context> contextProvider) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CachingStorageService get() {
    // The context provider is consulted first. The module's result is then passed through
    // Preconditions.checkNotNull, so this path does not return it unchecked.
    return Preconditions.checkNotNull(module.provideCachingStorageService(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CachingStorageService> create(ProvidedDependenciesModule module, Provider2<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvideCachingStorageServiceFactory(module, contextProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideCachingStorageService(Context)}. */
  public static CachingStorageService proxyProvideCachingStorageService(ProvidedDependenciesModule instance, Context context) {
    // Calls the module with an explicit Context, skipping the null check that get performs.
    return instance.provideCachingStorageService(context);
  }
}
