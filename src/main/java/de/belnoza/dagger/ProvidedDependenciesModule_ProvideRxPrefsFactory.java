/*
 * Wraps SharedPreferences into an RxSharedPreferences by passing the value from a Provider2 to the
 * module's provideRxPrefs. The SharedPreferences provider is the only input. Each get asks that
 * provider again and calls the module again, so this class holds no built object.
 */
package de.belnoza.dagger;

import android.content.SharedPreferences;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;
import unnamed.RxSharedPreferences;

public final class ProvidedDependenciesModule_ProvideRxPrefsFactory implements Factory<RxSharedPreferences> {
  private final ProvidedDependenciesModule module;

  private final Provider2<SharedPreferences> sharedPreferencesProvider;

  public ProvidedDependenciesModule_ProvideRxPrefsFactory(ProvidedDependenciesModule module, Provider2<SharedPreferences> sharedPreferencesProvider) {
    // These asserts run only with assertions enabled; with them off, a null provider fails at the
    // first get.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RxSharedPreferences get() {
    // The preferences are resolved before the module call. The module's result is then passed
    // through Preconditions.checkNotNull rather than returned as is.
    return Preconditions.checkNotNull(module.provideRxPrefs(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxSharedPreferences> create(ProvidedDependenciesModule module, Provider2<SharedPreferences> sharedPreferencesProvider) {
    return new ProvidedDependenciesModule_ProvideRxPrefsFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideRxPrefs(SharedPreferences)}. */
  public static RxSharedPreferences proxyProvideRxPrefs(ProvidedDependenciesModule instance, SharedPreferences sharedPreferences) {
    // Takes the SharedPreferences directly and returns the module's result without the null check.
    return instance.provideRxPrefs(sharedPreferences);
  }
}
