/*
 * Supplies a JobSchedulingService by passing a Context and a Logger, each from its own Provider2,
 * to the module's provideJobSchedulingService. The factory keeps only the module and the two
 * providers. Each get queries both providers afresh and calls the module again, so it caches
 * nothing itself.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.services.scheduling.JobSchedulingService;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvideJobSchedulingServiceFactory implements Factory<JobSchedulingService> {
  private final ProvidedDependenciesModule module;

  private final Provider2<Context> contextProvider;

  private final Provider2<Logger> loggerProvider;

  public ProvidedDependenciesModule_ProvideJobSchedulingServiceFactory(ProvidedDependenciesModule module, Provider2<Context> contextProvider, Provider2<Logger> loggerProvider) {
    // These checks run only when assertions are enabled; otherwise a null module or provider is
    // kept and fails at get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public JobSchedulingService get() {
    // Arguments are evaluated left to right: the Context provider is asked before the Logger
    // provider, then the module is called. Its result goes through Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideJobSchedulingService(contextProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobSchedulingService> create(ProvidedDependenciesModule module, Provider2<Context> contextProvider, Provider2<Logger> loggerProvider) {
    return new ProvidedDependenciesModule_ProvideJobSchedulingServiceFactory(module, contextProvider, loggerProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideJobSchedulingService(Context, Logger)}. */
  public static JobSchedulingService proxyProvideJobSchedulingService(ProvidedDependenciesModule instance, Context context, Logger logger) {
    // Same module call with caller-supplied Context and Logger, without the null check.
    return instance.provideJobSchedulingService(context, logger);
  }
}
