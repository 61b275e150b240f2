/*
 * Hands out the LocationManager of an AndroidSystemModule through the Factory interface. It keeps
 * no value of its own and calls the module on every get.
 */
package de.belnoza.dagger;

import android.location.LocationManager;

import unnamed.Factory;
import unnamed.Preconditions;

public final class AndroidSystemModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideLocationManagerFactory(AndroidSystemModule module) {
    // Active only with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationManager get() {
    // The result passes through Preconditions.checkNotNull before it is returned.
    return Preconditions.checkNotNull(module.provideLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideLocationManagerFactory(module);
  }

  /** Proxies {@link AndroidSystemModule#provideLocationManager()}. */
  public static LocationManager proxyProvideLocationManager(AndroidSystemModule instance) {
    // Bypasses the null check done in get.
    return instance.provideLocationManager();
  }
}
