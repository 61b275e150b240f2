/*
 * Builds PassImporter objects for the injection framework from five providers: a JsonMapper, the
 * loyalty card service, the pass service, the provider logo service and the provider manager.
 * get() goes through the static provideInstance, which wraps each provider with LazyProviders.lazy
 * and passes the five wrappers to the PassImporter constructor in a fixed order. create() builds a
 * factory around the providers, and newPassImporter takes Lazy values that are already wrapped,
 * for callers that build the importer directly.
 */
package de.belnoza.services.passbook;

import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.JsonMapper;
import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class PassImporter_Factory implements ObjectFactory<PassImporter> {
  private final ObjectProvider<JsonMapper> gsonProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<PassService> passServiceProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  public PassImporter_Factory(ObjectProvider<JsonMapper> gsonProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.passServiceProvider = passServiceProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
  }

  @Override
  public PassImporter get() {
    // Each call builds a new PassImporter; the factory keeps no instance of its own.
    return provideInstance(gsonProvider, loyaltyCardServiceProvider, passServiceProvider, providerLogoServiceProvider, providerManagerProvider);
  }

  public static PassImporter provideInstance(ObjectProvider<JsonMapper> gsonProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider) {
    // The providers are wrapped with LazyProviders.lazy and never have get() called on them here,
    // unlike PassServiceImpl_Factory, which resolves each one at once. The argument order must
    // match the PassImporter constructor.
    return new PassImporter(LazyProviders.lazy(gsonProvider), LazyProviders.lazy(loyaltyCardServiceProvider), LazyProviders.lazy(passServiceProvider), LazyProviders.lazy(providerLogoServiceProvider), LazyProviders.lazy(providerManagerProvider));
  }

  public static PassImporter_Factory create(ObjectProvider<JsonMapper> gsonProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider) {
    return new PassImporter_Factory(gsonProvider, loyaltyCardServiceProvider, passServiceProvider, providerLogoServiceProvider, providerManagerProvider);
  }

  /**
   * This skips the wrapping step, because the caller supplies the Lazy values directly.
   */
  public static PassImporter newPassImporter(Lazy<JsonMapper> gson, Lazy<LoyaltyCardService> loyaltyCardService, Lazy<PassService> passService, Lazy<LoyaltyProviderLogoService> providerLogoService, Lazy<ProviderManager> providerManager) {
    return new PassImporter(gson, loyaltyCardService, passService, providerLogoService, providerManager);
  }
}
