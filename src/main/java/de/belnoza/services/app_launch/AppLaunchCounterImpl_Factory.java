/*
 * Builds AppLaunchCounterImpl objects from a Context provider. get() delegates to provideInstance,
 * which asks the provider for a Context and constructs a new counter on every call; nothing is
 * cached by this factory. create wraps a provider in a factory, and newAppLaunchCounterImpl
 * constructs directly from a Context the caller already has.
 */
package de.belnoza.services.app_launch;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class AppLaunchCounterImpl_Factory implements ObjectFactory<AppLaunchCounterImpl> {
  private final ObjectProvider<Context> contextProvider;

  public AppLaunchCounterImpl_Factory(ObjectProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppLaunchCounterImpl get() {
    return provideInstance(contextProvider);
  }

  public static AppLaunchCounterImpl provideInstance(ObjectProvider<Context> contextProvider) {
    return new AppLaunchCounterImpl(contextProvider.get());
  }

  public static AppLaunchCounterImpl_Factory create(ObjectProvider<Context> contextProvider) {
    return new AppLaunchCounterImpl_Factory(contextProvider);
  }

  /**
   * Skips the provider entirely; the given context goes straight to the constructor.
   */
  public static AppLaunchCounterImpl newAppLaunchCounterImpl(Context context) {
    return new AppLaunchCounterImpl(context);
  }
}
