/*
 * Fills the fields of an AlreLinAboutActivity from five providers. injectMembers sets the lock,
 * provider manager, logo and loyalty card services through the static setters of the base,
 * store-styled and card-styled injectors, then sets the view model factory through
 * ViewModelAlreLinDetailActivity's injector. Unlike the login activity's injector it declares no
 * setters of its own, since every field it fills is set through another injector's setter.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.about;

import androidx.lifecycle.ViewModelProvider;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity_MembersInjector;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

/**
 * Follows the same supertype chain as the login activity. The last field set is the view model
 * factory declared on ViewModelAlreLinDetailActivity, so this activity must stay
 * assignable to that type.
 */
public final class AlreLinAboutActivity_MembersInjector implements avt<AlreLinAboutActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<ProviderManager> providerManagerProvider;

  private final bkl<LoyaltyProviderLogoService> logoServiceProvider;

  private final bkl<LoyaltyCardService> loyaltyCardServiceProvider;

  private final bkl<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Providers are stored, not read; each one is resolved inside injectMembers.
   */
  public AlreLinAboutActivity_MembersInjector(
      bkl<LockService> lockServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as the constructor, but typed as avt.
   */
  public static avt<AlreLinAboutActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlreLinAboutActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlreLinAboutActivity instance) {
    // Only the lock provider goes through avw.b; the other four are resolved with get() at
    // injection time.
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // The factory is set last, through a setter in the detail package; get() runs here, so each
    // injection reads the provider anew.
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
