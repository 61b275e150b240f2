/*
 * Fills the dependency fields of a DisplayFlyerActivity from twelve bkl providers handed in at
 * construction. create and the constructor only store the providers; injectMembers later walks
 * them, first setting the fields declared by the base activity and the offer base activity through
 * those classes' static injectors, then this activity's own fields through the static setters
 * below. Some fields receive the result of avw.b applied to a provider, others the value returned
 * by the provider's get(). The static setters can also be called on their own to assign a single
 * field without any provider.
 */
package de.belnoza.ui.offers.singlepage;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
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

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

/**
 * Implements avt for DisplayFlyerActivity by supplying injectMembers; its only state is the final
 * provider fields, which injectMembers reads but never changes.
 */
public final class DisplayFlyerActivity_MembersInjector implements avt<DisplayFlyerActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<StoreInfoService> storeInfoServiceProvider;

  private final bkl<LoyaltyCardService> cardServiceProvider;

  /**
   * One provider serves two fields of type ProviderManager: the inherited store manager and this
   * activity's own providerManager.
   */
  private final bkl<ProviderManager> providerManagerAndStoreManagerProvider;

  /**
   * Read twice, both times through avw.b: once for the offer base activity's field and once for
   * this activity's analytics field, which is typed avs<Analytics>.
   */
  private final bkl<Analytics> analyticsProvider;

  /**
   * Read twice during injection: through avw.b for the inherited field and through get() for this
   * activity's own offerManager field.
   */
  private final bkl<OfferManager> offerManagerProvider;

  private final bkl<PointsService> pointsServiceProvider;

  private final bkl<AlreLinService> alreLinServiceProvider;

  private final bkl<PermissionService> permissionServiceProvider;

  private final bkl<LoyaltyProviderLogoService> logoServiceProvider;

  private final bkl<ImageLoader> imageLoaderProvider;

  private final bkl<OfferStateService> offerStateServiceProvider;

  /**
   * No provider is consulted here; values are first requested when injectMembers runs.
   */
  public DisplayFlyerActivity_MembersInjector(bkl<LockService> lockServiceProvider, bkl<StoreInfoService> storeInfoServiceProvider, bkl<LoyaltyCardService> cardServiceProvider, bkl<ProviderManager> providerManagerAndStoreManagerProvider, bkl<Analytics> analyticsProvider, bkl<OfferManager> offerManagerProvider, bkl<PointsService> pointsServiceProvider, bkl<AlreLinService> alreLinServiceProvider, bkl<PermissionService> permissionServiceProvider, bkl<LoyaltyProviderLogoService> logoServiceProvider, bkl<ImageLoader> imageLoaderProvider, bkl<OfferStateService> offerStateServiceProvider) {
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
    this.imageLoaderProvider = imageLoaderProvider;
    this.offerStateServiceProvider = offerStateServiceProvider;
  }

  /**
   * Static factory returning the injector typed as avt; its arguments are passed to the
   * constructor in the same order, so a new provider must be added at the same position in both.
   */
  public static avt<DisplayFlyerActivity> create(bkl<LockService> lockServiceProvider, bkl<StoreInfoService> storeInfoServiceProvider, bkl<LoyaltyCardService> cardServiceProvider, bkl<ProviderManager> providerManagerAndStoreManagerProvider, bkl<Analytics> analyticsProvider, bkl<OfferManager> offerManagerProvider, bkl<PointsService> pointsServiceProvider, bkl<AlreLinService> alreLinServiceProvider, bkl<PermissionService> permissionServiceProvider, bkl<LoyaltyProviderLogoService> logoServiceProvider, bkl<ImageLoader> imageLoaderProvider, bkl<OfferStateService> offerStateServiceProvider) {
    return new DisplayFlyerActivity_MembersInjector(lockServiceProvider, storeInfoServiceProvider, cardServiceProvider, providerManagerAndStoreManagerProvider, analyticsProvider, offerManagerProvider, pointsServiceProvider, alreLinServiceProvider, permissionServiceProvider, logoServiceProvider, imageLoaderProvider, offerStateServiceProvider);
  }

  @Override
  public void injectMembers(DisplayFlyerActivity instance) {
    // Inherited fields are set first, through the injectors of BaseActivity and OfferBaseActivity,
    // and this class's own fields after them.
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance, avw.b(storeInfoServiceProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance, avw.b(cardServiceProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance, avw.b(providerManagerAndStoreManagerProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance, avw.b(analyticsProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance, avw.b(offerManagerProvider));
    // From here on the inherited fields get the provider's get() result directly instead of the
    // avw.b result.
    OfferBaseActivity_MembersInjector.injectPointsService(instance, pointsServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance, alreLinServiceProvider.get());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance, permissionServiceProvider.get());
    // offerManagerProvider is asked again here, separately from the call for the inherited field,
    // so whether both fields hold the same object depends on the provider.
    injectOfferManager(instance, offerManagerProvider.get());
    injectLogoService(instance, logoServiceProvider.get());
    injectAnalytics(instance, avw.b(analyticsProvider));
    injectImageLoader(instance, imageLoaderProvider.get());
    injectOfferStateService(instance, offerStateServiceProvider.get());
    // The same provider that filled the inherited store manager field is asked a second time for
    // this field.
    injectProviderManager(instance, providerManagerAndStoreManagerProvider.get());
  }

  /**
   * Each static setter writes the field directly, so these fields cannot be private in
   * DisplayFlyerActivity, which shares this package.
   */
  public static void injectOfferManager(DisplayFlyerActivity instance, OfferManager offerManager) {
    instance.offerManager = offerManager;
  }

  public static void injectLogoService(DisplayFlyerActivity instance,
      LoyaltyProviderLogoService logoService) {
    instance.logoService = logoService;
  }

  /**
   * Takes avs<Analytics> rather than an Analytics instance; injectMembers passes the value
   * produced by avw.b.
   */
  public static void injectAnalytics(DisplayFlyerActivity instance, avs<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectImageLoader(DisplayFlyerActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectOfferStateService(DisplayFlyerActivity instance,
      OfferStateService offerStateService) {
    instance.offerStateService = offerStateService;
  }

  public static void injectProviderManager(DisplayFlyerActivity instance,
      ProviderManager providerManager) {
    instance.providerManager = providerManager;
  }
}
