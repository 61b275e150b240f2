/*
 * Builds PassViewModel instances from five providers, one for each constructor argument. get()
 * delegates to the static provideInstance, which calls get() on each provider in the order pass
 * service, analytics, barcode manager, usage tracking, app index, and passes the results to the
 * constructor. create wraps the providers in a new factory, and newPassViewModel builds a view
 * model from values already resolved.
 */
package de.belnoza.ui.pass;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.appindexing.AppIndexService;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.passbook.PassService;
import de.belnoza.services.usage_tracking.UsageTrackingService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class PassViewModel_Factory implements ObjectFactory<PassViewModel> {
  private final ObjectProvider<PassService> passServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<BarcodeManager> barcodeManagerProvider;

  private final ObjectProvider<UsageTrackingService> usageTrackingServiceProvider;

  private final ObjectProvider<AppIndexService> appIndexServiceProvider;

  public PassViewModel_Factory(ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<UsageTrackingService> usageTrackingServiceProvider,
      ObjectProvider<AppIndexService> appIndexServiceProvider) {
    this.passServiceProvider = passServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.barcodeManagerProvider = barcodeManagerProvider;
    this.usageTrackingServiceProvider = usageTrackingServiceProvider;
    this.appIndexServiceProvider = appIndexServiceProvider;
  }

  /**
   * Each call resolves every provider again and returns a new PassViewModel; the factory holds no
   * instance between calls.
   */
  @Override
  public PassViewModel get() {
    return provideInstance(passServiceProvider, analyticsProvider, barcodeManagerProvider, usageTrackingServiceProvider, appIndexServiceProvider);
  }

  /**
   * Static, so callers that hold only providers can build a view model without a factory instance.
   * The argument order must match the PassViewModel constructor.
   */
  public static PassViewModel provideInstance(ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<UsageTrackingService> usageTrackingServiceProvider,
      ObjectProvider<AppIndexService> appIndexServiceProvider) {

    return new PassViewModel(passServiceProvider.get(), analyticsProvider.get(), barcodeManagerProvider.get(), usageTrackingServiceProvider.get(), appIndexServiceProvider.get());
  }

  public static PassViewModel_Factory create(ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<UsageTrackingService> usageTrackingServiceProvider,
      ObjectProvider<AppIndexService> appIndexServiceProvider) {
    return new PassViewModel_Factory(passServiceProvider, analyticsProvider, barcodeManagerProvider, usageTrackingServiceProvider, appIndexServiceProvider);
  }

  /**
   * Bypasses providers entirely and passes the five given values straight to the constructor.
   */
  public static PassViewModel newPassViewModel(PassService passService, Analytics analytics,
      BarcodeManager barcodeManager, UsageTrackingService usageTrackingService,
      AppIndexService appIndexService) {
    return new PassViewModel(passService, analytics, barcodeManager, usageTrackingService, appIndexService);
  }
}
