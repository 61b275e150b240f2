/*
 * Creates AlreLinDetailViewModel instances from three providers. get() hands the stored providers
 * to the static provideInstance, which calls each provider's get() once and passes the results to
 * the constructor in the order analytics, points service, AlreLin service. create is a static
 * wrapper around the constructor. newAlreLinDetailViewModel bypasses providers for callers that
 * already hold the three services.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.points.PointsService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Builds a new AlreLinDetailViewModel on every get(). No instance is cached here, so any
 * sharing has to come from the caller.
 */
public final class AlreLinDetailViewModel_Factory implements ObjectFactory<AlreLinDetailViewModel> {
  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  public AlreLinDetailViewModel_Factory(ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider) {
    this.analyticsProvider = analyticsProvider;
    this.pointsServiceProvider = pointsServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
  }

  @Override
  public AlreLinDetailViewModel get() {
    return provideInstance(analyticsProvider, pointsServiceProvider, alreLinServiceProvider);
  }

  /**
   * Static, so it works with providers that are not stored in a factory. Every call resolves all
   * three again, so whether services are shared depends entirely on those providers.
   */
  public static AlreLinDetailViewModel provideInstance(
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider) {
    // Arguments are evaluated left to right, so if the points service provider throws, analytics
    // has already been resolved and no view model is built.
    return new AlreLinDetailViewModel(analyticsProvider.get(), pointsServiceProvider.get(), alreLinServiceProvider.get());
  }

  public static AlreLinDetailViewModel_Factory create(
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider) {
    return new AlreLinDetailViewModel_Factory(analyticsProvider, pointsServiceProvider, alreLinServiceProvider);
  }

  /**
   * Uses the given services directly, with no checks here. The argument order is analytics, points
   * service, AlreLin service, which differs from the filter view model's factory.
   */
  public static AlreLinDetailViewModel newAlreLinDetailViewModel(
      Analytics analytics, PointsService pointsService,
      AlreLinService alreLinService) {
    return new AlreLinDetailViewModel(analytics, pointsService, alreLinService);
  }
}
