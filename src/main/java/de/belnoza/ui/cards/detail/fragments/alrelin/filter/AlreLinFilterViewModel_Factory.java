/*
 * Produces AlreLinFilterViewModel instances. get() hands the three stored providers to the static
 * provideInstance, which resolves each with get() and calls the constructor in the order AlreLin
 * service, points service, analytics. create wraps the constructor. newAlreLinFilterViewModel
 * builds a view model from services the caller has already resolved.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.points.PointsService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Builds a new AlreLinFilterViewModel on every get(); nothing is cached between calls.
 */
public final class AlreLinFilterViewModel_Factory implements ObjectFactory<AlreLinFilterViewModel> {
  /**
   * Fields and parameters run AlreLin service, points service, analytics, the reverse of the
   * detail view model's factory, so calls copied between the two need their order checked.
   */
  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  public AlreLinFilterViewModel_Factory(
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.pointsServiceProvider = pointsServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AlreLinFilterViewModel get() {
    return provideInstance(alreLinServiceProvider, pointsServiceProvider, analyticsProvider);
  }

  /**
   * Arguments are evaluated left to right, so if the points service provider throws, the AlreLin
   * service has already been obtained and no view model is built.
   */
  public static AlreLinFilterViewModel provideInstance(
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    return new AlreLinFilterViewModel(alreLinServiceProvider.get(), pointsServiceProvider.get(), analyticsProvider.get());
  }

  public static AlreLinFilterViewModel_Factory create(
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    return new AlreLinFilterViewModel_Factory(alreLinServiceProvider, pointsServiceProvider, analyticsProvider);
  }

  /**
   * No provider is consulted; the three arguments go straight to the constructor with no checks in
   * this method.
   */
  public static AlreLinFilterViewModel newAlreLinFilterViewModel(
      AlreLinService alreLinService, PointsService pointsService,
      Analytics analytics) {
    return new AlreLinFilterViewModel(alreLinService, pointsService, analytics);
  }
}
