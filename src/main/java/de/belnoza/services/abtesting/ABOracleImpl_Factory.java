/*
 * Builds ABOracleImpl from a context provider and an app launch counter provider. get reads both
 * providers on every call and constructs a new oracle each time, which also builds a fresh
 * ABConfig.
 */
package de.belnoza.services.abtesting;

import android.content.Context;

import de.belnoza.services.app_launch.AppLaunchCounter;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class ABOracleImpl_Factory implements ObjectFactory<ABOracleImpl> {
  private final ObjectProvider<Context> ctxProvider;
  private final ObjectProvider<AppLaunchCounter> appLaunchCounterProvider;

  public ABOracleImpl_Factory(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider) {
    this.ctxProvider = ctxProvider;
    this.appLaunchCounterProvider = appLaunchCounterProvider;
  }

  @Override
  public ABOracleImpl get() {
    return provideInstance(ctxProvider, appLaunchCounterProvider);
  }

  /**
   * Reads the context provider before the counter provider and passes both values to the
   * constructor.
   */
  public static ABOracleImpl provideInstance(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider) {
    return new ABOracleImpl(ctxProvider.get(), appLaunchCounterProvider.get());
  }

  public static ABOracleImpl_Factory create(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider) {
    return new ABOracleImpl_Factory(ctxProvider, appLaunchCounterProvider);
  }

  /**
   * Skips the providers and constructs the oracle directly from the given values.
   */
  public static ABOracleImpl newABOracleImpl(Context ctx, AppLaunchCounter appLaunchCounter) {
    return new ABOracleImpl(ctx, appLaunchCounter);
  }
}
