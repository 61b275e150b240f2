/*
 * Supplies a TargetingEngine from the module's argument-free
 * provideTargetingEngine$app_productionRelease. get() flows through the static provideInstance
 * into the static proxy, where the module is called and the result checked for null. The factory
 * holds only the module and caches nothing, so each get() calls the module again.
 */
package de.belnoza.dagger;

import de.belnoza.services.offers.targeting.TargetingEngine;

import unnamed.ObjectFactory;
import unnamed.NullGuard;

public final class ProvidedDependenciesModule_ProvideTargetingEngine$app_productionReleaseFactory implements ObjectFactory<TargetingEngine> {
  private final ProvidedDependenciesModule module;

  public ProvidedDependenciesModule_ProvideTargetingEngine$app_productionReleaseFactory(ProvidedDependenciesModule module) {
    this.module = module;
  }

  @Override
  public TargetingEngine get() {
    return provideInstance(module);
  }

  public static TargetingEngine provideInstance(ProvidedDependenciesModule module) {
    return proxyProvideTargetingEngine$app_productionRelease(module);
  }

  /**
   * Returns a new factory wrapping the module; the module is not called here.
   */
  public static ProvidedDependenciesModule_ProvideTargetingEngine$app_productionReleaseFactory create(ProvidedDependenciesModule module) {
    return new ProvidedDependenciesModule_ProvideTargetingEngine$app_productionReleaseFactory(module);
  }

  public static TargetingEngine proxyProvideTargetingEngine$app_productionRelease(ProvidedDependenciesModule instance) {
    // The module call is the only input; no provider is resolved before it.
    return NullGuard.requireNonNull(instance.provideTargetingEngine$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
