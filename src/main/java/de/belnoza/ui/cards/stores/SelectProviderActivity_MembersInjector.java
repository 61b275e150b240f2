/*
 * Fills the dependency fields of a SelectProviderActivity from eight object providers held since
 * construction. injectMembers walks the providers in a fixed order. The lock service goes through
 * the shared base-activity injector, and each other value is written by a public static setter
 * that assigns the activity field directly. Four fields receive an instance fetched with get()
 * during injection, and the other four receive a Lazy built by LazyProviders.lazy from the
 * provider. The injector keeps no per-activity state, so one instance can inject any number of
 * activities.
 */
package de.belnoza.ui.cards.stores;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.services.top_providers.TopProvidersService;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class SelectProviderActivity_MembersInjector implements MembersInjector<SelectProviderActivity> {

    /**
     * Providers are stored as passed and none is checked for null, so a null one only surfaces
     * when injectMembers uses it.
     */
    private final ObjectProvider<LockService> lockServiceProvider;
    private final ObjectProvider<ProviderManager> providerManagerProvider;
    private final ObjectProvider<RegionService> regionsServiceProvider;
    private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;
    private final ObjectProvider<Analytics> analyticsProvider;
    private final ObjectProvider<AccountService> accountServiceProvider;
    private final ObjectProvider<TopProvidersService> topProvidersServiceProvider;
    private final ObjectProvider<SignupAPIService> signupAPIServiceProvider;

    public SelectProviderActivity_MembersInjector(
            ObjectProvider<LockService> lockServiceProvider,
            ObjectProvider<ProviderManager> providerManagerProvider,
            ObjectProvider<RegionService> regionsServiceProvider,
            ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
            ObjectProvider<Analytics> analyticsProvider,
            ObjectProvider<AccountService> accountServiceProvider,
            ObjectProvider<TopProvidersService> topProvidersServiceProvider,
            ObjectProvider<SignupAPIService> signupAPIServiceProvider
    ) {
        this.lockServiceProvider = lockServiceProvider;
        this.providerManagerProvider = providerManagerProvider;
        this.regionsServiceProvider = regionsServiceProvider;
        this.providerLogoServiceProvider = providerLogoServiceProvider;
        this.analyticsProvider = analyticsProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.topProvidersServiceProvider = topProvidersServiceProvider;
        this.signupAPIServiceProvider = signupAPIServiceProvider;
    }

    /**
     * Static factory that only forwards to the constructor, keeping the same parameter order.
     */
    public static MembersInjector<SelectProviderActivity> create(
            ObjectProvider<LockService> lockServiceProvider,
            ObjectProvider<ProviderManager> providerManagerProvider,
            ObjectProvider<RegionService> regionsServiceProvider,
            ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
            ObjectProvider<Analytics> analyticsProvider,
            ObjectProvider<AccountService> accountServiceProvider,
            ObjectProvider<TopProvidersService> topProvidersServiceProvider,
            ObjectProvider<SignupAPIService> signupAPIServiceProvider
    ) {
        return new SelectProviderActivity_MembersInjector(lockServiceProvider, providerManagerProvider, regionsServiceProvider, providerLogoServiceProvider, analyticsProvider, accountServiceProvider, topProvidersServiceProvider, signupAPIServiceProvider);
    }

    @Override
    public void injectMembers(SelectProviderActivity instance) {
        // The setter for the lock service field lives in the base activity's injector, so this
        // call goes there rather than to a local method.
        BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
        // Fetched now with get(), so this provider is asked for an instance on every injection; if
        // it throws, the fields after this line stay unset.
        injectProviderManager(instance, providerManagerProvider.get());
        // Wrapped rather than fetched: the activity field is typed Lazy<RegionService>, and no
        // get() call is made on this provider here.
        injectRegionsService(instance, LazyProviders.lazy(regionsServiceProvider));
        injectProviderLogoService(instance, providerLogoServiceProvider.get());
        injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
        injectAccountService(instance, LazyProviders.lazy(accountServiceProvider));
        // Top providers and signup services, like the provider manager and logo service, are
        // passed as fetched instances.
        injectTopProvidersService(instance, topProvidersServiceProvider.get());
        injectSignupAPIService(instance, signupAPIServiceProvider.get());
    }

    /**
     * Public static setters like this one let other code set a single field without the injector;
     * each writes the activity field directly, so that field must be visible from this package.
     */
    public static void injectProviderManager(SelectProviderActivity instance, ProviderManager providerManager) {
        instance.providerManager = providerManager;
    }

    public static void injectRegionsService(SelectProviderActivity instance, Lazy<RegionService> regionsService) {
        instance.regionsService = regionsService;
    }

    public static void injectProviderLogoService(SelectProviderActivity instance, LoyaltyProviderLogoService providerLogoService) {
        instance.providerLogoService = providerLogoService;
    }

    public static void injectAnalytics(SelectProviderActivity instance, Lazy<Analytics> analytics) {
        instance.analytics = analytics;
    }

    public static void injectAccountService(SelectProviderActivity instance, Lazy<AccountService> accountService) {
        instance.accountService = accountService;
    }

    public static void injectTopProvidersService(SelectProviderActivity instance, TopProvidersService topProvidersService) {
        instance.topProvidersService = topProvidersService;
    }

    public static void injectSignupAPIService(SelectProviderActivity instance, SignupAPIService signupAPIService) {
        instance.signupAPIService = signupAPIService;
    }

}
