/*
 * Supplies a WifiManager by resolving an Application, rather than a general Context, from
 * applicationProvider and passing it to the module's provideWifiManager$app_productionRelease.
 * get() forwards to the static provideInstance, which resolves the Application and calls the
 * static proxy with it. Because no value is cached, each get() resolves the Application and calls
 * the module once more.
 */
package de.belnoza.dagger;

import android.app.Application;
import android.net.wifi.WifiManager;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class AndroidSystemModule_ProvideWifiManager$app_productionReleaseFactory implements ObjectFactory<WifiManager> {
  private final AndroidSystemModule module;

  /**
   * Typed to Application, so this binding needs an Application in the graph; a plain Context
   * binding will not satisfy it.
   */
  private final ObjectProvider<Application> applicationProvider;

  public AndroidSystemModule_ProvideWifiManager$app_productionReleaseFactory(AndroidSystemModule module, ObjectProvider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WifiManager get() {
    return provideInstance(module, applicationProvider);
  }

  public static WifiManager provideInstance(AndroidSystemModule module, ObjectProvider<Application> applicationProvider) {
    // Resolution order: Application first, then the module call inside the proxy.
    return proxyProvideWifiManager$app_productionRelease(module, applicationProvider.get());
  }

  public static AndroidSystemModule_ProvideWifiManager$app_productionReleaseFactory create(AndroidSystemModule module, ObjectProvider<Application> applicationProvider) {
    return new AndroidSystemModule_ProvideWifiManager$app_productionReleaseFactory(module, applicationProvider);
  }

  public static WifiManager proxyProvideWifiManager$app_productionRelease(AndroidSystemModule instance, Application application) {
    // A null from the module is not meant to reach callers; the guard's message names the
    // non-@Nullable rule.
    return NullGuard.requireNonNull(instance.provideWifiManager$app_productionRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
