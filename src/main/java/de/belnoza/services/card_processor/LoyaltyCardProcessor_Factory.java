/*
 * Builds LoyaltyCardProcessor instances from four ObjectProviders held as final fields. get()
 * passes those fields to the static provideInstance. provideInstance resolves the provider
 * manager, barcode manager and live validation service through their get() calls on every
 * invocation. It hands the rewrite engine provider to LazyProviders.lazy without calling its
 * get(). The static create builds the factory itself, while newLoyaltyCardProcessor takes already
 * resolved dependencies plus a ready Lazy, so callers holding plain objects skip the providers
 * entirely.
 */
package de.belnoza.services.card_processor;

import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.live_validation.LiveValidationService;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.stores.ProviderManager;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class LoyaltyCardProcessor_Factory implements ObjectFactory<LoyaltyCardProcessor> {
  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<BarcodeManager> barcodeManagerProvider;

  private final ObjectProvider<LiveValidationService> liveValidationServiceProvider;

  private final ObjectProvider<RewriteEngine> rewriteEngineProvider;

  public LoyaltyCardProcessor_Factory(
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<LiveValidationService> liveValidationServiceProvider,
      ObjectProvider<RewriteEngine> rewriteEngineProvider) {
    this.providerManagerProvider = providerManagerProvider;
    this.barcodeManagerProvider = barcodeManagerProvider;
    this.liveValidationServiceProvider = liveValidationServiceProvider;
    this.rewriteEngineProvider = rewriteEngineProvider;
  }

  @Override
  public LoyaltyCardProcessor get() {
    // Every call goes back to the providers, so whether the result shares dependencies with
    // earlier results depends on what each provider's get() returns.
    return provideInstance(
        providerManagerProvider,
        barcodeManagerProvider,
        liveValidationServiceProvider,
        rewriteEngineProvider);
  }

  public static LoyaltyCardProcessor provideInstance(
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<LiveValidationService> liveValidationServiceProvider,
      ObjectProvider<RewriteEngine> rewriteEngineProvider) {
    // Java evaluates these arguments left to right, so the three get() calls happen in parameter
    // order before the constructor runs. The rewrite engine argument is the only one not resolved
    // here.
    return new LoyaltyCardProcessor(
        providerManagerProvider.get(),
        barcodeManagerProvider.get(),
        liveValidationServiceProvider.get(),
        LazyProviders.lazy(rewriteEngineProvider));
  }

  public static LoyaltyCardProcessor_Factory create(
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<BarcodeManager> barcodeManagerProvider,
      ObjectProvider<LiveValidationService> liveValidationServiceProvider,
      ObjectProvider<RewriteEngine> rewriteEngineProvider) {
    return new LoyaltyCardProcessor_Factory(
        providerManagerProvider,
        barcodeManagerProvider,
        liveValidationServiceProvider,
        rewriteEngineProvider);
  }

  public static LoyaltyCardProcessor newLoyaltyCardProcessor(ProviderManager providerManager,
      BarcodeManager barcodeManager, LiveValidationService liveValidationService,
      Lazy<RewriteEngine> rewriteEngine) {
    return new LoyaltyCardProcessor(
        providerManager, barcodeManager, liveValidationService, rewriteEngine);
  }
}
