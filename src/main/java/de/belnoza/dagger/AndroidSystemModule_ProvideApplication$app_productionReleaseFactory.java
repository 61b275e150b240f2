/*
 * Supplies the Application from an AndroidSystemModule, with no other inputs. get() calls the
 * static provideInstance, which calls the static proxy method. That method returns the module's
 * provideApplication$app_productionRelease result after checkNotNull rejects null.
 */
package de.belnoza.dagger;

import android.app.Application;

import unnamed.Factory;
import unnamed.Preconditions;

public final class AndroidSystemModule_ProvideApplication$app_productionReleaseFactory implements Factory<Application> {
  /**
   * This is the only state, and no Application is cached, so every get() asks the same module
   * again.
   */
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideApplication$app_productionReleaseFactory(
      AndroidSystemModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(AndroidSystemModule module) {
    return proxyProvideApplication$app_productionRelease(module);
  }

  public static AndroidSystemModule_ProvideApplication$app_productionReleaseFactory create(
      AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideApplication$app_productionReleaseFactory(module);
  }

  public static Application proxyProvideApplication$app_productionRelease(AndroidSystemModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
