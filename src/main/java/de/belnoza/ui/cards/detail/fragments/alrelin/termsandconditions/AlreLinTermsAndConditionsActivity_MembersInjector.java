/*
 * Completes Dagger injection of an AlreLinTermsAndConditionsActivity using five providers held
 * from construction. injectMembers hands each field to the setter of the injector for the class
 * that declares it. The lock service goes to the base activity, the provider manager and logo
 * service to the store-styled activity, the card service to the card-styled activity, and the view
 * model factory to the detail activity's injector. Only the lock service arrives as a lazy holder;
 * the rest are fetched during the call.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.DoubleCheck;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects a AlreLinTermsAndConditionsActivity field by field, from the base activity down
 * to the view model factory. Base-class fields are set before the subclass ones.
 */
public final class AlreLinTermsAndConditionsActivity_MembersInjector
    implements MembersInjector<AlreLinTermsAndConditionsActivity> {
  private final Provider<LockService> lockServiceProvider;

  private final Provider<ProviderManager> providerManagerProvider;

  private final Provider<LoyaltyProviderLogoService> logoServiceProvider;

  private final Provider<LoyaltyCardService> loyaltyCardServiceProvider;

  /**
   * Supplies the factory the activity uses to obtain its view model, with a new get() on every
   * injection.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Only stores the providers; create is a static shortcut to this constructor for the component.
   */
  public AlreLinTermsAndConditionsActivity_MembersInjector(
      Provider<LockService> lockServiceProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<LoyaltyProviderLogoService> logoServiceProvider,
      Provider<LoyaltyCardService> loyaltyCardServiceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AlreLinTermsAndConditionsActivity> create(
      Provider<LockService> lockServiceProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<LoyaltyProviderLogoService> logoServiceProvider,
      Provider<LoyaltyCardService> loyaltyCardServiceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlreLinTermsAndConditionsActivity_MembersInjector(lockServiceProvider,
        providerManagerProvider,
        logoServiceProvider,
        loyaltyCardServiceProvider,
        viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlreLinTermsAndConditionsActivity instance) {
    // DoubleCheck.lazy calls lockServiceProvider.get() at most once, on the first read of the
    // Lazy, and returns the cached value after that, so the lock service is not built during
    // injection.
    BaseActivity_MembersInjector.injectLockService(instance, DoubleCheck.lazy(lockServiceProvider));
    // Eager resolution, so a failing provider here stops injection before the later fields are
    // set.
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // Uses the detail activity's injector for the factory field, so this activity must stay a
    // subtype of ViewModelAlreLinDetailActivity.
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
