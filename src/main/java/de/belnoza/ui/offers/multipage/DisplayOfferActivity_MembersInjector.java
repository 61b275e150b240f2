/*
 * Fills the dependency fields of a DisplayOfferActivity from nine object providers passed to the
 * constructor or to create. injectMembers first sets the fields inherited from BaseActivity and
 * OfferBaseActivity through those classes' static injector setters, then sets this activity's own
 * analytics field. Six dependencies are handed over as Lazy values built by LazyProviders.lazy.
 * PointsService, AlreLinService and PermissionService are instead read with get() while injection
 * runs.
 */
package de.belnoza.ui.offers.multipage;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.storeinfo.StoreInfoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.offers.OfferBaseActivity_MembersInjector;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class DisplayOfferActivity_MembersInjector
    implements MembersInjector<DisplayOfferActivity> {
  /**
   * Each provider field is final and set once by the constructor; the class holds no other state.
   */
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<StoreInfoService> storeInfoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> cardServiceProvider;

  private final ObjectProvider<ProviderManager> storeManagerProvider;

  /**
   * This one provider feeds two fields: the analytics field in OfferBaseActivity and the one
   * declared in DisplayOfferActivity.
   */
  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  /**
   * Only stores the providers; no provider is called until injectMembers runs.
   */
  public DisplayOfferActivity_MembersInjector(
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
   * Static factory that is equivalent to the constructor. Callers must pass the nine providers in
   * exactly this parameter order.
   */
  public static MembersInjector<DisplayOfferActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    return new DisplayOfferActivity_MembersInjector(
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

  @Override
  public void injectMembers(DisplayOfferActivity instance) {
    // Base-class fields are set first, then this class's field, following the inheritance chain
    // from BaseActivity down.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(
        instance, LazyProviders.lazy(storeInfoServiceProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance, LazyProviders.lazy(cardServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance, LazyProviders.lazy(storeManagerProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance, LazyProviders.lazy(offerManagerProvider));
    // These three values are fetched here rather than wrapped, so any failure in their providers
    // shows up while the activity is being injected.
    OfferBaseActivity_MembersInjector.injectPointsService(instance, pointsServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(
        instance, alreLinServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectPermissionService(
        instance, permissionServiceProvider.get());
    // A separate Lazy wrapper over the same analyticsProvider that already fed the base-class
    // field.
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
  }

  /**
   * Public static so it can be called without an injector instance; it writes the package-private
   * analytics field, which works because both classes share a package.
   */
  public static void injectAnalytics(DisplayOfferActivity instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }
}
