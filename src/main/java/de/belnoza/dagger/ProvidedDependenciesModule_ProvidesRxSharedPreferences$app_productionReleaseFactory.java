/*
 * Wraps a SharedPreferences in an RxSharedPreferences via the module's
 * providesRxSharedPreferences$app_productionRelease. get() hands the stored module and preferences
 * provider to provideInstance. provideInstance resolves the SharedPreferences and forwards it to
 * the static proxy, which calls the module and rejects null. The factory holds no result, so every
 * get() returns whatever the module produces for a freshly fetched SharedPreferences.
 */
package de.belnoza.dagger;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidedDependenciesModule_ProvidesRxSharedPreferences$app_productionReleaseFactory
    implements Factory<RxSharedPreferences> {
  private final ProvidedDependenciesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The constructor stores both arguments; the SharedPreferences provider is not called until
   * get().
   */
  public ProvidedDependenciesModule_ProvidesRxSharedPreferences$app_productionReleaseFactory(
      ProvidedDependenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RxSharedPreferences get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static RxSharedPreferences provideInstance(
      ProvidedDependenciesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // The SharedPreferences is resolved here on each call, so the provider decides whether
    // repeated get() calls see the same preferences object.
    return proxyProvidesRxSharedPreferences$app_productionRelease(
        module, sharedPreferencesProvider.get());
  }

  /**
   * This static alternative to the constructor creates a factory holding the same module and
   * provider, unresolved.
   */
  public static ProvidedDependenciesModule_ProvidesRxSharedPreferences$app_productionReleaseFactory
      create(
          ProvidedDependenciesModule module,
          Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidedDependenciesModule_ProvidesRxSharedPreferences$app_productionReleaseFactory(
        module, sharedPreferencesProvider);
  }

  public static RxSharedPreferences proxyProvidesRxSharedPreferences$app_productionRelease(
      ProvidedDependenciesModule instance, SharedPreferences sharedPreferences) {
    // A null returned by the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesRxSharedPreferences$app_productionRelease(sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
