/*
 * Supplies RenviZaViewModel instances to code that holds only the RenviZaViewModelFactory
 * interface. Ten of the twelve constructor arguments are resolved with get during create, so a
 * failure inside any of those providers surfaces at that point. The other two provider fields go
 * through h9.a_2.a without a get. In the argument list, the two h9.a_2.a results sit between the
 * installation status checker and the PrideZaService, matching the constructor.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration;

import account.AccountService;
import app.auth2.LoginState;
import app.regions.MigrationConfigProvider;
import app.storage.providers.PrideZaService;
import app.tracking.EventSink;
import appinstall.AppInstallationStatusChecker;
import country.CountryService;
import priderel.LoyaltyCardService;
import migration.wall.AppContextHolder;
import migration.wall.ServiceProviders;
import wall.migration.RenviZaController;

/**
 * Builds a RenviZaViewModel from twelve dependencies, all read from the ServiceProviders
 * field on each create call.
 */
public final class RenviZaFactory implements RenviZaViewModel.RenviZaViewModelFactory {
  public final ServiceProviders provider;

  public RenviZaFactory(ServiceProviders provider) {
    this.provider = provider;
  }

  @Override
  public final RenviZaViewModel create() {
    ServiceProviders dependencies = provider;
    // The gets run top to bottom in constructor order. An exception from one provider stops create
    // before later providers are asked.
    AppContextHolder appContextHolder = dependencies.appContextHolderProvider.get();
    RenviZaController renviZaController = dependencies.renviZaControllerProvider.get();
    AccountService accountService = dependencies.accountServiceProvider.get();
    LoyaltyCardService loyaltyCardService = dependencies.loyaltyCardServiceProvider.get();
    AppInstallationStatusChecker appInstallationStatusChecker = dependencies.appInstallationStatusCheckerProvider.get();
    g9.a_2 firstLazy = h9.a_2.a(dependencies.firstLazyProvider);
    g9.a_2 secondLazy = h9.a_2.a(dependencies.secondLazyProvider);
    PrideZaService prideZaService = dependencies.prideZaServiceProvider.get();
    EventSink eventSink = dependencies.eventSinkProvider.get();
    LoginState loginState = dependencies.loginStateProvider.get();
    CountryService countryService = dependencies.countryServiceProvider.get();
    MigrationConfigProvider migrationConfigProvider = dependencies.migrationConfigProviderProvider.get();
    // firstLazy and secondLazy share a type, so swapping them would still compile; keep them in
    // field order.
    return new RenviZaViewModel(appContextHolder, renviZaController, accountService, loyaltyCardService, appInstallationStatusChecker, firstLazy, secondLazy, prideZaService, eventSink, loginState, countryService, migrationConfigProvider);
  }
}
