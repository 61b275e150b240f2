/*
 * Supplies a WifiManager by handing the Application from one Provider2 to the module's instance
 * method provideWifiManager. It is the only AndroidSystemModule factory shown here that needs both
 * the module and another provider. Each get resolves the Application again.
 */
package de.belnoza.dagger;

import android.app.Application;
import android.net.wifi.WifiManager;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class AndroidSystemModule_ProvideWifiManagerFactory implements Factory<WifiManager> {
  private final AndroidSystemModule module;

  private final Provider2<Application> applicationProvider;

  public AndroidSystemModule_ProvideWifiManagerFactory(AndroidSystemModule module, Provider2<Application> applicationProvider) {
    // Both asserts run only with assertions enabled; a null here otherwise shows up only when get
    // runs.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WifiManager get() {
    // applicationProvider.get() is evaluated first, then the module method, then the null check on
    // its result.
    return Preconditions.checkNotNull(module.provideWifiManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiManager> create(AndroidSystemModule module, Provider2<Application> applicationProvider) {
    return new AndroidSystemModule_ProvideWifiManagerFactory(module, applicationProvider);
  }

  /** Proxies {@link AndroidSystemModule#provideWifiManager(Application)}. */
  public static WifiManager proxyProvideWifiManager(AndroidSystemModule instance, Application application) {
    // Takes the Application directly and skips the null check.
    return instance.provideWifiManager(application);
  }
}
