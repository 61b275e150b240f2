/*
 * Builds WearConnectorImpl instances from suppliers of LoyaltyCardService,
 * LoyaltyProviderLogoService and the Android Context. Each build reads all three suppliers with
 * get, so it receives the values they return at that moment. create keeps the suppliers for later
 * get calls, while newWearConnectorImpl takes values that are already resolved.
 */
package de.belnoza.services.wear;

import android.content.Context;

import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;

import unnamed.avx;
import unnamed.bkl;

public final class WearConnectorImpl_Factory implements avx<WearConnectorImpl> {
  private final bkl<LoyaltyCardService> loyaltyCardServiceProvider;

  private final bkl<LoyaltyProviderLogoService> providerLogoServiceProvider;

  /**
   * Supplies the Android Context, which is last in every argument list.
   */
  private final bkl<Context> ctxProvider;

  public WearConnectorImpl_Factory(
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<LoyaltyProviderLogoService> providerLogoServiceProvider,
      bkl<Context> ctxProvider) {
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public WearConnectorImpl get() {
    return provideInstance(
        loyaltyCardServiceProvider, providerLogoServiceProvider, ctxProvider);
  }

  public static WearConnectorImpl provideInstance(
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<LoyaltyProviderLogoService> providerLogoServiceProvider,
      bkl<Context> ctxProvider) {
    // Reads the suppliers in argument order: loyalty cards, then the logo service, then the
    // context. None of them is wrapped, unlike the factories that use avw.b.
    return new WearConnectorImpl(
        loyaltyCardServiceProvider.get(), providerLogoServiceProvider.get(), ctxProvider.get());
  }

  public static WearConnectorImpl_Factory create(
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<LoyaltyProviderLogoService> providerLogoServiceProvider,
      bkl<Context> ctxProvider) {
    return new WearConnectorImpl_Factory(
        loyaltyCardServiceProvider, providerLogoServiceProvider, ctxProvider);
  }

  public static WearConnectorImpl newWearConnectorImpl(
      LoyaltyCardService loyaltyCardService,
      LoyaltyProviderLogoService providerLogoService,
      Context ctx) {
    return new WearConnectorImpl(loyaltyCardService, providerLogoService, ctx);
  }
}
