/*
 * Fills a DisplayDeeplinkActivity's injectable fields from ten providers. The constructor or
 * create only stores the providers, and injectMembers uses them: it sets the BaseActivity and
 * OfferBaseActivity fields first, then the activity's own analytics and offer state fields. Lock,
 * store info, card, store manager, analytics and offer manager reach the base classes as
 * LazyProviders.lazy wrappers. The points, AlreLinService, permission and offer state providers
 * are called with get() during injection. Unlike the coupon injector above, no ProviderManager or
 * OfferManager value is set on the activity itself.
 */
package de.belnoza.ui.offers.singlepage;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.storeinfo.StoreInfoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.offers.OfferBaseActivity_MembersInjector;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

/**
 * Holds no activity reference, so one injector can fill many instances.
 */
public final class DisplayDeeplinkActivity_MembersInjector implements MembersInjector<DisplayDeeplinkActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<StoreInfoService> storeInfoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> cardServiceProvider;

  /**
   * Used only for the base class store manager, and always wrapped lazily here.
   */
  private final ObjectProvider<ProviderManager> storeManagerProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  private final ObjectProvider<OfferStateService> offerStateServiceProvider;

  /**
   * Stores the providers without checking or calling any of them.
   */
  public DisplayDeeplinkActivity_MembersInjector(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<OfferStateService> offerStateServiceProvider) {  
    this.lockServiceProvider = lockServiceProvider;  
    this.storeInfoServiceProvider = storeInfoServiceProvider;  
    this.cardServiceProvider = cardServiceProvider;  
    this.storeManagerProvider = storeManagerProvider;  
    this.analyticsProvider = analyticsProvider;  
    this.offerManagerProvider = offerManagerProvider;  
    this.pointsServiceProvider = pointsServiceProvider;  
    this.alreLinServiceProvider = alreLinServiceProvider;  
    this.permissionServiceProvider = permissionServiceProvider;  
    this.offerStateServiceProvider = offerStateServiceProvider;  
  }

  /**
   * Same parameter order as the constructor. Each parameter has its own type, so a swapped
   * argument fails to compile.
   */
  public static MembersInjector<DisplayDeeplinkActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<ProviderManager> storeManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<OfferStateService> offerStateServiceProvider) {  
    return new DisplayDeeplinkActivity_MembersInjector(
      lockServiceProvider, 
      storeInfoServiceProvider, 
      cardServiceProvider, 
      storeManagerProvider, 
      analyticsProvider, 
      offerManagerProvider, 
      pointsServiceProvider, 
      alreLinServiceProvider, 
      permissionServiceProvider, 
      offerStateServiceProvider);
  }

  @Override
  public void injectMembers(DisplayDeeplinkActivity instance) {
    // Base class fields come first, BaseActivity then OfferBaseActivity. The Lazy ones hand the
    // activity a wrapper it resolves with get() when it needs the service.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance, LazyProviders.lazy(storeInfoServiceProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance, LazyProviders.lazy(cardServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance, LazyProviders.lazy(storeManagerProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance, LazyProviders.lazy(offerManagerProvider));
    // These three are resolved now with get(), so an exception while providing them propagates out
    // of injectMembers.
    OfferBaseActivity_MembersInjector.injectPointsService(instance, pointsServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance, alreLinServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance, permissionServiceProvider.get());
    // analyticsProvider is wrapped again for the activity's own field, which gives a second Lazy
    // object separate from the one handed to OfferBaseActivity above.
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    injectOfferStateService(instance, offerStateServiceProvider.get());
  }

  /**
   * Plain field writes, public and static so other code can set a single field without a full
   * injectMembers call.
   */
  public static void injectAnalytics(DisplayDeeplinkActivity instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectOfferStateService(DisplayDeeplinkActivity instance,
      OfferStateService offerStateService) {
    instance.offerStateService = offerStateService;
  }
}
