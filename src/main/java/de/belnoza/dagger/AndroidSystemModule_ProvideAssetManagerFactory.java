/*
 * Builds an AssetManager by passing a Context from a Provider2 to the static
 * AndroidSystemModule.provideAssetManager, so no module instance is kept. Each get pulls the
 * context afresh and calls the module method again.
 */
package de.belnoza.dagger;

import android.content.Context;
import android.content.res.AssetManager;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class AndroidSystemModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final Provider2<Context> contextProvider;

  public AndroidSystemModule_ProvideAssetManagerFactory(Provider2<Context> contextProvider) {
    // Enforced only with assertions enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    // The context is fetched first, then the result goes through Preconditions.checkNotNull with
    // the message below rather than being returned as is.
    return Preconditions.checkNotNull(AndroidSystemModule.provideAssetManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssetManager> create(Provider2<Context> contextProvider) {
    return new AndroidSystemModule_ProvideAssetManagerFactory(contextProvider);
  }

  /** Proxies {@link AndroidSystemModule#provideAssetManager(Context)}. */
  public static AssetManager proxyProvideAssetManager(Context context) {
    // Skips the null check applied in get.
    return AndroidSystemModule.provideAssetManager(context);
  }
}
