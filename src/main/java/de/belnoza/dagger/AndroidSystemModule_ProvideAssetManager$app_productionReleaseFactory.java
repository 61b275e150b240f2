/*
 * Supplies an AssetManager from an AndroidSystemModule, given a Context. get() passes the module
 * and the context provider to the static provideInstance, which draws a Context at that moment and
 * hands it to the static proxy method. The proxy asks the module for the AssetManager and rejects
 * a null result.
 */
package de.belnoza.dagger;

import android.content.Context;
import android.content.res.AssetManager;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider;

public final class AndroidSystemModule_ProvideAssetManager$app_productionReleaseFactory implements Factory<AssetManager> {
  private final AndroidSystemModule module;
  /**
   * This provider is asked on every get(), so the AssetManager is built from whatever Context the
   * provider returns at that time.
   */
  private final Provider<Context> contextProvider;

  public AndroidSystemModule_ProvideAssetManager$app_productionReleaseFactory(
      AndroidSystemModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    return provideInstance(module, contextProvider);
  }

  public static AssetManager provideInstance(
      AndroidSystemModule module,
      Provider<Context> contextProvider) {
    return proxyProvideAssetManager$app_productionRelease(module, contextProvider.get());
  }

  public static AndroidSystemModule_ProvideAssetManager$app_productionReleaseFactory create(
      AndroidSystemModule module,
      Provider<Context> contextProvider) {
    return new AndroidSystemModule_ProvideAssetManager$app_productionReleaseFactory(module, contextProvider);
  }

  public static AssetManager proxyProvideAssetManager$app_productionRelease(AndroidSystemModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideAssetManager$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
