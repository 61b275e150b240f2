/*
 * Builds ActionHintServiceImpl instances from seven dependency providers. The factory object keeps
 * the providers, and each get() pulls a current value from every one of them and calls the service
 * constructor. Nothing is resolved until get() runs, and every get() returns a new service.
 * create() is a static shorthand for the constructor, provideInstance() does the same resolution
 * without a factory object, and newActionHintServiceImpl() skips providers for callers that
 * already hold the values.
 */
package de.belnoza.services.action_hint;

import android.content.SharedPreferences;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.passbook.PassService;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.settings.SettingsService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class ActionHintServiceImpl_Factory implements ObjectFactory<ActionHintServiceImpl> {
  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<SettingsService> settingsServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  private final ObjectProvider<PassService> passServiceProvider;

  private final ObjectProvider<AppLaunchCounter> appLaunchCounterProvider;

  private final ObjectProvider<SharedPreferences> prefsProvider;

  /**
   * Stores the providers without calling them, so a dependency that is not ready yet is not
   * touched until get(). Nulls are not checked here, so a null provider only shows up when get()
   * dereferences it and throws a NullPointerException.
   */
  public ActionHintServiceImpl_Factory(ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.passServiceProvider = passServiceProvider;
    this.appLaunchCounterProvider = appLaunchCounterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ActionHintServiceImpl get() {
    // Delegates to the static path, so both routes build the service the same way and in the same
    // argument order.
    return provideInstance(
        accountServiceProvider, settingsServiceProvider, loyaltyCardServiceProvider, permissionServiceProvider, passServiceProvider, appLaunchCounterProvider, prefsProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in parameter order,
   * account service first and preferences last. If one throws, the later ones are not queried and
   * no service is built.
   */
  public static ActionHintServiceImpl provideInstance(
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    return new ActionHintServiceImpl(
        accountServiceProvider.get(), settingsServiceProvider.get(), loyaltyCardServiceProvider.get(), permissionServiceProvider.get(), passServiceProvider.get(), appLaunchCounterProvider.get(), prefsProvider.get());
  }

  /**
   * Only wraps the providers, so building the factory is cheap and resolves nothing.
   */
  public static ActionHintServiceImpl_Factory create(
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<PassService> passServiceProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    return new ActionHintServiceImpl_Factory(
        accountServiceProvider, settingsServiceProvider, loyaltyCardServiceProvider, permissionServiceProvider, passServiceProvider, appLaunchCounterProvider, prefsProvider);
  }

  /**
   * Uses the same constructor and argument order as provideInstance(), but takes values that are
   * already resolved, so no provider is consulted.
   */
  public static ActionHintServiceImpl newActionHintServiceImpl(AccountService accountService,
      SettingsService settingsService, LoyaltyCardService loyaltyCardService, PermissionService permissionService,
      PassService passService, AppLaunchCounter appLaunchCounter, SharedPreferences prefs) {
    return new ActionHintServiceImpl(
        accountService, settingsService, loyaltyCardService, permissionService, passService, appLaunchCounter, prefs);
  }
}
