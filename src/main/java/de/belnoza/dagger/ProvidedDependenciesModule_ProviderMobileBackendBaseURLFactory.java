/*
 * Hands out the base URL String of a ProvidedDependenciesModule through the Factory interface,
 * asking the module for it on every get.
 */
package de.belnoza.dagger;

import unnamed.Factory;
import unnamed.Preconditions;

public final class ProvidedDependenciesModule_ProviderMobileBackendBaseURLFactory implements Factory<String> {
  private final ProvidedDependenciesModule module;

  public ProvidedDependenciesModule_ProviderMobileBackendBaseURLFactory(ProvidedDependenciesModule module) {
    // Runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    // Only the null check is applied; the string's content is not examined here.
    return Preconditions.checkNotNull(module.providerMobileBackendBaseURL(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ProvidedDependenciesModule module) {
    return new ProvidedDependenciesModule_ProviderMobileBackendBaseURLFactory(module);
  }

  /** Proxies {@link ProvidedDependenciesModule#providerMobileBackendBaseURL()}. */
  public static String proxyProviderMobileBackendBaseURL(ProvidedDependenciesModule instance) {
    // Returns the module's string with no null check.
    return instance.providerMobileBackendBaseURL();
  }
}
