/*
 * Produces SharedPreferences by feeding a Context from a Provider2 into the static
 * AndroidSystemModule.provideSharedPreferences, so no module object is needed. Each get asks the
 * context provider again and rebuilds the call.
 */
package de.belnoza.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class AndroidSystemModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider2<Context> contextProvider;

  public AndroidSystemModule_ProvideSharedPreferencesFactory(Provider2<Context> contextProvider) {
    // Only enforced when the JVM runs with assertions on; otherwise a null provider fails at the
    // first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is resolved before the module method runs, and its result is passed through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(AndroidSystemModule.provideSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(Provider2<Context> contextProvider) {
    return new AndroidSystemModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  /** Proxies {@link AndroidSystemModule#provideSharedPreferences(Context)}. */
  public static SharedPreferences proxyProvideSharedPreferences(Context context) {
    // Same call as get but without the null check.
    return AndroidSystemModule.provideSharedPreferences(context);
  }
}
