/*
 * Creates AlreLinViewModel instances from points, AlreLinService, analytics and action hint
 * providers. get() delegates to the static provideInstance, which reads each provider once per
 * call and passes the results to the constructor. create wraps the four providers without reading
 * them, and newAlreLinViewModel builds a view model straight from services the caller already
 * holds.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin;

import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.points.PointsService;

import unnamed.avx;
import unnamed.bkl;

/**
 * Builds AlreLinViewModel from four providers. Nothing is cached, so every get() returns
 * a new view model.
 */
public final class AlreLinViewModel_Factory implements avx<AlreLinViewModel> {
  private final bkl<PointsService> pointsServiceProvider;

  private final bkl<AlreLinService> alreLinServiceProvider;

  private final bkl<Analytics> analyticsProvider;

  private final bkl<ActionHintService> hintServiceProvider;

  /**
   * Providers are only stored; nothing is resolved until get().
   */
  public AlreLinViewModel_Factory(bkl<PointsService> pointsServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<ActionHintService> hintServiceProvider) {
    this.pointsServiceProvider = pointsServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.hintServiceProvider = hintServiceProvider;
  }

  @Override
  public AlreLinViewModel get() {
    return provideInstance(pointsServiceProvider, alreLinServiceProvider, analyticsProvider, hintServiceProvider);
  }

  /**
   * Argument order must match the AlreLinViewModel constructor: points, AlreLinService, analytics,
   * hint. Java evaluates the four get() calls left to right, so for one view model each provider
   * is read exactly once in that order.
   */
  public static AlreLinViewModel provideInstance(
      bkl<PointsService> pointsServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<ActionHintService> hintServiceProvider) {
    return new AlreLinViewModel(pointsServiceProvider.get(), alreLinServiceProvider.get(), analyticsProvider.get(), hintServiceProvider.get());
  }

  public static AlreLinViewModel_Factory create(
      bkl<PointsService> pointsServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<ActionHintService> hintServiceProvider) {
    return new AlreLinViewModel_Factory(pointsServiceProvider, alreLinServiceProvider, analyticsProvider, hintServiceProvider);
  }

  /**
   * Takes resolved services instead of providers, so no get() is called and no provider is
   * involved.
   */
  public static AlreLinViewModel newAlreLinViewModel(
      PointsService pointsService, AlreLinService alreLinService,
      Analytics analytics, ActionHintService hintService) {
    return new AlreLinViewModel(pointsService, alreLinService, analytics, hintService);
  }
}
