/*
 * Supplies a String, the base URL, from the module's argument-free
 * providerMobileBackendBaseURL$app_productionRelease. get() runs through the static
 * provideInstance to the static proxy, which calls the module and applies the non-null guard.
 * Because the bound type is a plain String, consumers request it by that type, and each get()
 * calls the module again.
 */
package de.belnoza.dagger;

import unnamed.ObjectFactory;
import unnamed.NullGuard;

public final class ProvidedDependenciesModule_ProviderMobileBackendBaseURL$app_productionReleaseFactory implements ObjectFactory<String> {
  private final ProvidedDependenciesModule module;

  public ProvidedDependenciesModule_ProviderMobileBackendBaseURL$app_productionReleaseFactory(ProvidedDependenciesModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ProvidedDependenciesModule module) {
    return proxyProviderMobileBackendBaseURL$app_productionRelease(module);
  }

  public static ProvidedDependenciesModule_ProviderMobileBackendBaseURL$app_productionReleaseFactory create(ProvidedDependenciesModule module) {
    // Creates a factory around the module without reading the URL yet.
    return new ProvidedDependenciesModule_ProviderMobileBackendBaseURL$app_productionReleaseFactory(module);
  }

  public static String proxyProviderMobileBackendBaseURL$app_productionRelease(ProvidedDependenciesModule instance) {
    // A null URL is not meant to be returned, per the guard's message.
    return NullGuard.requireNonNull(instance.providerMobileBackendBaseURL$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
