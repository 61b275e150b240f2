/*
 * Builds WifiSurveyServiceImpl instances from a Context provider and a WifiManager provider. Each
 * get() call reads both providers again and constructs a new service, so no instance is cached
 * here. create wraps providers in a factory, while newWifiSurveyServiceImpl builds the service
 * straight from given values.
 */
package de.belnoza.services.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class WifiSurveyServiceImpl_Factory implements ObjectFactory<WifiSurveyServiceImpl> {
  private final ObjectProvider<Context> contextProvider;

  private final ObjectProvider<WifiManager> wifiProvider;

  public WifiSurveyServiceImpl_Factory(ObjectProvider<Context> contextProvider,
      ObjectProvider<WifiManager> wifiProvider) {
    this.contextProvider = contextProvider;
    this.wifiProvider = wifiProvider;
  }

  @Override
  public WifiSurveyServiceImpl get() {
    return provideInstance(contextProvider, wifiProvider);
  }

  public static WifiSurveyServiceImpl provideInstance(ObjectProvider<Context> contextProvider,
      ObjectProvider<WifiManager> wifiProvider) {
    // The context provider is read before the WifiManager provider, and each call builds a new
    // service.
    return new WifiSurveyServiceImpl(contextProvider.get(), wifiProvider.get());
  }

  /**
   * Stores the providers without calling them; nothing is read until get() is called.
   */
  public static WifiSurveyServiceImpl_Factory create(ObjectProvider<Context> contextProvider,
      ObjectProvider<WifiManager> wifiProvider) {
    return new WifiSurveyServiceImpl_Factory(contextProvider, wifiProvider);
  }

  public static WifiSurveyServiceImpl newWifiSurveyServiceImpl(Context context,
      WifiManager wifi) {
    return new WifiSurveyServiceImpl(context, wifi);
  }
}
