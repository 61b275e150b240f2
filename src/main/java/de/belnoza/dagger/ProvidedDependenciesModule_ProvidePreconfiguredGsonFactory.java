/*
 * Supplies a JsonConverter from the module's argument-free providePreconfiguredGson. get() passes
 * through the static provideInstance to the static proxy, which calls the module and applies the
 * non-null guard; no converter is cached, so each get() calls the module again.
 */
package de.belnoza.dagger;

import unnamed.JsonConverter;
import unnamed.ObjectFactory;
import unnamed.NullGuard;

public final class ProvidedDependenciesModule_ProvidePreconfiguredGsonFactory implements ObjectFactory<JsonConverter> {
  private final ProvidedDependenciesModule module;

  public ProvidedDependenciesModule_ProvidePreconfiguredGsonFactory(ProvidedDependenciesModule module) {
    this.module = module;
  }

  @Override
  public JsonConverter get() {
    return provideInstance(module);
  }

  public static JsonConverter provideInstance(ProvidedDependenciesModule module) {
    return proxyProvidePreconfiguredGson(module);
  }

  /**
   * Builds a factory around the module only; no converter is made yet.
   */
  public static ProvidedDependenciesModule_ProvidePreconfiguredGsonFactory create(ProvidedDependenciesModule module) {
    return new ProvidedDependenciesModule_ProvidePreconfiguredGsonFactory(module);
  }

  public static JsonConverter proxyProvidePreconfiguredGson(ProvidedDependenciesModule instance) {
    // No inputs are resolved; the module call alone yields the value.
    return NullGuard.requireNonNull(instance.providePreconfiguredGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
