/*
 * Injection for LorlaRaActivity draws on eight providers: four feed fields declared on its
 * superclasses and four feed the activity's own fields. Lock service, analytics and region service
 * are passed as Lazy wrappers, so their providers are not queried during injection; provider
 * manager, logo service, loyalty card service, points service and AlreLinService are fetched
 * eagerly with get().
 */
package de.belnoza.ui.cards.detail.fragments.points;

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

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * Fills the injectable fields of a LorlaRaActivity. Fields declared for BaseActivity,
 * StoreStyledActivity and CardStyledActivity come first, then the activity's own.
 */
public final class LorlaRaActivity_MembersInjector implements MembersInjector<LorlaRaActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  /**
   * From here on the providers serve fields declared on LorlaRaActivity itself.
   */
  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  /**
   * Only stores the eight providers; no service is obtained until injectMembers runs.
   */
  public LorlaRaActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<RegionService> regionServiceProvider) {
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
   * Factory used in place of the constructor; it passes the providers through unchanged and in the
   * same order.
   */
  public static MembersInjector<LorlaRaActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<RegionService> regionServiceProvider) {
    return new LorlaRaActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, pointsServiceProvider, alreLinServiceProvider, analyticsProvider, regionServiceProvider);
  }

  @Override
  public void injectMembers(LorlaRaActivity instance) {
    // Superclass setters go first, in class order from BaseActivity to CardStyledActivity; an
    // exception from any eager get() stops injection and leaves the later fields unset.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    injectPointsService(instance, pointsServiceProvider.get());
    injectAlreLinService(instance, alreLinServiceProvider.get());
    // Analytics and region service stay behind Lazy wrappers here, whereas the points fragment
    // injector fetches its region service eagerly.
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    injectRegionService(instance, LazyProviders.lazy(regionServiceProvider));
  }

  /**
   * Each own-field setter writes straight into the activity's field without any check, so passing
   * null leaves the field null.
   */
  public static void injectPointsService(LorlaRaActivity instance,
      PointsService pointsService) {
    instance.pointsService = pointsService;
  }

  public static void injectAlreLinService(LorlaRaActivity instance,
      AlreLinService alreLinService) {
    instance.alreLinService = alreLinService;
  }

  /**
   * Receives the Lazy wrapper itself; the activity gets a handle, not an Analytics object.
   */
  public static void injectAnalytics(LorlaRaActivity instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  /**
   * Same as analytics: the region service arrives as a Lazy handle.
   */
  public static void injectRegionService(LorlaRaActivity instance,
      Lazy<RegionService> regionService) {
    instance.regionService = regionService;
  }
}
