/*
 * Supplies a RefWatcher by resolving an Application from applicationProvider and passing it to the
 * module's provideRefWatcher$app_productionRelease. get() forwards to the static provideInstance,
 * which resolves the Application and calls the static proxy; the proxy calls the module and
 * applies the non-null guard. No instance is held, so every get() resolves the Application and
 * calls the module again.
 */
package de.belnoza.dagger;

import android.app.Application;

import com.squareup.leakcanary.RefWatcher;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class ProvidedDependenciesModule_ProvideRefWatcher$app_productionReleaseFactory implements ObjectFactory<RefWatcher> {
  private final ProvidedDependenciesModule module;

  /**
   * Needs an Application binding specifically; a generic Context binding does not fit this type.
   */
  private final ObjectProvider<Application> applicationProvider;

  public ProvidedDependenciesModule_ProvideRefWatcher$app_productionReleaseFactory(ProvidedDependenciesModule module, ObjectProvider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RefWatcher get() {
    return provideInstance(module, applicationProvider);
  }

  public static RefWatcher provideInstance(ProvidedDependenciesModule module, ObjectProvider<Application> applicationProvider) {
    // The Application is resolved first; the module sees only the resolved value.
    return proxyProvideRefWatcher$app_productionRelease(module, applicationProvider.get());
  }

  public static ProvidedDependenciesModule_ProvideRefWatcher$app_productionReleaseFactory create(ProvidedDependenciesModule module, ObjectProvider<Application> applicationProvider) {
    return new ProvidedDependenciesModule_ProvideRefWatcher$app_productionReleaseFactory(module, applicationProvider);
  }

  public static RefWatcher proxyProvideRefWatcher$app_productionRelease(ProvidedDependenciesModule instance, Application application) {
    // The guard's message forbids a null return from the non-@Nullable provider method.
    return NullGuard.requireNonNull(instance.provideRefWatcher$app_productionRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
