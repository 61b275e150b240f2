/*
 * Builds WalkInFenceStorageSharedPref objects, taking the Context from the provider given at
 * construction.
 */
package de.belnoza.services.walkin;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider2;

public final class WalkInFenceStorageSharedPref_Factory implements Factory<WalkInFenceStorageSharedPref> {
  private final Provider2<Context> ctxProvider;

  public WalkInFenceStorageSharedPref_Factory(Provider2<Context> ctxProvider) {  
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public WalkInFenceStorageSharedPref get() {  
    return new WalkInFenceStorageSharedPref(ctxProvider.get());
  }

  public static Factory<WalkInFenceStorageSharedPref> create(Provider2<Context> ctxProvider) {
    return new WalkInFenceStorageSharedPref_Factory(ctxProvider);
  }

  /**
   * Skips the provider and wraps the given Context directly.
   */
  public static WalkInFenceStorageSharedPref newWalkInFenceStorageSharedPref(Context ctx) {
	return new WalkInFenceStorageSharedPref(ctx);
  }
}
