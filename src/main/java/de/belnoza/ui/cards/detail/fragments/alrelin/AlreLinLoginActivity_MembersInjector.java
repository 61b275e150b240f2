/*
 * Fills the injectable fields of an AlreLinLoginActivity from eight providers held since
 * construction. injectMembers first sets the fields reached through the static setters of the
 * BaseActivity, StoreStyledActivity and CardStyledActivity injectors, then the four fields
 * declared for this activity through the setters below. Five providers are read with get() during
 * injection, while the lock, analytics and region providers are passed to avw.b instead. Nothing
 * is read from the providers when the injector is built; each injectMembers call reads them again.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class AlreLinLoginActivity_MembersInjector implements avt<AlreLinLoginActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<ProviderManager> providerManagerProvider;

  private final bkl<LoyaltyProviderLogoService> logoServiceProvider;

  private final bkl<LoyaltyCardService> loyaltyCardServiceProvider;

  private final bkl<PointsService> pointsServiceProvider;

  private final bkl<AlreLinService> alreLinServiceProvider;

  private final bkl<Analytics> analyticsProvider;

  private final bkl<RegionService> regionServiceProvider;

  /**
   * Only stores the eight providers; none is read here, so every read waits until injectMembers
   * runs.
   */
  public AlreLinLoginActivity_MembersInjector(bkl<LockService> lockServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<PointsService> pointsServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<RegionService> regionServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.pointsServiceProvider = pointsServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.regionServiceProvider = regionServiceProvider;
  }

  /**
   * Static entry point equal to the constructor, returned as avt so callers depend only on that
   * type.
   */
  public static avt<AlreLinLoginActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<PointsService> pointsServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<RegionService> regionServiceProvider) {
    return new AlreLinLoginActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, pointsServiceProvider, alreLinServiceProvider, analyticsProvider, regionServiceProvider);
  }

  @Override
  public void injectMembers(AlreLinLoginActivity instance) {
    // The lock provider goes through avw.b instead of get(), like analytics and region below.
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // The activity's own fields come after the inherited ones; get() runs on every injection, so
    // injecting two activities with one injector triggers two separate reads of each provider.
    injectPointsService(instance, pointsServiceProvider.get());
    injectAlreLinService(instance, alreLinServiceProvider.get());
    // Analytics and region are stored as the avs results of avw.b over their providers, matching
    // the avs parameter types of injectAnalytics and injectRegionService.
    injectAnalytics(instance, avw.b(analyticsProvider));
    injectRegionService(instance, avw.b(regionServiceProvider));
  }

  /**
   * Each setter writes straight to the activity's field, so these fields must not be private and
   * the activity must stay in this package; there is no null check, so a null argument is stored
   * as is.
   */
  public static void injectPointsService(AlreLinLoginActivity instance,
      PointsService pointsService) {
    instance.pointsService = pointsService;
  }

  public static void injectAlreLinService(AlreLinLoginActivity instance,
      AlreLinService alreLinService) {
    instance.alreLinService = alreLinService;
  }

  public static void injectAnalytics(AlreLinLoginActivity instance,
      avs<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectRegionService(AlreLinLoginActivity instance,
      avs<RegionService> regionService) {
    instance.regionService = regionService;
  }
}
