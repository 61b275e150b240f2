/*
 * Supplies a RefWatcher by handing the Application from a Provider2 to the module's
 * provideRefWatcher. Each get asks the Application provider again and calls the module again; this
 * class stores no watcher.
 */
package de.belnoza.dagger;

import android.app.Application;

import com.squareup.leakcanary.RefWatcher;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvideRefWatcherFactory implements Factory<RefWatcher> {
  private final ProvidedDependenciesModule module;

  private final Provider2<Application> applicationProvider;

  public ProvidedDependenciesModule_ProvideRefWatcherFactory(ProvidedDependenciesModule module, Provider2<Application> applicationProvider) {
    // Checked only with assertions enabled; otherwise nulls are stored and fail later inside get.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RefWatcher get() {
    // The Application is fetched first, and the module's result then passes through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideRefWatcher(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefWatcher> create(ProvidedDependenciesModule module, Provider2<Application> applicationProvider) {
    return new ProvidedDependenciesModule_ProvideRefWatcherFactory(module, applicationProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideRefWatcher(Application)}. */
  public static RefWatcher proxyProvideRefWatcher(ProvidedDependenciesModule instance, Application application) {
    // Direct call with a given Application, without the null check.
    return instance.provideRefWatcher(application);
  }
}
