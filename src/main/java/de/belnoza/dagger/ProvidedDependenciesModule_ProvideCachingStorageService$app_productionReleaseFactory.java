/*
 * Supplies a CachingStorageService by resolving a Context and handing it to the module's
 * provideCachingStorageService$app_productionRelease. get() forwards to the static
 * provideInstance, which resolves the Context and calls the static proxy; the proxy invokes the
 * module and applies the non-null guard. Nothing is remembered, so every get() produces a fresh
 * module call.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.services.storage.CachingStorageService;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class ProvidedDependenciesModule_ProvideCachingStorageService$app_productionReleaseFactory implements ObjectFactory<CachingStorageService> {
  private final ProvidedDependenciesModule module;

  /**
   * Resolved only when get() runs, not at construction.
   */
  private final ObjectProvider<Context> contextProvider;

  public ProvidedDependenciesModule_ProvideCachingStorageService$app_productionReleaseFactory(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CachingStorageService get() {
    return provideInstance(module, contextProvider);
  }

  public static CachingStorageService provideInstance(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    // The Context is obtained before the module is touched, so a provider failure means the module
    // is never called.
    return proxyProvideCachingStorageService$app_productionRelease(module, contextProvider.get());
  }

  public static ProvidedDependenciesModule_ProvideCachingStorageService$app_productionReleaseFactory create(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvideCachingStorageService$app_productionReleaseFactory(module, contextProvider);
  }

  public static CachingStorageService proxyProvideCachingStorageService$app_productionRelease(ProvidedDependenciesModule instance, Context context) {
    // The guard's message states a non-@Nullable provider may not return null.
    return NullGuard.requireNonNull(instance.provideCachingStorageService$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
