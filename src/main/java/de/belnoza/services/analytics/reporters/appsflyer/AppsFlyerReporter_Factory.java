/*
 * Builds AppsFlyerReporter instances from a Context provider for the object-factory framework. get
 * asks the provider for a Context and constructs a new reporter on every call. create wraps a
 * provider, and newAppsFlyerReporter skips providers entirely when a Context is already at hand.
 */
package de.belnoza.services.analytics.reporters.appsflyer;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class AppsFlyerReporter_Factory implements ObjectFactory<AppsFlyerReporter> {
  private final ObjectProvider<Context> contextProvider;

  public AppsFlyerReporter_Factory(ObjectProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerReporter get() {
    return provideInstance(contextProvider);
  }

  public static AppsFlyerReporter provideInstance(
      ObjectProvider<Context> contextProvider) {
    return new AppsFlyerReporter(contextProvider.get());
  }

  public static AppsFlyerReporter_Factory create(
      ObjectProvider<Context> contextProvider) {
    return new AppsFlyerReporter_Factory(contextProvider);
  }

  public static AppsFlyerReporter newAppsFlyerReporter(Context context) {
    return new AppsFlyerReporter(context);
  }
}
