/*
 * Fills the dependency fields of an existing EngagementBroadcastReceiver instead of constructing
 * one. injectMembers resolves the update guard and account service immediately through get(). The
 * notification and engagement services go in as Lazy wrappers built by LazyProviders.lazy from
 * their providers. Each static inject method is a single field assignment, so callers can also set
 * one dependency at a time with values they resolved themselves.
 */
package de.belnoza.services.engagement;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.belnoza.UpdateGuard;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class EngagementBroadcastReceiver_MembersInjector
    implements MembersInjector<EngagementBroadcastReceiver> {
  private final ObjectProvider<UpdateGuard> updateGuardProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<NotificationService> notificationServiceProvider;

  private final ObjectProvider<EngagementService> engagementServiceProvider;

  public EngagementBroadcastReceiver_MembersInjector(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<EngagementService> engagementServiceProvider) {
    this.updateGuardProvider = updateGuardProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.engagementServiceProvider = engagementServiceProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface rather than as the concrete class.
   */
  public static MembersInjector<EngagementBroadcastReceiver> create(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<EngagementService> engagementServiceProvider) {
    return new EngagementBroadcastReceiver_MembersInjector(
        updateGuardProvider,
        accountServiceProvider,
        notificationServiceProvider,
        engagementServiceProvider);
  }

  @Override
  public void injectMembers(EngagementBroadcastReceiver instance) {
    // The update guard is resolved before the account service, and both before the two lazy
    // wrappers are built, so a provider that throws here leaves the later fields unset.
    injectUpdateGuard(instance, updateGuardProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectNotificationService(instance, LazyProviders.lazy(notificationServiceProvider));
    injectEngagementService(instance, LazyProviders.lazy(engagementServiceProvider));
  }

  /**
   * Writes the field directly, which requires updateGuard on the receiver to stay visible to this
   * package. The same holds for the other three inject methods and their fields.
   */
  public static void injectUpdateGuard(
      EngagementBroadcastReceiver instance, UpdateGuard updateGuard) {
    instance.updateGuard = updateGuard;
  }

  public static void injectAccountService(
      EngagementBroadcastReceiver instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectNotificationService(
      EngagementBroadcastReceiver instance, Lazy<NotificationService> notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectEngagementService(
      EngagementBroadcastReceiver instance, Lazy<EngagementService> engagementService) {
    instance.engagementService = engagementService;
  }
}
