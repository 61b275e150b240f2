/*
 * Supplies SharedPrefsHelperImpl instances, building a new one on every get() call from the
 * Context the provider returns at that time; create and newSharedPrefsHelperImpl are static
 * shortcuts for making the factory or an instance directly.
 */
package de.belnoza.services.shared_prefs;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider2;

public final class SharedPrefsHelperImpl_Factory implements Factory<SharedPrefsHelperImpl> {
  private final Provider2<Context> ctxProvider;

  public SharedPrefsHelperImpl_Factory(Provider2<Context> ctxProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later in get().
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public SharedPrefsHelperImpl get() {
    return new SharedPrefsHelperImpl(ctxProvider.get());
  }

  public static Factory<SharedPrefsHelperImpl> create(Provider2<Context> ctxProvider) {
    return new SharedPrefsHelperImpl_Factory(ctxProvider);
  }
  
  /** Proxies {@code new SharedPrefsHelperImpl(android.content.Context ctx)}. */
  public static SharedPrefsHelperImpl newSharedPrefsHelperImpl(Context ctx) {
    return new SharedPrefsHelperImpl(ctx);
  }
}
