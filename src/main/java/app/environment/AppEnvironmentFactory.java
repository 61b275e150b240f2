/*
 * Builds GlobalPropertiesService instances from nineteen providers supplied at construction. The
 * constructor only stores each provider in a public final field and resolves nothing. Each call to
 * get() creates a new service. During that call the Context and SyncedDataStore providers are read
 * with get(), and the other seventeen are passed through h9.a_2.a instead.
 */
package app.environment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import account.AccountService;
import app.country.CountryService;
import app.lock.AppLockGate;
import app.notifications.CardRepository;
import app.offers2.OfferService;
import app.permissions.AppStatusProvider;
import app.push.PushMessageSource;
import app.rater.RatingStore;
import app.region.RegionRepository;
import app.settings2.SettingsService;
import app.sync.store.SyncedDataStore;
import de.belnoza.belnoza.library.services.rewrites.RewriteEngineManager;
import location.LocationService;
import priderel.LoyaltyCardService;
import notification.NotificationHelper;
import referrer.ReferrerService;

public final class AppEnvironmentFactory implements h9.b_2 {
    /**
     * The generic type of each field, not its name, tells what the provider yields. For example,
     * networkClient yields a PushMessageSource, cryptoHelper a RegionRepository and preferences
     * SharedPreferences.
     */
    public final bl.a_2<PushMessageSource> networkClient;
    public final bl.a_2<Context> deviceInfo;
    public final bl.a_2<LoyaltyCardService> integration;
    public final bl.a_2<SyncedDataStore> syncedDataStore;
    public final bl.a_2<AccountService> configStore;
    public final bl.a_2<RegionRepository> cryptoHelper;
    public final bl.a_2<RatingStore> cryptoListener;
    public final bl.a_2<OfferService> sessionManager;
    public final bl.a_2<SharedPreferences> preferences;
    public final bl.a_2<SettingsService> remoteConfig;
    public final bl.a_2<LocationService> ioDispatcher;
    public final bl.a_2<ReferrerService> crashReporter;
    public final bl.a_2<AppStatusProvider> logValidator;
    public final bl.a_2<AppLockGate> localeProvider;
    public final bl.a_2<CardRepository> featureFlags;
    public final bl.a_2<NotificationHelper> notificationHelper;
    public final bl.a_2<RewriteEngineManager> rewriteEngine;
    public final bl.a_2<CountryService> deviceManager;
    public final bl.a_2<ApplicationInfo> appInfo;

    /**
     * The parameters are raw, and the last one is an h9.d_2 stored into the ApplicationInfo
     * provider field. Assignment follows parameter position, so swapping two arguments still
     * compiles but wires the wrong dependency.
     */
    public AppEnvironmentFactory(bl.a_2 networkClient, bl.a_2 deviceInfo, bl.a_2 integration, bl.a_2 syncedDataStore, bl.a_2 configStore, bl.a_2 cryptoHelper, bl.a_2 cryptoListener, bl.a_2 sessionManager, bl.a_2 preferences, bl.a_2 remoteConfig, bl.a_2 ioDispatcher, bl.a_2 crashReporter, bl.a_2 logValidator, bl.a_2 localeProvider, bl.a_2 featureFlags, bl.a_2 notificationHelper, bl.a_2 rewriteEngine, bl.a_2 deviceManager, h9.d_2 appInfo) {
        this.networkClient = networkClient;
        this.deviceInfo = deviceInfo;
        this.integration = integration;
        this.syncedDataStore = syncedDataStore;
        this.configStore = configStore;
        this.cryptoHelper = cryptoHelper;
        this.cryptoListener = cryptoListener;
        this.sessionManager = sessionManager;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        this.ioDispatcher = ioDispatcher;
        this.crashReporter = crashReporter;
        this.logValidator = logValidator;
        this.localeProvider = localeProvider;
        this.featureFlags = featureFlags;
        this.notificationHelper = notificationHelper;
        this.rewriteEngine = rewriteEngine;
        this.deviceManager = deviceManager;
        this.appInfo = appInfo;
    }

    @Override
    public final Object get() {
        // Arguments are positional and must stay in the order the GlobalPropertiesService
        // constructor expects. Only deviceInfo and syncedDataStore are resolved with get() inside
        // this call, and every call returns a separate service.
        return new GlobalPropertiesService(h9.a_2.a(this.networkClient), this.deviceInfo.get(), h9.a_2.a(this.integration), this.syncedDataStore.get(), h9.a_2.a(this.configStore), h9.a_2.a(this.cryptoHelper), h9.a_2.a(this.cryptoListener), h9.a_2.a(this.sessionManager), h9.a_2.a(this.preferences), h9.a_2.a(this.remoteConfig), h9.a_2.a(this.ioDispatcher), h9.a_2.a(this.crashReporter), h9.a_2.a(this.logValidator), h9.a_2.a(this.localeProvider), h9.a_2.a(this.featureFlags), h9.a_2.a(this.notificationHelper), h9.a_2.a(this.rewriteEngine), h9.a_2.a(this.deviceManager), h9.a_2.a(this.appInfo));
    }
}
