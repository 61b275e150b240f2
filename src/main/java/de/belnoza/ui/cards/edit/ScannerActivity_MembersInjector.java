/*
 * Fills the dependency fields of a ScannerActivity from nine ObjectProvider sources stored at
 * construction. A caller builds the injector with create or the constructor, then calls
 * injectMembers for each activity instance. injectMembers hands the lock service to
 * BaseActivity_MembersInjector and the provider manager and logo service to
 * StoreStyledActivity_MembersInjector. It assigns the remaining six fields itself through its
 * static inject methods. Two of the nine dependencies are obtained with get during injection; the
 * other seven reach the activity as Lazy values built by LazyProviders.lazyOf.
 */
package de.belnoza.ui.cards.edit;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.card_processor.LoyaltyCardProcessor;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

/**
 * The only state is the nine final provider references, and injectMembers never changes them, so
 * every activity injected by one instance draws on the same providers.
 */
public final class ScannerActivity_MembersInjector implements MembersInjector<ScannerActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<LoyaltyCardProcessor> cardProcessorProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  private final ObjectProvider<ABOracle> abOracleProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<BarcodeManager> barcodeManagerProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  /**
   * Stores each provider exactly as passed with no null check; nothing is resolved here, so
   * building the injector calls no provider.
   */
  public ScannerActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardProcessor> cardProcessorProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<ABOracle> abOracleProvider, ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.cardProcessorProvider = cardProcessorProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.abOracleProvider = abOracleProvider;
    this.analyticsProvider = analyticsProvider;
    this.barcodeManagerProvider = barcodeManagerProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * Forwards its nine arguments unchanged to the constructor and returns the result typed only as
   * the MembersInjector interface.
   */
  public static MembersInjector<ScannerActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardProcessor> cardProcessorProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<ABOracle> abOracleProvider, ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    return new ScannerActivity_MembersInjector(lockServiceProvider, providerManagerProvider,
        logoServiceProvider, cardProcessorProvider, regionServiceProvider, abOracleProvider,
        analyticsProvider, barcodeManagerProvider, permissionServiceProvider);
  }

  @Override
  public void injectMembers(ScannerActivity instance) {
    // The lock service is set through BaseActivity_MembersInjector rather than a local method, the
    // same helper the share activity injector uses, and it is passed as a Lazy rather than an
    // instance.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazyOf(lockServiceProvider));
    // get is called here, during injection, for this provider and the logo service provider below,
    // so any exception they throw surfaces from injectMembers rather than later in the activity.
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    // From here on each field receives a Lazy built from its provider, and injectMembers itself
    // calls get on none of these six providers.
    injectCardProcessor(instance, LazyProviders.lazyOf(cardProcessorProvider));
    injectRegionService(instance, LazyProviders.lazyOf(regionServiceProvider));
    injectAbOracle(instance, LazyProviders.lazyOf(abOracleProvider));
    injectAnalytics(instance, LazyProviders.lazyOf(analyticsProvider));
    injectBarcodeManager(instance, LazyProviders.lazyOf(barcodeManagerProvider));
    injectPermissionService(instance, LazyProviders.lazyOf(permissionServiceProvider));
  }

  /**
   * Like the other five static inject methods, this is a plain field assignment with no null
   * check, so calling it again replaces the earlier value.
   */
  public static void injectCardProcessor(ScannerActivity instance, Lazy<LoyaltyCardProcessor> cardProcessor) {
    instance.cardProcessor = cardProcessor;
  }

  public static void injectRegionService(ScannerActivity instance, Lazy<RegionService> regionService) {
    instance.regionService = regionService;
  }

  public static void injectAbOracle(ScannerActivity instance, Lazy<ABOracle> abOracle) {
    instance.abOracle = abOracle;
  }

  public static void injectAnalytics(ScannerActivity instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectBarcodeManager(ScannerActivity instance,
      Lazy<BarcodeManager> barcodeManager) {
    instance.barcodeManager = barcodeManager;
  }

  public static void injectPermissionService(ScannerActivity instance,
      Lazy<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }
}
