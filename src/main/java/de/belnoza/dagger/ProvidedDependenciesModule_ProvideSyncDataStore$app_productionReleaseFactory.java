/*
 * Supplies a SyncedDataStore by resolving a Context and passing it to the module's
 * provideSyncDataStore$app_productionRelease. get() forwards to the static provideInstance, which
 * resolves the Context and calls the static proxy; that proxy invokes the module and applies the
 * non-null guard. Nothing is cached, so each get() calls the module again with a freshly resolved
 * Context.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class ProvidedDependenciesModule_ProvideSyncDataStore$app_productionReleaseFactory implements ObjectFactory<SyncedDataStore> {
  private final ProvidedDependenciesModule module;

  /**
   * Looked up lazily inside get(), never when the factory is built.
   */
  private final ObjectProvider<Context> contextProvider;

  public ProvidedDependenciesModule_ProvideSyncDataStore$app_productionReleaseFactory(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncedDataStore get() {
    return provideInstance(module, contextProvider);
  }

  public static SyncedDataStore provideInstance(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    // The Context comes first; a failure in its provider stops the call before the module is
    // reached.
    return proxyProvideSyncDataStore$app_productionRelease(module, contextProvider.get());
  }

  public static ProvidedDependenciesModule_ProvideSyncDataStore$app_productionReleaseFactory create(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvideSyncDataStore$app_productionReleaseFactory(module, contextProvider);
  }

  public static SyncedDataStore proxyProvideSyncDataStore$app_productionRelease(ProvidedDependenciesModule instance, Context context) {
    // A null store is not meant to pass, per the guard's message.
    return NullGuard.requireNonNull(instance.provideSyncDataStore$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
