/*
 * Fills the service fields of a WidgetCardListActivity with Lazy handles built from five
 * ObjectProviders it keeps from construction. injectMembers sets the lock service through
 * BaseActivity_MembersInjector, then sets the four remaining fields through this class's static
 * setters. The setters can also be called on their own to set a single field.
 */
package de.belnoza.widgets.singlecard;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.passbook.PassService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class WidgetCardListActivity_MembersInjector implements MembersInjector<WidgetCardListActivity> {
  /**
   * The providers are stored once and reused by every injectMembers call; each one feeds exactly
   * one field of the activity.
   */
  private final ObjectProvider<LockService> lockServiceProvider;
  private final ObjectProvider<LoyaltyCardService> storeCardServiceProvider;
  private final ObjectProvider<PassService> passServiceProvider;
  private final ObjectProvider<ProviderManager> storeManagerProvider;
  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  public WidgetCardListActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<LoyaltyCardService> storeCardServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<ProviderManager> storeManagerProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider) {  
    this.lockServiceProvider = lockServiceProvider;
    this.storeCardServiceProvider = storeCardServiceProvider;
    this.passServiceProvider = passServiceProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
  }

  /**
   * Static factory that just calls the constructor with the same five providers in the same order.
   */
  public static MembersInjector<WidgetCardListActivity> create(ObjectProvider<LockService> lockServiceProvider, ObjectProvider<LoyaltyCardService> storeCardServiceProvider, ObjectProvider<PassService> passServiceProvider, ObjectProvider<ProviderManager> storeManagerProvider, ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider) {  
      return new WidgetCardListActivity_MembersInjector(lockServiceProvider, storeCardServiceProvider, passServiceProvider, storeManagerProvider, providerLogoServiceProvider);
  }

  @Override
  public void injectMembers(WidgetCardListActivity instance) {  
    // The lock service field is handled by the base activity's injector rather than here. Each
    // provider is wrapped with LazyProviders.lazy, so the activity receives a Lazy handle instead
    // of a service object.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.<LockService>lazy(lockServiceProvider));
    injectStoreCardService(instance, LazyProviders.<LoyaltyCardService>lazy(storeCardServiceProvider));
    injectPassService(instance, LazyProviders.<PassService>lazy(passServiceProvider));
    injectStoreManager(instance, LazyProviders.<ProviderManager>lazy(storeManagerProvider));
    injectProviderLogoService(instance, LazyProviders.<LoyaltyProviderLogoService>lazy(providerLogoServiceProvider));
  }

  /**
   * Plain field assignment with no check: a null argument leaves the field null, and a later call
   * overwrites the earlier value.
   */
  public static void injectStoreCardService(WidgetCardListActivity instance, Lazy<LoyaltyCardService> storeCardService) {  
    instance.storeCardService = storeCardService;
  }

  public static void injectPassService(WidgetCardListActivity instance, Lazy<PassService> passService) {  
    instance.passService = passService;
  }

  public static void injectStoreManager(WidgetCardListActivity instance, Lazy<ProviderManager> storeManager) {  
    instance.storeManager = storeManager;
  }

  /**
   * Like the other setters, this replaces whatever handle the field held before.
   */
  public static void injectProviderLogoService(WidgetCardListActivity instance, Lazy<LoyaltyProviderLogoService> providerLogoService) {  
    instance.providerLogoService = providerLogoService;
  }
}
