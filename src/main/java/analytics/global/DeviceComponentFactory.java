/*
 * Dagger factory that assembles a GlobalPropertiesService from twenty providers kept in public
 * final fields. The constructor only stores them, and all the work happens in get(), which builds
 * a new service on every call. Of the twenty, contextProvider and regionProvider are resolved
 * right there, so their creation cost and any failure show up inside get(). The other eighteen are
 * handed over as DoubleCheck.lazy wrappers, whose provider runs on the first Lazy.get() and whose
 * value that wrapper then reuses. ExternalStorageCheck and HuaweiHealthCheck in this package read
 * the built service's applicationInfo and context.
 */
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
public final class DeviceComponentFactory implements dagger.internal.Factory {

    /**
     * Wrapped lazily in get(), so no DeviceManager is created until the built service first asks
     * for one.
     */
    public final javax.inject.Provider<DeviceManager> deviceManagerProvider;

    /**
     * Resolved eagerly in get(), once for each service built, and never wrapped in a Lazy.
     */
    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<LoyaltyCardService> cardRepoProvider;

    /**
     * The generic type, not the field name, tells what a provider supplies: regionProvider yields
     * the SyncedDataStoreApi, and pointsProvider yields the RegionRepository.
     */
    public final javax.inject.Provider<SyncedDataStoreApi> regionProvider;

    public final javax.inject.Provider<AccountService> accountServiceProvider;

    public final javax.inject.Provider<RegionRepository> pointsProvider;

    public final javax.inject.Provider<RatingStore> ratingStoreProvider;

    public final javax.inject.Provider<OfferService> sessionProvider;

    public final javax.inject.Provider<SharedPreferences> prefsProvider;

    public final javax.inject.Provider<SettingsService> cardProvider;

    public final javax.inject.Provider<LocationService> metricsProvider;

    public final javax.inject.Provider<ReferrerService> rewardsProvider;

    public final javax.inject.Provider<PermissionProvider> storeProvider;

    public final javax.inject.Provider<AppLock> syncProvider;

    public final javax.inject.Provider<Navigator> stateProvider;

    public final javax.inject.Provider<PushHandler> orderProvider;

    public final javax.inject.Provider<RewriteEngineManager> rewriteProvider;

    public final javax.inject.Provider<CountryService> notifyProvider;

    /**
     * Wrapped lazily like the others, so nothing of this type is created until the service first
     * asks for it.
     */
    public final javax.inject.Provider<com.mixpanel.android.mpmetrics.i_2> mixpanelProvider;

    /**
     * Also wrapped lazily; ExternalStorageCheck reaches an ApplicationInfo through the service's
     * applicationInfo.get() and reads its sourceDir there.
     */
    public final javax.inject.Provider<ApplicationInfo> appInfoProvider;

    /**
     * Only stores the providers without calling any of them, so constructing the factory creates
     * no dependencies; because every parameter has a distinct generic type, passing two arguments
     * in swapped positions fails to compile.
     */
    public DeviceComponentFactory(javax.inject.Provider<DeviceManager> deviceManagerProvider, javax.inject.Provider<Context> contextProvider,
                                  javax.inject.Provider<LoyaltyCardService> cardRepoProvider, javax.inject.Provider<SyncedDataStoreApi> regionProvider,
                                  javax.inject.Provider<AccountService> accountServiceProvider, javax.inject.Provider<RegionRepository> pointsProvider,
                                  javax.inject.Provider<RatingStore> ratingStoreProvider, javax.inject.Provider<OfferService> sessionProvider,
                                  javax.inject.Provider<SharedPreferences> prefsProvider, javax.inject.Provider<SettingsService> cardProvider,
                                  javax.inject.Provider<LocationService> metricsProvider, javax.inject.Provider<ReferrerService> rewardsProvider,
                                  javax.inject.Provider<PermissionProvider> storeProvider, javax.inject.Provider<AppLock> syncProvider,
                                  javax.inject.Provider<Navigator> stateProvider, javax.inject.Provider<PushHandler> orderProvider,
                                  javax.inject.Provider<RewriteEngineManager> rewriteProvider, javax.inject.Provider<CountryService> notifyProvider,
                                  javax.inject.Provider<com.mixpanel.android.mpmetrics.i_2> mixpanelProvider,
                                  javax.inject.Provider<ApplicationInfo> appInfoProvider) {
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

    @Override
    public final Object get() {
        // Arguments are positional and must follow the GlobalPropertiesService constructor order:
        // the Context in second place and the SyncedDataStoreApi in fourth are the only plain
        // values, and every other slot takes a Lazy.
        return new GlobalPropertiesService(
                dagger.internal.DoubleCheck.lazy(this.deviceManagerProvider),
                this.contextProvider.get(),
                dagger.internal.DoubleCheck.lazy(this.cardRepoProvider),
                this.regionProvider.get(),
                dagger.internal.DoubleCheck.lazy(this.accountServiceProvider),
                dagger.internal.DoubleCheck.lazy(this.pointsProvider),
                dagger.internal.DoubleCheck.lazy(this.ratingStoreProvider),
                dagger.internal.DoubleCheck.lazy(this.sessionProvider),
                dagger.internal.DoubleCheck.lazy(this.prefsProvider),
                dagger.internal.DoubleCheck.lazy(this.cardProvider),
                dagger.internal.DoubleCheck.lazy(this.metricsProvider),
                dagger.internal.DoubleCheck.lazy(this.rewardsProvider),
                dagger.internal.DoubleCheck.lazy(this.storeProvider),
                dagger.internal.DoubleCheck.lazy(this.syncProvider),
                dagger.internal.DoubleCheck.lazy(this.stateProvider),
                dagger.internal.DoubleCheck.lazy(this.orderProvider),
                dagger.internal.DoubleCheck.lazy(this.rewriteProvider),
                dagger.internal.DoubleCheck.lazy(this.notifyProvider),
                dagger.internal.DoubleCheck.lazy(this.mixpanelProvider),
                dagger.internal.DoubleCheck.lazy(this.appInfoProvider));
    }

}
