/*
 * Supplies a Context from an AndroidSystemModule, with no inputs besides the module. The chain of
 * get(), provideInstance and the proxy method ends in the module's
 * provideContext$app_productionRelease call, and checkNotNull rejects a null result there.
 */
package de.belnoza.dagger;

import android.content.Context;

import unnamed.Factory;
import unnamed.Preconditions;

public final class AndroidSystemModule_ProvideContext$app_productionReleaseFactory implements Factory<Context> {
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideContext$app_productionReleaseFactory(
      AndroidSystemModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(AndroidSystemModule module) {
    return proxyProvideContext$app_productionRelease(module);
  }

  public static AndroidSystemModule_ProvideContext$app_productionReleaseFactory create(
      AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideContext$app_productionReleaseFactory(module);
  }

  /**
   * This static method is the one place the module is called, so get(), provideInstance and direct
   * callers all pass through the same null check.
   */
  public static Context proxyProvideContext$app_productionRelease(AndroidSystemModule instance) {
    return Preconditions.checkNotNull(instance.provideContext$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
