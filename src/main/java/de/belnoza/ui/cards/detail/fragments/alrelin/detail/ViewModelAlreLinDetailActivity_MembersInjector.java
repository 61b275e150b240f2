/*
 * Injects the five services into the generic ViewModelAlreLinDetailActivity and holds the only
 * setter for its viewModelFactory field. injectMembers follows the same path as the concrete
 * activity injectors: four setters from other injectors, then its own injectViewModelFactory. That
 * static setter is also called by AlreLinDetailActivity_MembersInjector and
 * AlreLinFilterActivity_MembersInjector, so changing its signature or the field it writes affects
 * both.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.base.BaseViewModel;
import de.belnoza.base.UiAction;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * The type parameters repeat the activity's bounds so that ViewModelAlreLinDetailActivity<UA, VB,
 * VM> is a valid target type. VM must be a BaseViewModel over the same UA, with its second type
 * argument left open.
 */
public final class ViewModelAlreLinDetailActivity_MembersInjector<UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>>
    implements MembersInjector<ViewModelAlreLinDetailActivity<UA, VB, VM>> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ViewModelAlreLinDetailActivity_MembersInjector(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * The type arguments are inferred from the MembersInjector type the caller expects, and the
   * diamond passes them on to the constructor.
   */
  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>> MembersInjector<ViewModelAlreLinDetailActivity<UA, VB, VM>> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ViewModelAlreLinDetailActivity_MembersInjector<>(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, viewModelFactoryProvider);
  }

  /**
   * Uses the same call order as the concrete injectors, so every activity these injectors serve
   * gets its fields in the same sequence.
   */
  @Override
  public void injectMembers(ViewModelAlreLinDetailActivity<UA, VB, VM> instance) {
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // Goes through the static setter below instead of assigning the field inline, so one method
    // remains the only writer of viewModelFactory.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Public and static, so injectors in other packages, such as the filter activity's, can set the
   * field without an instance of this class. The type parameters let it accept any
   * parameterization of the activity.
   */
  public static <UA extends UiAction, VB extends ViewDataBinding, VM extends BaseViewModel<UA, ?>> void injectViewModelFactory(
      ViewModelAlreLinDetailActivity<UA, VB, VM> instance, ViewModelProvider.Factory viewModelFactory) {
    // Plain field write with no null check, so whatever the provider returned, null included, is
    // stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}
