/*
 * Fills TurnedBarcodeActivity's injected fields from five providers. The lock service goes through
 * BaseActivity_MembersInjector as a Lazy, while the other four services are fetched with get() at
 * injection time and stored as plain instances in the activity's package-visible fields. create is
 * a static factory that keeps the constructor's parameter order. injectMembers has to run before
 * the activity's onCreate, which uses the loyalty card and logo services directly.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * Holds only final provider references, so one injector can serve many activity instances.
 */
public final class TurnedBarcodeActivity_MembersInjector implements MembersInjector<TurnedBarcodeActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<BarcodeManager> barcodeManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  public TurnedBarcodeActivity_MembersInjector(
      final ObjectProvider<LockService> lockServiceProvider,
      final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      final ObjectProvider<BarcodeManager> barcodeManagerProvider,
      final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      final ObjectProvider<ProviderManager> providerManagerProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.barcodeManagerProvider = barcodeManagerProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
  }

  public static MembersInjector<TurnedBarcodeActivity> create(
      final ObjectProvider<LockService> lockServiceProvider,
      final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      final ObjectProvider<BarcodeManager> barcodeManagerProvider,
      final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      final ObjectProvider<ProviderManager> providerManagerProvider) {
    return new TurnedBarcodeActivity_MembersInjector(lockServiceProvider, loyaltyCardServiceProvider, barcodeManagerProvider, providerLogoServiceProvider, providerManagerProvider);
  }

  @Override
  public void injectMembers(final TurnedBarcodeActivity instance) {
    // The inherited lock service field is set through the base class's own injector and receives a
    // Lazy, unlike the four fields below.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // get() runs once per injection, so each activity keeps the instance the provider returned at
    // that moment, and later provider results never reach it.
    injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    injectBarcodeManager(instance, barcodeManagerProvider.get());
    injectProviderLogoService(instance, providerLogoServiceProvider.get());
    injectProviderManager(instance, providerManagerProvider.get());
  }

  /**
   * Static so this one field can be set alone; it overwrites any value already present.
   */
  public static void injectLoyaltyCardService(
      final TurnedBarcodeActivity instance, final LoyaltyCardService loyaltyCardService) {
    instance.loyaltyCardService = loyaltyCardService;
  }

  public static void injectBarcodeManager(
      final TurnedBarcodeActivity instance, final BarcodeManager barcodeManager) {
    instance.barcodeManager = barcodeManager;
  }

  public static void injectProviderLogoService(
      final TurnedBarcodeActivity instance, final LoyaltyProviderLogoService providerLogoService) {
    instance.providerLogoService = providerLogoService;
  }

  public static void injectProviderManager(
      final TurnedBarcodeActivity instance, final ProviderManager providerManager) {
    instance.providerManager = providerManager;
  }
}
