/*
 * Sets the dependencies of a NotesEditActivity from four providers, filling fields declared on its
 * superclasses before its own. The lock service is handed over as a lazy wrapper around its
 * provider, while the other three are fetched with get() at injection time. The loyalty card
 * provider is queried twice, once for the CardStyledActivity field and once for the activity's own
 * field.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class NotesEditActivity_MembersInjector implements MembersInjector<NotesEditActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs, and each later call
   * asks the providers again.
   */
  public NotesEditActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
  }

  public static MembersInjector<NotesEditActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider) {
    return new NotesEditActivity_MembersInjector(lockServiceProvider, providerManagerProvider,
        logoServiceProvider, loyaltyCardServiceProvider);
  }

  @Override
  public void injectMembers(NotesEditActivity instance) {
    // Superclass fields are set first, from BaseActivity down to CardStyledActivity, so the
    // activity's own field is written last.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // A second get() call: each of the two loyalty card fields receives the result of its own
    // call.
    injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
  }

  /**
   * Public and static so the field can be set without an injector instance.
   */
  public static void injectLoyaltyCardService(NotesEditActivity instance,
      LoyaltyCardService loyaltyCardService) {
    instance.loyaltyCardService = loyaltyCardService;
  }
}
