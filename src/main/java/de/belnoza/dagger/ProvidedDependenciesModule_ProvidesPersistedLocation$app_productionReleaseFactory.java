/*
 * Builds a LocationStorage from an RxSharedPreferences and a Gson by calling the module's
 * providesPersistedLocation$app_productionRelease. Both dependencies arrive as providers and stay
 * unresolved until get(), which routes through provideInstance to the static proxy. The proxy
 * turns a null result into a NullPointerException. No result is kept, so each get() calls the
 * module again with freshly fetched dependencies.
 */
package de.belnoza.dagger;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.belnoza.services.location.persistence.LocationStorage;
import javax.inject.Provider;

public final class ProvidedDependenciesModule_ProvidesPersistedLocation$app_productionReleaseFactory
    implements Factory<LocationStorage> {
  private final ProvidedDependenciesModule module;

  private final Provider<RxSharedPreferences> rxPrefsProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The constructor only stores the module and both providers, so building the factory resolves
   * neither dependency.
   */
  public ProvidedDependenciesModule_ProvidesPersistedLocation$app_productionReleaseFactory(
      ProvidedDependenciesModule module,
      Provider<RxSharedPreferences> rxPrefsProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.rxPrefsProvider = rxPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocationStorage get() {
    return provideInstance(module, rxPrefsProvider, gsonProvider);
  }

  public static LocationStorage provideInstance(
      ProvidedDependenciesModule module,
      Provider<RxSharedPreferences> rxPrefsProvider,
      Provider<Gson> gsonProvider) {
    // Java evaluates arguments left to right, so rxPrefsProvider.get() runs before
    // gsonProvider.get(); if the first throws, the Gson provider is never asked.
    return proxyProvidesPersistedLocation$app_productionRelease(
        module, rxPrefsProvider.get(), gsonProvider.get());
  }

  /**
   * This static alternative to the constructor takes the same three arguments and stores them
   * unresolved.
   */
  public static ProvidedDependenciesModule_ProvidesPersistedLocation$app_productionReleaseFactory
      create(
          ProvidedDependenciesModule module,
          Provider<RxSharedPreferences> rxPrefsProvider,
          Provider<Gson> gsonProvider) {
    return new ProvidedDependenciesModule_ProvidesPersistedLocation$app_productionReleaseFactory(
        module, rxPrefsProvider, gsonProvider);
  }

  public static LocationStorage proxyProvidesPersistedLocation$app_productionRelease(
      ProvidedDependenciesModule instance, RxSharedPreferences rxPrefs, Gson gson) {
    // The module method's result is checked for null here, and a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.providesPersistedLocation$app_productionRelease(rxPrefs, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
