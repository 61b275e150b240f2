/*
 * Fills the @Inject fields of SelectStoreActivity from providers passed in at construction.
 * injectMembers first hands the logger and lock service to the base activity's injector, then
 * wraps five services in Lazy through LazyProviders and resolves TopProvidersService,
 * SignupAPIService and the logger immediately. The static inject methods set one field each the
 * same way, and create builds an injector from the nine providers.
 */
package de.belnoza.ui.cards.stores;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.Provider2;

public final class SelectStoreActivity_MembersInjector implements MembersInjector<SelectStoreActivity> {
  /**
   * A single logger provider serves both the base activity's logger and the lg field.
   */
  private final Provider2<Logger> lgAndLoggerProvider;

  /**
   * Used only for the base activity's lock service; SelectStoreActivity has no field of its own
   * for it.
   */
  private final Provider2<LockService> lockServiceProvider;

  private final Provider2<StoreManager> storeManagerProvider;

  private final Provider2<RegionService> regionsServiceProvider;

  private final Provider2<LogoService> storeLogoServiceProvider;

  private final Provider2<ABOracle> abOracleProvider;

  private final Provider2<Analytics> analyticsProvider;

  private final Provider2<TopProvidersService> topProvidersServiceProvider;

  private final Provider2<SignupAPIService> signupAPIServiceProvider;

  public SelectStoreActivity_MembersInjector(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StoreManager> storeManagerProvider, Provider2<RegionService> regionsServiceProvider, Provider2<LogoService> storeLogoServiceProvider, Provider2<ABOracle> abOracleProvider, Provider2<Analytics> analyticsProvider, Provider2<TopProvidersService> topProvidersServiceProvider, Provider2<SignupAPIService> signupAPIServiceProvider) {  
    // These null checks only run when the JVM has assertions enabled; otherwise a null provider is
    // stored as is.
    assert lgAndLoggerProvider != null;
    this.lgAndLoggerProvider = lgAndLoggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert regionsServiceProvider != null;
    this.regionsServiceProvider = regionsServiceProvider;
    assert storeLogoServiceProvider != null;
    this.storeLogoServiceProvider = storeLogoServiceProvider;
    assert abOracleProvider != null;
    this.abOracleProvider = abOracleProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert topProvidersServiceProvider != null;
    this.topProvidersServiceProvider = topProvidersServiceProvider;
    assert signupAPIServiceProvider != null;
    this.signupAPIServiceProvider = signupAPIServiceProvider;
  }

  @Override
  public void injectMembers(SelectStoreActivity instance) {
    // A null instance fails here, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass fields.
    BaseActivity_MembersInjector.<SelectStoreActivity>injectLogger(instance, lgAndLoggerProvider);
    BaseActivity_MembersInjector.<SelectStoreActivity>injectLockService(instance, lockServiceProvider);
    // These fields get Lazy wrappers around the providers, and each use in the activity goes
    // through get().
    instance.storeManager = LazyProviders.lazyOf(storeManagerProvider);
    instance.regionsService = LazyProviders.lazyOf(regionsServiceProvider);
    instance.storeLogoService = LazyProviders.lazyOf(storeLogoServiceProvider);
    instance.abOracle = LazyProviders.lazyOf(abOracleProvider);
    instance.analytics = LazyProviders.lazyOf(analyticsProvider);
    // These two services and the logger are fetched from their providers at injection time, not on
    // use.
    instance.topProvidersService = topProvidersServiceProvider.get();
    instance.signupAPIService = signupAPIServiceProvider.get();
    instance.lg = lgAndLoggerProvider.get();
  }

  /**
   * Each static helper sets one field in the same way as injectMembers, either as a Lazy wrapper
   * or as an immediate get().
   */
  public static void injectStoreManager(SelectStoreActivity instance, Provider2<StoreManager> storeManagerProvider) {
    instance.storeManager = LazyProviders.lazyOf(storeManagerProvider);
  }

  public static void injectRegionsService(SelectStoreActivity instance, Provider2<RegionService> regionsServiceProvider) {
    instance.regionsService = LazyProviders.lazyOf(regionsServiceProvider);
  }

  public static void injectStoreLogoService(SelectStoreActivity instance, Provider2<LogoService> storeLogoServiceProvider) {
    instance.storeLogoService = LazyProviders.lazyOf(storeLogoServiceProvider);
  }

  public static void injectAbOracle(SelectStoreActivity instance, Provider2<ABOracle> abOracleProvider) {
    instance.abOracle = LazyProviders.lazyOf(abOracleProvider);
  }

  public static void injectAnalytics(SelectStoreActivity instance, Provider2<Analytics> analyticsProvider) {
    instance.analytics = LazyProviders.lazyOf(analyticsProvider);
  }

  public static void injectTopProvidersService(SelectStoreActivity instance, Provider2<TopProvidersService> topProvidersServiceProvider) {
    instance.topProvidersService = topProvidersServiceProvider.get();
  }

  public static void injectSignupAPIService(SelectStoreActivity instance, Provider2<SignupAPIService> signupAPIServiceProvider) {
    instance.signupAPIService = signupAPIServiceProvider.get();
  }

  public static void injectLg(SelectStoreActivity instance, Provider2<Logger> lgProvider) {
    instance.lg = lgProvider.get();
  }

  /**
   * Factory with the same parameter order as the constructor.
   */
  public static MembersInjector<SelectStoreActivity> create(Provider2<Logger> lgAndLoggerProvider, Provider2<LockService> lockServiceProvider, Provider2<StoreManager> storeManagerProvider, Provider2<RegionService> regionsServiceProvider, Provider2<LogoService> storeLogoServiceProvider, Provider2<ABOracle> abOracleProvider, Provider2<Analytics> analyticsProvider, Provider2<TopProvidersService> topProvidersServiceProvider, Provider2<SignupAPIService> signupAPIServiceProvider) {  
      return new SelectStoreActivity_MembersInjector(lgAndLoggerProvider, lockServiceProvider, storeManagerProvider, regionsServiceProvider, storeLogoServiceProvider, abOracleProvider, analyticsProvider, topProvidersServiceProvider, signupAPIServiceProvider);
  }
}
