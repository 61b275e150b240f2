/*
 * Constructs EngagementServiceImpl from an AppLaunchCounter, an ABOracle and an Android Context.
 * get() hands the three stored providers to the static provideInstance, which resolves them in
 * that order and builds a fresh service on each call. create builds the factory, and
 * newEngagementServiceImpl takes objects the caller has already resolved.
 */
package de.belnoza.services.engagement;

import android.content.Context;

import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.app_launch.AppLaunchCounter;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class EngagementServiceImpl_Factory implements ObjectFactory<EngagementServiceImpl> {
  private final ObjectProvider<AppLaunchCounter> appLaunchCounterProvider;

  private final ObjectProvider<ABOracle> oracleProvider;

  private final ObjectProvider<Context> contextProvider;

  public EngagementServiceImpl_Factory(
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<ABOracle> oracleProvider,
      ObjectProvider<Context> contextProvider) {
    this.appLaunchCounterProvider = appLaunchCounterProvider;
    this.oracleProvider = oracleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EngagementServiceImpl get() {
    return provideInstance(appLaunchCounterProvider, oracleProvider, contextProvider);
  }

  public static EngagementServiceImpl provideInstance(
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<ABOracle> oracleProvider,
      ObjectProvider<Context> contextProvider) {
    // Nothing is cached between calls, so each invocation queries all three providers again and
    // yields a distinct EngagementServiceImpl.
    return new EngagementServiceImpl(
        appLaunchCounterProvider.get(), oracleProvider.get(), contextProvider.get());
  }

  public static EngagementServiceImpl_Factory create(
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<ABOracle> oracleProvider,
      ObjectProvider<Context> contextProvider) {
    return new EngagementServiceImpl_Factory(
        appLaunchCounterProvider, oracleProvider, contextProvider);
  }

  /**
   * Argument order matches the constructor: launch counter, oracle, then context. Because the
   * three parameter types differ, swapping them would not compile.
   */
  public static EngagementServiceImpl newEngagementServiceImpl(
      AppLaunchCounter appLaunchCounter, ABOracle oracle, Context context) {
    return new EngagementServiceImpl(appLaunchCounter, oracle, context);
  }
}
