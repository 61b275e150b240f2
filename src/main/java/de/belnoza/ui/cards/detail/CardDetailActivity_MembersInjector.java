/*
 * Builds a CardDetailActivity's dependencies from thirteen providers given at construction and
 * writes them into the activity. injectMembers first fills the fields declared by the base classes
 * (lock service, provider manager, logo service, loyalty card service) through their own
 * injectors, then the activity's own fields. Seven dependencies are wrapped with
 * LazyProviders.lazy and stored as Lazy handles. The other six are fetched with get() during
 * injection, so any failure in building them shows up while injecting. Each static inject method
 * writes one field on its own, so a caller can set a single dependency without the full injector.
 */
package de.belnoza.ui.cards.detail;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.appindexing.AppIndexService;
import de.belnoza.services.card_assistant.SelveVioService;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.storeinfo.StoreInfoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.services.usage_tracking.UsageTrackingService;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class CardDetailActivity_MembersInjector implements MembersInjector<CardDetailActivity> {
  /**
   * One provider per injected dependency, kept final so every injectMembers call reads the same
   * providers; the base-class ones are passed on to those classes' injectors rather than stored on
   * the activity by this class.
   */
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<StoreInfoService> storeInfoServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  private final ObjectProvider<PointsService> pointsAPIServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<UsageTrackingService> usageTrackingServiceProvider;

  private final ObjectProvider<AppIndexService> appIndexServiceProvider;

  private final ObjectProvider<SelveVioService> selveVioServiceProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  /**
   * Untyped entry point: casts and forwards to the typed overload, so passing anything other than
   * a CardDetailActivity throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    this.injectMembers((CardDetailActivity)instance);
  }

  /**
   * Stores the providers as given, without resolving any of them; nothing is fetched until
   * injectMembers runs.
   */
  public CardDetailActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<StoreInfoService> storeInfoServiceProvider, ObjectProvider<Analytics> analyticsProvider, ObjectProvider<PermissionService> permissionServiceProvider, ObjectProvider<PointsService> pointsAPIServiceProvider, ObjectProvider<AlreLinService> alreLinServiceProvider, ObjectProvider<UsageTrackingService> usageTrackingServiceProvider, ObjectProvider<AppIndexService> appIndexServiceProvider, ObjectProvider<SelveVioService> selveVioServiceProvider, ObjectProvider<OfferManager> offerManagerProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.storeInfoServiceProvider = storeInfoServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.pointsAPIServiceProvider = pointsAPIServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.usageTrackingServiceProvider = usageTrackingServiceProvider;
    this.appIndexServiceProvider = appIndexServiceProvider;
    this.selveVioServiceProvider = selveVioServiceProvider;
    this.offerManagerProvider = offerManagerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; callers must keep that order,
   * since several parameters share the ObjectProvider type only in erasure and swapping two would
   * not fail at compile time if the generic types match.
   */
  public static MembersInjector<CardDetailActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<StoreInfoService> storeInfoServiceProvider, ObjectProvider<Analytics> analyticsProvider, ObjectProvider<PermissionService> permissionServiceProvider, ObjectProvider<PointsService> pointsAPIServiceProvider, ObjectProvider<AlreLinService> alreLinServiceProvider, ObjectProvider<UsageTrackingService> usageTrackingServiceProvider, ObjectProvider<AppIndexService> appIndexServiceProvider, ObjectProvider<SelveVioService> selveVioServiceProvider, ObjectProvider<OfferManager> offerManagerProvider) {
    return new CardDetailActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, storeInfoServiceProvider, analyticsProvider, permissionServiceProvider, pointsAPIServiceProvider, alreLinServiceProvider, usageTrackingServiceProvider, appIndexServiceProvider, selveVioServiceProvider, offerManagerProvider);
  }

  /**
   * Base-class fields are set before the activity's own fields, following the class hierarchy;
   * each call writes exactly one field.
   */
  public void injectMembers(CardDetailActivity instance) {
    // The lock service is handed over as a Lazy wrapper, unlike the other base-class dependencies,
    // which are fetched immediately with get().
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(this.lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, this.providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, this.logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, this.loyaltyCardServiceProvider.get());
    // These six services are stored as Lazy wrappers, matching the Lazy-typed fields the static
    // setters below assign.
    injectStoreInfoService(instance, LazyProviders.lazy(this.storeInfoServiceProvider));
    injectAnalytics(instance, LazyProviders.lazy(this.analyticsProvider));
    injectPermissionService(instance, LazyProviders.lazy(this.permissionServiceProvider));
    injectPointsAPIService(instance, LazyProviders.lazy(this.pointsAPIServiceProvider));
    injectAlreLinService(instance, LazyProviders.lazy(this.alreLinServiceProvider));
    injectUsageTrackingService(instance, LazyProviders.lazy(this.usageTrackingServiceProvider));
    // App index, SelveVio and offer manager are fetched eagerly, so each injection asks their
    // providers for an instance right away.
    injectAppIndexService(instance, this.appIndexServiceProvider.get());
    injectSelveVioService(instance, this.selveVioServiceProvider.get());
    injectOfferManager(instance, this.offerManagerProvider.get());
  }

  /**
   * Plain field writes with no null check; whatever is passed, including null, ends up on the
   * activity.
   */
  public static void injectStoreInfoService(CardDetailActivity instance, Lazy<StoreInfoService> storeInfoService) {
    instance.storeInfoService = storeInfoService;
  }

  public static void injectAnalytics(CardDetailActivity instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectPermissionService(CardDetailActivity instance, Lazy<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }

  public static void injectPointsAPIService(CardDetailActivity instance, Lazy<PointsService> pointsAPIService) {
    instance.pointsAPIService = pointsAPIService;
  }

  public static void injectAlreLinService(CardDetailActivity instance, Lazy<AlreLinService> alreLinService) {
    instance.alreLinService = alreLinService;
  }

  public static void injectUsageTrackingService(CardDetailActivity instance, Lazy<UsageTrackingService> usageTrackingService) {
    instance.usageTrackingService = usageTrackingService;
  }

  /**
   * The last three setters take the service itself rather than a Lazy, so the activity holds a
   * concrete instance from injection onward.
   */
  public static void injectAppIndexService(CardDetailActivity instance, AppIndexService appIndexService) {
    instance.appIndexService = appIndexService;
  }

  public static void injectSelveVioService(CardDetailActivity instance, SelveVioService selveVioService) {
    instance.selveVioService = selveVioService;
  }

  public static void injectOfferManager(CardDetailActivity instance, OfferManager offerManager) {
    instance.offerManager = offerManager;
  }
}
