/*
 * Supplies a LocationManager by calling the module's no-argument
 * provideLocationManager$app_productionRelease, so the module is the only input. get(),
 * provideInstance and the proxy form a straight chain with no caching, and each get() calls the
 * module afresh.
 */
package de.belnoza.dagger;

import android.location.LocationManager;

import unnamed.ObjectFactory;
import unnamed.NullGuard;

public final class AndroidSystemModule_ProvideLocationManager$app_productionReleaseFactory implements ObjectFactory<LocationManager> {
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideLocationManager$app_productionReleaseFactory(AndroidSystemModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return provideInstance(module);
  }

  public static LocationManager provideInstance(AndroidSystemModule module) {
    return proxyProvideLocationManager$app_productionRelease(module);
  }

  /**
   * Each call builds a new factory around the same module; the module is not called until get().
   */
  public static AndroidSystemModule_ProvideLocationManager$app_productionReleaseFactory create(AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideLocationManager$app_productionReleaseFactory(module);
  }

  public static LocationManager proxyProvideLocationManager$app_productionRelease(AndroidSystemModule instance) {
    // No other dependency is resolved first, so the module call is the only work before the
    // non-null check.
    return NullGuard.requireNonNull(instance.provideLocationManager$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
