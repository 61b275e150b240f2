/*
 * Completes Dagger injection of a CardPicActivity with six providers. injectMembers first fills
 * the fields inherited from the base, store-styled and card-styled activities through their
 * injectors' setters. It then sets the activity's own fields with the static setters declared
 * here. Those setters write the fields directly, so the fields must stay visible to this package.
 * The lock and permission services are passed as lazy holders, and the others are fetched during
 * the call.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import dagger.Lazy;
import dagger.MembersInjector;

import dagger.internal.DoubleCheck;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import javax.inject.Provider;

public final class CardPicActivity_MembersInjector implements MembersInjector<CardPicActivity> {
  private final Provider<LockService> lockServiceProvider;

  private final Provider<ProviderManager> providerManagerProvider;

  private final Provider<LoyaltyProviderLogoService> logoServiceProvider;

  /**
   * Consulted twice per injection: once for the card-styled base setter and once for this
   * activity's own loyaltyCardService field.
   */
  private final Provider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final Provider<CardPicService> picServiceProvider;

  private final Provider<PermissionService> permissionServiceProvider;

  public CardPicActivity_MembersInjector(Provider<LockService> lockServiceProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<LoyaltyProviderLogoService> logoServiceProvider,
      Provider<LoyaltyCardService> loyaltyCardServiceProvider,
      Provider<CardPicService> picServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.picServiceProvider = picServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  /**
   * Static entry point for the component; it stores the providers and resolves nothing.
   */
  public static MembersInjector<CardPicActivity> create(
      Provider<LockService> lockServiceProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<LoyaltyProviderLogoService> logoServiceProvider,
      Provider<LoyaltyCardService> loyaltyCardServiceProvider,
      Provider<CardPicService> picServiceProvider,
      Provider<PermissionService> permissionServiceProvider) {
    return new CardPicActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, picServiceProvider, permissionServiceProvider);
  }

  @Override
  public void injectMembers(CardPicActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, DoubleCheck.lazy(lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    injectPicService(instance, picServiceProvider.get());
    // A second get() call, separate from the one above, so an unscoped provider can hand the two
    // writes different instances.
    injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // Wrapped in DoubleCheck.lazy, so the permission provider runs at most once, when the activity
    // first reads the service.
    injectPermissionService(instance, DoubleCheck.lazy(permissionServiceProvider));
  }

  /**
   * Public and static, so other generated code can set this single field without running the whole
   * injection.
   */
  public static void injectPicService(CardPicActivity instance, CardPicService picService) {
    instance.picService = picService;
  }

  public static void injectLoyaltyCardService(CardPicActivity instance,
      LoyaltyCardService loyaltyCardService) {
    instance.loyaltyCardService = loyaltyCardService;
  }

  public static void injectPermissionService(CardPicActivity instance,
      Lazy<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }
}
