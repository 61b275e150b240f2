/*
 * Supplies FacebookReporter objects to the object-factory framework. get pulls a Context from the
 * stored provider and builds a fresh reporter each time, create makes a factory around a provider,
 * and newFacebookReporter constructs directly from a given Context.
 */
package de.belnoza.services.analytics.reporters.facebook;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class FacebookReporter_Factory implements ObjectFactory<FacebookReporter> {
  private final ObjectProvider<Context> contextProvider;

  public FacebookReporter_Factory(ObjectProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FacebookReporter get() {
    return provideInstance(contextProvider);
  }

  public static FacebookReporter provideInstance(
      ObjectProvider<Context> contextProvider) {
    // The Context is read when the reporter is built, not when the factory is created.
    return new FacebookReporter(contextProvider.get());
  }

  public static FacebookReporter_Factory create(
      ObjectProvider<Context> contextProvider) {
    return new FacebookReporter_Factory(contextProvider);
  }

  public static FacebookReporter newFacebookReporter(Context context) {
    return new FacebookReporter(context);
  }
}
