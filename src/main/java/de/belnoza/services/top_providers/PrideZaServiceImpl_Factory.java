/*
 * Builds PrideZaServiceImpl from five providers. Context and Gson are obtained immediately on each
 * get(), while the region service, loyalty card service and provider manager are passed on as Lazy
 * handles made by LazyProviders.lazy, so their providers are not called during construction.
 * create stores the providers in a factory, and newPrideZaServiceImpl takes ready values and Lazy
 * handles directly.
 */
package de.belnoza.services.top_providers;

import android.content.Context;

import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.Gson;
import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Builds a new PrideZaServiceImpl on every get(); nothing is cached here.
 */
public final class PrideZaServiceImpl_Factory
  implements ObjectFactory<PrideZaServiceImpl> {
  private final ObjectProvider<Context> ctxProvider;

  private final ObjectProvider<Gson> gsonProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  /**
   * Despite the store-card name, this provider supplies the LoyaltyCardService, the fourth
   * constructor argument.
   */
  private final ObjectProvider<LoyaltyCardService> storeCardServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  public PrideZaServiceImpl_Factory(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider) {
    this.ctxProvider = ctxProvider;
    this.gsonProvider = gsonProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.storeCardServiceProvider = storeCardServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
  }

  @Override
  public PrideZaServiceImpl get() {
    return provideInstance(ctxProvider, gsonProvider, regionServiceProvider, storeCardServiceProvider, providerManagerProvider);
  }

  public static PrideZaServiceImpl provideInstance(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider) {
    // Only ctxProvider and gsonProvider have get() called here; the other three providers are
    // wrapped, and when they are resolved is left to the service.
    return new PrideZaServiceImpl(ctxProvider.get(), gsonProvider.get(), LazyProviders.lazy(regionServiceProvider), LazyProviders.lazy(storeCardServiceProvider), LazyProviders.lazy(providerManagerProvider));
  }

  public static PrideZaServiceImpl_Factory create(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider) {
    return new PrideZaServiceImpl_Factory(ctxProvider, gsonProvider, regionServiceProvider, storeCardServiceProvider, providerManagerProvider);
  }

  /**
   * The caller must supply Lazy handles in the constructor order: region service, loyalty card
   * service, provider manager, after the context and Gson.
   */
  public static PrideZaServiceImpl newPrideZaServiceImpl(Context ctx, Gson gson, Lazy<RegionService> regionServiceLazy, Lazy<LoyaltyCardService> storeCardServiceLazy, Lazy<ProviderManager> providerManagerLazy) {
    return new PrideZaServiceImpl(ctx, gson, regionServiceLazy, storeCardServiceLazy, providerManagerLazy);
  }
}
