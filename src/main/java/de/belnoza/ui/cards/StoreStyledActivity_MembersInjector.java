/*
 * Sets the three injectable fields of a StoreStyledActivity. The lock service goes through the
 * base activity's injector as a lazy wrapper, while the provider manager and logo service are
 * resolved with get() when injection runs. The CardStyledActivity injector also calls these static
 * setters for the same inherited fields.
 */
package de.belnoza.ui.cards;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class StoreStyledActivity_MembersInjector implements MembersInjector<StoreStyledActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;
  private final ObjectProvider<ProviderManager> providerManagerProvider;
  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  public StoreStyledActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
  }

  public static MembersInjector<StoreStyledActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider) {
    return new StoreStyledActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider);
  }

  @Override
  public void injectMembers(StoreStyledActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // Both fields must be set before onResume or setContentView, because those call initColors,
    // which reads them through getLogo and getProvider.
    injectProviderManager(instance, providerManagerProvider.get());
    injectLogoService(instance, logoServiceProvider.get());
  }
  
  /**
   * Writes the package-private field directly, so every caller must live in this package, as the
   * card injector does.
   */
  public static void injectProviderManager(StoreStyledActivity instance, ProviderManager providerManager) {
    instance.providerManager = providerManager;
  }
  
  /**
   * Stores the service that getLogo queries; a null here fails on the first color computation.
   */
  public static void injectLogoService(StoreStyledActivity instance, LoyaltyProviderLogoService logoService) {
    instance.logoService = logoService;
  }
}
