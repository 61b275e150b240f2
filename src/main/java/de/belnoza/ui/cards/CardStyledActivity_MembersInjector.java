/*
 * Fills the injectable fields of a CardStyledActivity from four stored providers. injectMembers
 * first sets the lock service through the base injector and then sets the provider manager and
 * logo service through the StoreStyledActivity injector's static setters. Last, it sets the
 * loyalty card service through its own setter. Every provider except the lock service is resolved
 * with get() when injection runs.
 */
package de.belnoza.ui.cards;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class CardStyledActivity_MembersInjector implements MembersInjector<CardStyledActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;
  private final ObjectProvider<ProviderManager> providerManagerProvider;
  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;
  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  public CardStyledActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
  }

  public static MembersInjector<CardStyledActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider) {
    return new CardStyledActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider);
  }

  @Override
  public void injectMembers(CardStyledActivity instance) {
    // Fields are set from the base class outward: base activity first, then the store-styled
    // fields, then this class's own field.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // The StoreStyledActivity injector is not run here; only its static setters are called. That
    // is why this injector keeps its own providers for the provider manager and logo service.
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
  }
  
  /**
   * Writes the protected field that initCardFromIntent reads during onCreate; if it is not set
   * before onCreate, the card lookup has no service to call.
   */
  public static void injectLoyaltyCardService(CardStyledActivity instance, LoyaltyCardService loyaltyCardService) {
    instance.loyaltyCardService = loyaltyCardService;
  }
}
