/*
 * Fills a DisplayCouponActivity's injectable fields from thirteen providers passed in through
 * create or the constructor. The constructor only stores the providers, and nothing is resolved
 * until injectMembers runs. injectMembers first sets the fields owned by the BaseActivity and
 * OfferBaseActivity injectors, then the activity's own fields through the static inject methods
 * below. Some providers feed two fields: analytics and offer manager go both to the base class and
 * to the activity, and one ProviderManager provider serves as the base class store manager and as
 * the activity's provider manager. Lazy-typed fields get a LazyProviders.lazy wrapper, and the
 * rest get a value from get() at injection time.
 */
package de.belnoza.ui.offers.singlepage;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.storeinfo.StoreInfoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.offers.OfferBaseActivity_MembersInjector;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

/**
 * Keeps one provider per injection point and holds no activity reference, so one injector can fill
 * any number of activity instances.
 */
public final class DisplayCouponActivity_MembersInjector implements MembersInjector<DisplayCouponActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<StoreInfoService> storeInfoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> cardServiceProvider;

  /**
   * Shared source for two fields: wrapped lazily for the base class store manager and resolved
   * with get() for the activity's own providerManager.
   */
  private final ObjectProvider<ProviderManager> providerManagerAndStoreManagerProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<BarcodeManager> barcodeManagerProvider;

  private final ObjectProvider<ImageLoader> imageLoaderProvider;

  private final ObjectProvider<OfferStateService> offerStateServiceProvider;

  /**
   * Stores each provider as given, without checking or calling any of them; providers are first
   * used in injectMembers.
   */
  public DisplayCouponActivity_MembersInjector(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerAndStoreManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<OfferStateService> offerStateServiceProvider) {  
    this.lockServiceProvider = lockServiceProvider;  
    this.storeInfoServiceProvider = storeInfoServiceProvider;  
    this.cardServiceProvider = cardServiceProvider;  
    this.providerManagerAndStoreManagerProvider = providerManagerAndStoreManagerProvider;  
    this.analyticsProvider = analyticsProvider;  
    this.offerManagerProvider = offerManagerProvider;  
    this.pointsServiceProvider = pointsServiceProvider;  
    this.alreLinServiceProvider = alreLinServiceProvider;  
    this.permissionServiceProvider = permissionServiceProvider;  
    this.logoServiceProvider = logoServiceProvider;  
    this.barcodeManagerProvider = barcodeManagerProvider;  
    this.imageLoaderProvider = imageLoaderProvider;  
    this.offerStateServiceProvider = offerStateServiceProvider;  
  }

  /**
   * Static factory taking the same parameter order as the constructor. Every parameter has its own
   * type, so passing providers in the wrong order fails to compile.
   */
  public static MembersInjector<DisplayCouponActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<StoreInfoService> storeInfoServiceProvider,
      ObjectProvider<LoyaltyCardService> cardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerAndStoreManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<OfferStateService> offerStateServiceProvider) {  
    return new DisplayCouponActivity_MembersInjector(
      lockServiceProvider, 
      storeInfoServiceProvider, 
      cardServiceProvider, 
      providerManagerAndStoreManagerProvider, 
      analyticsProvider, 
      offerManagerProvider, 
      pointsServiceProvider, 
      alreLinServiceProvider, 
      permissionServiceProvider, 
      logoServiceProvider, 
      barcodeManagerProvider, 
      imageLoaderProvider, 
      offerStateServiceProvider);
  }

  @Override
  public void injectMembers(DisplayCouponActivity instance) {
    // Base class fields come first, BaseActivity then OfferBaseActivity. The Lazy ones receive a
    // wrapper around the provider that the activity resolves with get() when it needs the service.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance, LazyProviders.lazy(storeInfoServiceProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance, LazyProviders.lazy(cardServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance, LazyProviders.lazy(providerManagerAndStoreManagerProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance, LazyProviders.lazy(offerManagerProvider));
    // From here on the providers are called right away, so an exception while providing these
    // services propagates out of injectMembers.
    OfferBaseActivity_MembersInjector.injectPointsService(instance, pointsServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance, alreLinServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance, permissionServiceProvider.get());
    // Second use of offerManagerProvider: the activity's own offerManager field gets a resolved
    // instance, separate from the Lazy handed to the base class above.
    injectOfferManager(instance, offerManagerProvider.get());
    injectLogoService(instance, logoServiceProvider.get());
    injectBarcodeManager(instance, barcodeManagerProvider.get());
    // analyticsProvider is wrapped a second time, so the activity's own analytics field and the
    // base class one hold two separate Lazy objects built from the same provider.
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    injectImageLoader(instance, imageLoaderProvider.get());
    injectOfferStateService(instance, offerStateServiceProvider.get());
    // Same provider as the store manager above, resolved directly here for the activity's
    // providerManager field.
    injectProviderManager(instance, providerManagerAndStoreManagerProvider.get());
  }

  /**
   * Each static inject method is a single field assignment on the activity. Being public and
   * static, they let other code set one field without running the full injectMembers.
   */
  public static void injectOfferManager(DisplayCouponActivity instance, OfferManager offerManager) {
    instance.offerManager = offerManager;
  }

  public static void injectLogoService(DisplayCouponActivity instance,
      LoyaltyProviderLogoService logoService) {
    instance.logoService = logoService;
  }

  public static void injectBarcodeManager(DisplayCouponActivity instance,
      BarcodeManager barcodeManager) {
    instance.barcodeManager = barcodeManager;
  }

  /**
   * Takes the Lazy wrapper itself rather than an Analytics, so the activity calls analytics.get()
   * when it needs the instance.
   */
  public static void injectAnalytics(DisplayCouponActivity instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectImageLoader(DisplayCouponActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectOfferStateService(DisplayCouponActivity instance,
      OfferStateService offerStateService) {
    instance.offerStateService = offerStateService;
  }

  public static void injectProviderManager(DisplayCouponActivity instance,
      ProviderManager providerManager) {
    instance.providerManager = providerManager;
  }
}
