/*
 * Fills the three dependency fields of an OfferLocationNotificationBroadcastReceiver after it has
 * been created elsewhere. The injector keeps three providers from its constructor or from create,
 * stored as given. injectMembers wraps each provider with LazyProviders.lazy and passes the result
 * to a static setter that writes the matching receiver field directly. The static setters can also
 * be called on their own with a Lazy that is already built, for example to set a single field.
 */
package de.belnoza.services.offers.location_notification;

import de.belnoza.services.account.AccountService;
import de.belnoza.belnoza.UpdateGuard;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class OfferLocationNotificationBroadcastReceiver_MembersInjector
    implements MembersInjector<OfferLocationNotificationBroadcastReceiver> {
  private final ObjectProvider<UpdateGuard> updateGuardProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<OfferLocationNotificationService>
      offerLocationNotificationServiceProvider;

  public OfferLocationNotificationBroadcastReceiver_MembersInjector(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<OfferLocationNotificationService> offerLocationNotificationServiceProvider) {
    this.updateGuardProvider = updateGuardProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.offerLocationNotificationServiceProvider = offerLocationNotificationServiceProvider;
  }

  public static MembersInjector<OfferLocationNotificationBroadcastReceiver> create(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<OfferLocationNotificationService> offerLocationNotificationServiceProvider) {
    return new OfferLocationNotificationBroadcastReceiver_MembersInjector(
        updateGuardProvider, accountServiceProvider, offerLocationNotificationServiceProvider);
  }

  /**
   * Makes one LazyProviders.lazy call per field on every injection. The three setters do not
   * depend on each other, and each one overwrites whatever value the field already held.
   */
  @Override
  public void injectMembers(OfferLocationNotificationBroadcastReceiver instance) {
    injectUpdateGuard(instance, LazyProviders.lazy(updateGuardProvider));
    injectAccountService(instance, LazyProviders.lazy(accountServiceProvider));
    injectOfferLocationNotificationService(
        instance, LazyProviders.lazy(offerLocationNotificationServiceProvider));
  }

  /**
   * Assigns the receiver's field directly, so the field has to be visible from this package for
   * this to compile. The Lazy is stored as passed, with no null check.
   */
  public static void injectUpdateGuard(
      OfferLocationNotificationBroadcastReceiver instance, Lazy<UpdateGuard> updateGuard) {
    instance.updateGuard = updateGuard;
  }

  public static void injectAccountService(
      OfferLocationNotificationBroadcastReceiver instance, Lazy<AccountService> accountService) {
    instance.accountService = accountService;
  }

  public static void injectOfferLocationNotificationService(
      OfferLocationNotificationBroadcastReceiver instance,
      Lazy<OfferLocationNotificationService> offerLocationNotificationService) {
    instance.offerLocationNotificationService = offerLocationNotificationService;
  }
}
