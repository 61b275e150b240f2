/*
 * Injects the nine dependencies of an OfferBaseActivity<T>. injectMembers first sets the base
 * class's lock service through BaseActivity_MembersInjector. It then assigns five Lazy handles
 * built with LazyProviders.lazy: store info, card service, store manager, analytics and offer
 * manager. Finally it fetches the points, alre-lin and permission services from their providers
 * with get() and assigns those instances. T is only carried through so that the injector's type
 * matches the activity's generic type, and each static inject method is a single assignment to a
 * field of OfferBaseActivity.
 */
package de.belnoza.ui.offers;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.storeinfo.StoreInfoService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class OfferBaseActivity_MembersInjector<T extends Offer> implements MembersInjector<OfferBaseActivity<T>> {
  /**
   * Provider for a BaseActivity field rather than an OfferBaseActivity field; it is used only
   * through the base injector in injectMembers.
   */
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<StoreInfoService> storeInfoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> cardServiceProvider;

  private final ObjectProvider<ProviderManager> storeManagerProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  /**
   * create passes its arguments on in this same order, starting with the lock service.
   */
  public OfferBaseActivity_MembersInjector(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.storeInfoServiceProvider = storeInfoServiceProvider;
    this.cardServiceProvider = cardServiceProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.offerManagerProvider = offerManagerProvider;
    this.pointsServiceProvider = pointsServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * Static generic factory: T is inferred at the call site and does not affect the providers,
   * which are stored as given.
   */
  public static <T extends Offer> MembersInjector<OfferBaseActivity<T>> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    return new OfferBaseActivity_MembersInjector<T>(
        lockServiceProvider,
        storeInfoServiceProvider,
        cardServiceProvider,
        storeManagerProvider,
        analyticsProvider,
        offerManagerProvider,
        pointsServiceProvider,
        alreLinServiceProvider,
        permissionServiceProvider);
  }

  /**
   * The base class field is set first, then this class's fields. If one of the three get() calls
   * at the end throws, the Lazy fields are already set while the later plain fields remain unset.
   */
  @Override
  public void injectMembers(final OfferBaseActivity<T> instance) {
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(this.lockServiceProvider));
    injectStoreInfoService(instance, LazyProviders.lazy(this.storeInfoServiceProvider));
    injectCardService(instance, LazyProviders.lazy(this.cardServiceProvider));
    injectStoreManager(instance, LazyProviders.lazy(this.storeManagerProvider));
    injectAnalytics(instance, LazyProviders.lazy(this.analyticsProvider));
    injectOfferManager(instance, LazyProviders.lazy(this.offerManagerProvider));
    // OfferBaseActivity uses these three services directly, without get(), so they are assigned as
    // instances here rather than as Lazy handles.
    injectPointsService(instance, this.pointsServiceProvider.get());
    injectAlreLinService(instance, this.alreLinServiceProvider.get());
    injectPermissionService(instance, this.permissionServiceProvider.get());
  }

  /**
   * The Lazy-typed setters store only the handle; the activity calls get() on it each time it uses
   * the service, for example offerManager in onCreate.
   */
  public static <T extends Offer> void injectStoreInfoService(
      OfferBaseActivity<T> instance, Lazy<StoreInfoService> storeInfoService) {
    instance.storeInfoService = storeInfoService;
  }

  public static <T extends Offer> void injectCardService(
      OfferBaseActivity<T> instance, Lazy<LoyaltyCardService> cardService) {
    instance.cardService = cardService;
  }

  public static <T extends Offer> void injectStoreManager(
      OfferBaseActivity<T> instance, Lazy<ProviderManager> storeManager) {
    instance.storeManager = storeManager;
  }

  public static <T extends Offer> void injectAnalytics(
      OfferBaseActivity<T> instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static <T extends Offer> void injectOfferManager(
      OfferBaseActivity<T> instance, Lazy<OfferManager> offerManager) {
    instance.offerManager = offerManager;
  }

  /**
   * Plain-instance setters: unlike the Lazy setters above, the field holds the service object
   * itself.
   */
  public static <T extends Offer> void injectPointsService(
      OfferBaseActivity<T> instance, PointsService pointsService) {
    instance.pointsService = pointsService;
  }

  public static <T extends Offer> void injectAlreLinService(
      OfferBaseActivity<T> instance, AlreLinService alreLinService) {
    instance.alreLinService = alreLinService;
  }

  public static <T extends Offer> void injectPermissionService(
      OfferBaseActivity<T> instance, PermissionService permissionService) {
    instance.permissionService = permissionService;
  }
}
