/*
 * Supplies a TargetingEngine by passing a Logger from a Provider2 to the module's
 * provideTargetingEngine. No engine is kept here, and each get asks the Logger provider and the
 * module again.
 */
package de.belnoza.dagger;

import de.belnoza.common.util.Logger;
import de.belnoza.services.offers.targeting.TargetingEngine;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvideTargetingEngineFactory implements Factory<TargetingEngine> {
  private final ProvidedDependenciesModule module;

  private final Provider2<Logger> loggerProvider;

  public ProvidedDependenciesModule_ProvideTargetingEngineFactory(ProvidedDependenciesModule module, Provider2<Logger> loggerProvider) {
    // Active only with assertions enabled; otherwise a null module or provider is kept until get
    // dereferences it.
    assert module != null;
    this.module = module;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TargetingEngine get() {
    // The Logger is obtained first, then the module is called. Its result passes through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideTargetingEngine(loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TargetingEngine> create(ProvidedDependenciesModule module, Provider2<Logger> loggerProvider) {
    return new ProvidedDependenciesModule_ProvideTargetingEngineFactory(module, loggerProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideTargetingEngine(Logger)}. */
  public static TargetingEngine proxyProvideTargetingEngine(ProvidedDependenciesModule instance, Logger logger) {
    // Direct call with a caller-supplied Logger, without the null check.
    return instance.provideTargetingEngine(logger);
  }
}
