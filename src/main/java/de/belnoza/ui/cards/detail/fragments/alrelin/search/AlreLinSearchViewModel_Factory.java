/*
 * Builds AlreLinSearchViewModel instances for Dagger from three providers. get() forwards to the
 * static provideInstance, which resolves the coupon, points and analytics services in that order
 * and passes them straight to the constructor. newAlreLinSearchViewModel does the same for callers
 * that already hold the three services, and create only wraps the providers.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.search;

import dagger.internal.Factory;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.points.PointsService;

import javax.inject.Provider;

/**
 * Creates a new AlreLinSearchViewModel on every get() call and caches nothing. Any reuse
 * across calls has to come from the providers' own scope.
 */
public final class AlreLinSearchViewModel_Factory implements Factory<AlreLinSearchViewModel> {
  private final Provider<AlreLinService> alreLinServiceProvider;

  private final Provider<PointsService> pointsServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  public AlreLinSearchViewModel_Factory(
      Provider<AlreLinService> alreLinServiceProvider,
      Provider<PointsService> pointsServiceProvider,
      Provider<Analytics> analyticsProvider) {
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.pointsServiceProvider = pointsServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AlreLinSearchViewModel get() {
    return provideInstance(alreLinServiceProvider, pointsServiceProvider, analyticsProvider);
  }

  /**
   * Static, so component code can build a view model from providers without holding a factory
   * instance. The argument order must match the view model's constructor.
   */
  public static AlreLinSearchViewModel provideInstance(
      Provider<AlreLinService> alreLinServiceProvider,
      Provider<PointsService> pointsServiceProvider,
      Provider<Analytics> analyticsProvider) {
    return new AlreLinSearchViewModel(alreLinServiceProvider.get(), pointsServiceProvider.get(), analyticsProvider.get());
  }

  public static AlreLinSearchViewModel_Factory create(
      Provider<AlreLinService> alreLinServiceProvider,
      Provider<PointsService> pointsServiceProvider,
      Provider<Analytics> analyticsProvider) {
    return new AlreLinSearchViewModel_Factory(alreLinServiceProvider, pointsServiceProvider, analyticsProvider);
  }

  /**
   * Bypasses the providers entirely, so no provider scoping or lazy resolution applies to the
   * services passed in.
   */
  public static AlreLinSearchViewModel newAlreLinSearchViewModel(
      AlreLinService alreLinService, PointsService pointsService,
      Analytics analytics) {
    return new AlreLinSearchViewModel(alreLinService, pointsService, analytics);
  }
}
