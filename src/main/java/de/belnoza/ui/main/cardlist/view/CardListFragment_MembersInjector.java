/*
 * Fills the injectable fields of CardListFragment from five object providers. The constructor and
 * create only store the providers, and injectMembers does the work. The presenter and account
 * service receive instances fetched at injection time. The A/B oracle, settings and permission
 * services receive Lazy wrappers over their providers, which the fragment reads with get() when
 * needed. Each static inject method sets one package-private field directly, so each one can be
 * used on its own.
 */
package de.belnoza.ui.main.cardlist.view;

import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.ui.main.cardlist.presenter.CardListPresenter;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class CardListFragment_MembersInjector implements MembersInjector<CardListFragment> {
  private final ObjectProvider<CardListPresenter> presenterProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<ABOracle> abOracleProvider;

  private final ObjectProvider<SettingsService> settingsServiceProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  /**
   * The provider references are kept unchanged for every later injectMembers call.
   */
  public CardListFragment_MembersInjector(
      ObjectProvider<CardListPresenter> presenterProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<ABOracle> abOracleProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.abOracleProvider = abOracleProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
  }

  public static MembersInjector<CardListFragment> create(
      ObjectProvider<CardListPresenter> presenterProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<ABOracle> abOracleProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider) {
    return new CardListFragment_MembersInjector(
        presenterProvider,
        accountServiceProvider,
        abOracleProvider,
        settingsServiceProvider,
        permissionServiceProvider);
  }

  @Override
  public void injectMembers(CardListFragment instance) {
    // Two get() calls happen right away, while the three LazyProviders.lazy calls wrap providers
    // without calling get() here.
    injectPresenter(instance, presenterProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectAbOracle(instance, LazyProviders.lazy(abOracleProvider));
    injectSettingsService(instance, LazyProviders.lazy(settingsServiceProvider));
    injectPermissionService(instance, LazyProviders.lazy(permissionServiceProvider));
  }

  /**
   * Assigns the field directly; there is no null check, so a null presenter is stored as given.
   */
  public static void injectPresenter(CardListFragment instance, CardListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAccountService(
      CardListFragment instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectAbOracle(CardListFragment instance, Lazy<ABOracle> abOracle) {
    instance.abOracle = abOracle;
  }

  public static void injectSettingsService(
      CardListFragment instance, Lazy<SettingsService> settingsService) {
    instance.settingsService = settingsService;
  }

  public static void injectPermissionService(
      CardListFragment instance, Lazy<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }
}
