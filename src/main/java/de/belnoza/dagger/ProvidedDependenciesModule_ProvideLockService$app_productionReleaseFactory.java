/*
 * Supplies a LockService by resolving a Context from contextProvider and passing it to the
 * module's provideLockService$app_productionRelease. get() runs through the static
 * provideInstance, which resolves the Context, into the static proxy that calls the module and
 * applies the non-null guard. Because the factory keeps no result, each get() repeats both the
 * Context lookup and the module call.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.services.lock.LockService;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class ProvidedDependenciesModule_ProvideLockService$app_productionReleaseFactory implements ObjectFactory<LockService> {
  private final ProvidedDependenciesModule module;

  /**
   * Held as a provider so the Context is looked up per get() call, not once at construction.
   */
  private final ObjectProvider<Context> contextProvider;

  public ProvidedDependenciesModule_ProvideLockService$app_productionReleaseFactory(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LockService get() {
    return provideInstance(module, contextProvider);
  }

  public static LockService provideInstance(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    // Order matters only in that the Context is resolved first; the module sees the
    // already-resolved value.
    return proxyProvideLockService$app_productionRelease(module, contextProvider.get());
  }

  public static ProvidedDependenciesModule_ProvideLockService$app_productionReleaseFactory create(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvideLockService$app_productionReleaseFactory(module, contextProvider);
  }

  public static LockService proxyProvideLockService$app_productionRelease(ProvidedDependenciesModule instance, Context context) {
    // The module must return non-null here, per the guard's message.
    return NullGuard.requireNonNull(instance.provideLockService$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
