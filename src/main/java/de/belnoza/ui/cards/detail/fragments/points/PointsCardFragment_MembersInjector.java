/*
 * Sets the four service fields of a PointsCardFragment. Points service, AlreLinService and region
 * service are fetched with get() during injection, and analytics alone is passed as a Lazy
 * wrapper, so the fragment receives three concrete objects and one handle. No superclass setters
 * are called, unlike the activity injectors in this package.
 */
package de.belnoza.ui.cards.detail.fragments.points;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.regions.RegionService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class PointsCardFragment_MembersInjector implements MembersInjector<PointsCardFragment> {
  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  /**
   * Stores the providers; each injectMembers call asks them again.
   */
  public PointsCardFragment_MembersInjector(ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    this.pointsServiceProvider = pointsServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PointsCardFragment> create(
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    return new PointsCardFragment_MembersInjector(pointsServiceProvider, alreLinServiceProvider, regionServiceProvider, analyticsProvider);
  }

  /**
   * The eager lookups run in field order; if one get() throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(PointsCardFragment instance) {
    injectPointsService(instance, pointsServiceProvider.get());
    injectAlreLinService(instance, alreLinServiceProvider.get());
    injectRegionService(instance, regionServiceProvider.get());
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
  }

  public static void injectPointsService(PointsCardFragment instance,
      PointsService pointsService) {
    instance.pointsService = pointsService;
  }

  public static void injectAlreLinService(PointsCardFragment instance,
      AlreLinService alreLinService) {
    instance.alreLinService = alreLinService;
  }

  /**
   * Takes the concrete RegionService, whereas LorlaRaActivity's injector passes a Lazy one.
   */
  public static void injectRegionService(PointsCardFragment instance,
      RegionService regionService) {
    instance.regionService = regionService;
  }

  /**
   * Analytics arrives as a Lazy handle and must be resolved by the fragment before use.
   */
  public static void injectAnalytics(PointsCardFragment instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }
}
