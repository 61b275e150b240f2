package analytics.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import account.AccountService;

import app.config5.AppLock;

import app.device.DeviceManager;

import app.location.wifi.LocationService;

import app.loyalty.LoyaltyCardService;

import app.navigation.Navigator;

import app.offers.OfferService;

import app.permission.PermissionProvider;

import app.push.PushHandler;

import app.rater.RatingStore;

import app.referrer.ReferrerService;

import app.region.RegionRepository;

import app.settings4.SettingsService;

import app.sync5.SyncedDataStoreApi;

import country.CountryService;

import de.belnoza.belnoza.library.services.rewrites.RewriteEngineManager;

/**
 * Factory for GlobalPropertiesService.
 * Wraps all dependencies except the context and the synced data store into lazy instances.
 */
public final class DeviceComponentFactory implements mi.c_2 {

    /**
     * The generic type of each provider, not its field name, shows which dependency it yields; for
     * example regionProvider yields the synced data store and cardProvider the settings service.
     */
    public final x50.a_2<DeviceManager> deviceManagerProvider;

    public final x50.a_2<Context> contextProvider;

    public final x50.a_2<LoyaltyCardService> cardRepoProvider;

    public final x50.a_2<SyncedDataStoreApi> regionProvider;

    public final x50.a_2<AccountService> accountServiceProvider;

    public final x50.a_2<RegionRepository> pointsProvider;

    public final x50.a_2<RatingStore> ratingStoreProvider;

    public final x50.a_2<OfferService> sessionProvider;

    public final x50.a_2<SharedPreferences> prefsProvider;

    public final x50.a_2<SettingsService> cardProvider;

    public final x50.a_2<LocationService> metricsProvider;

    public final x50.a_2<ReferrerService> rewardsProvider;

    public final x50.a_2<PermissionProvider> storeProvider;

    public final x50.a_2<AppLock> syncProvider;

    public final x50.a_2<Navigator> stateProvider;

    public final x50.a_2<PushHandler> orderProvider;

    public final x50.a_2<RewriteEngineManager> rewriteProvider;

    public final x50.a_2<CountryService> notifyProvider;

    public final x50.a_2<com.mixpanel.android.mpmetrics.i_2> mixpanelProvider;

    public final x50.a_2<ApplicationInfo> appInfoProvider;

    /**
     * Only stores the providers; none of them is called until get().
     */
    public DeviceComponentFactory(x50.a_2<DeviceManager> deviceManagerProvider, x50.a_2<Context> contextProvider,
                                  x50.a_2<LoyaltyCardService> cardRepoProvider, x50.a_2<SyncedDataStoreApi> regionProvider,
                                  x50.a_2<AccountService> accountServiceProvider, x50.a_2<RegionRepository> pointsProvider,
                                  x50.a_2<RatingStore> ratingStoreProvider, x50.a_2<OfferService> sessionProvider,
                                  x50.a_2<SharedPreferences> prefsProvider, x50.a_2<SettingsService> cardProvider,
                                  x50.a_2<LocationService> metricsProvider, x50.a_2<ReferrerService> rewardsProvider,
                                  x50.a_2<PermissionProvider> storeProvider, x50.a_2<AppLock> syncProvider,
                                  x50.a_2<Navigator> stateProvider, x50.a_2<PushHandler> orderProvider,
                                  x50.a_2<RewriteEngineManager> rewriteProvider, x50.a_2<CountryService> notifyProvider,
                                  x50.a_2<com.mixpanel.android.mpmetrics.i_2> mixpanelProvider,
                                  x50.a_2<ApplicationInfo> appInfoProvider) {
        this.deviceManagerProvider = deviceManagerProvider;
        this.contextProvider = contextProvider;
        this.cardRepoProvider = cardRepoProvider;
        this.regionProvider = regionProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.pointsProvider = pointsProvider;
        this.ratingStoreProvider = ratingStoreProvider;
        this.sessionProvider = sessionProvider;
        this.prefsProvider = prefsProvider;
        this.cardProvider = cardProvider;
        this.metricsProvider = metricsProvider;
        this.rewardsProvider = rewardsProvider;
        this.storeProvider = storeProvider;
        this.syncProvider = syncProvider;
        this.stateProvider = stateProvider;
        this.orderProvider = orderProvider;
        this.rewriteProvider = rewriteProvider;
        this.notifyProvider = notifyProvider;
        this.mixpanelProvider = mixpanelProvider;
        this.appInfoProvider = appInfoProvider;
    }

    /**
     * Builds a new GlobalPropertiesService on every call. The context and the synced data store
     * are resolved here at once, so those two providers run on each call. Every other provider is
     * handed over through mi.b_2.a instead of being called. The arguments are positional, so their
     * order must follow the GlobalPropertiesService constructor.
     */
    @Override
    public final Object get() {
        return new GlobalPropertiesService(
                mi.b_2.a(this.deviceManagerProvider),
                this.contextProvider.get(),
                mi.b_2.a(this.cardRepoProvider),
                this.regionProvider.get(),
                mi.b_2.a(this.accountServiceProvider),
                mi.b_2.a(this.pointsProvider),
                mi.b_2.a(this.ratingStoreProvider),
                mi.b_2.a(this.sessionProvider),
                mi.b_2.a(this.prefsProvider),
                mi.b_2.a(this.cardProvider),
                mi.b_2.a(this.metricsProvider),
                mi.b_2.a(this.rewardsProvider),
                mi.b_2.a(this.storeProvider),
                mi.b_2.a(this.syncProvider),
                mi.b_2.a(this.stateProvider),
                mi.b_2.a(this.orderProvider),
                mi.b_2.a(this.rewriteProvider),
                mi.b_2.a(this.notifyProvider),
                mi.b_2.a(this.mixpanelProvider),
                mi.b_2.a(this.appInfoProvider));
    }

}
