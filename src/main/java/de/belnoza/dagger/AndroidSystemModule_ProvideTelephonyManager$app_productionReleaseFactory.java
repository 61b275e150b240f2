/*
 * Supplies a TelephonyManager from the module's argument-free
 * provideTelephonyManager$app_productionRelease. get() passes through provideInstance to the
 * static proxy; nothing is stored between calls, so every get() reaches the module again.
 */
package de.belnoza.dagger;

import android.telephony.TelephonyManager;

import unnamed.ObjectFactory;
import unnamed.NullGuard;

public final class AndroidSystemModule_ProvideTelephonyManager$app_productionReleaseFactory implements ObjectFactory<TelephonyManager> {
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideTelephonyManager$app_productionReleaseFactory(AndroidSystemModule module) {
    this.module = module;
  }

  @Override
  public TelephonyManager get() {
    return provideInstance(module);
  }

  public static TelephonyManager provideInstance(AndroidSystemModule module) {
    return proxyProvideTelephonyManager$app_productionRelease(module);
  }

  /**
   * Holds only the module; building the factory calls nothing on it.
   */
  public static AndroidSystemModule_ProvideTelephonyManager$app_productionReleaseFactory create(AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideTelephonyManager$app_productionReleaseFactory(module);
  }

  public static TelephonyManager proxyProvideTelephonyManager$app_productionRelease(AndroidSystemModule instance) {
    // The module result must be non-null, per the guard's message about non-@Nullable providers.
    return NullGuard.requireNonNull(instance.provideTelephonyManager$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
