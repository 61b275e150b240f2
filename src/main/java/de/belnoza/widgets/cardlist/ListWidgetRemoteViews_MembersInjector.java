/*
 * Fills the four package-private service fields of ListWidgetRemoteViews, each from its own object
 * provider. injectMembers assigns the update guard and account service from a direct get() on
 * their providers. It wraps the card and logo service providers with LazyProviders.lazy, so those
 * fields hold Lazy handles. The static inject methods each set one field and can also be called on
 * their own.
 */
package de.belnoza.widgets.cardlist;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.belnoza.UpdateGuard;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class ListWidgetRemoteViews_MembersInjector implements MembersInjector<ListWidgetRemoteViews> {
  private final ObjectProvider<UpdateGuard> updateGuardProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  public ListWidgetRemoteViews_MembersInjector(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider) {
    this.updateGuardProvider = updateGuardProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ListWidgetRemoteViews> create(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider) {
    return new ListWidgetRemoteViews_MembersInjector(
        updateGuardProvider,
        accountServiceProvider,
        loyaltyCardServiceProvider,
        providerLogoServiceProvider);
  }

  public void injectMembers(ListWidgetRemoteViews instance) {
    injectUpdateGuard(instance, updateGuardProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectLoyaltyCardService(instance, LazyProviders.lazy(loyaltyCardServiceProvider));
    injectProviderLogoService(instance, LazyProviders.lazy(providerLogoServiceProvider));
  }

  public static void injectUpdateGuard(ListWidgetRemoteViews instance, UpdateGuard updateGuard) {
    // Direct field writes work only while the target fields stay non-private and this class stays
    // in the same package.
    instance.updateGuard = updateGuard;
  }

  public static void injectAccountService(
      ListWidgetRemoteViews instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectLoyaltyCardService(
      ListWidgetRemoteViews instance, Lazy<LoyaltyCardService> loyaltyCardService) {
    instance.loyaltyCardService = loyaltyCardService;
  }

  public static void injectProviderLogoService(
      ListWidgetRemoteViews instance, Lazy<LoyaltyProviderLogoService> providerLogoService) {
    instance.providerLogoService = providerLogoService;
  }
}
