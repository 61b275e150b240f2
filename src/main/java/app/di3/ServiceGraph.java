/*
 * Wires the app's services into a single graph at construction time and hands some of them out
 * through getters. The constructor turns each factory into a provider. Most are wrapped in
 * DoubleCheck, so the first get builds the object and later gets return that same instance; three
 * use SingleCheck and a number of factories are kept unwrapped. Providers, not objects, are passed
 * to later factories, and the constructor itself calls get on none of them, so nothing is built
 * until a getter or a consumer asks. The event sink is the one entry handed out before it exists:
 * an empty DelegateFactory is passed around first and filled once its own inputs are ready.
 */
package app.di3;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import account.AccountService;
import account.repo.AccountRepository;
import app.abtest.AbTestFactory;
import app.abtest.AbTestProvider;
import app.abtest.AbTestProviderImpl;
import app.analytics.AnalyticsReporter;
import app.analytics.AnalyticsReporterFactory;
import app.assistant.AssistantFenceHandler;
import app.assistant.AssistantSettings;
import app.assistant.SelveVioServiceFactory;
import app.auth.AuthManager;
import app.auth.AuthManagerFactory;
import app.avatar.AvatarFactory;
import app.bindings.ContextBoundFactory;
import app.bindings.EventLoggerFactory;
import app.biometrics.BiometricsFactory;
import app.bundles.ServiceBundleFactory;
import app.cardlogos.CardLogoService;
import app.cardlogos.CardLogoServiceFactory;
import app.cards.CardManager;
import app.cards.CardManagerFactory;
import app.cardsync.CardSyncService;
import app.cardsync.CardSyncServiceFactory;
import app.cardtypes.provider.ProviderRepository;
import app.cardtypes.provider.ProviderRepositoryFactory;
import app.cardtypes.provider.ProviderRepositoryImpl;
import app.cardwidget.CardWidgetUpdater;
import app.clock.TimeSource;
import app.clock.TimeSourceFactory;
import app.common.SharedProviderFactory;
import app.config5.AppLock;
import app.config5.AppLockFactory;
import app.config5.AppLockImpl;
import app.connectivity.ConnectivityService;
import app.consent.ConsentService;
import app.consent.ConsentServiceFactory;
import app.content.ContentDownloader;
import app.content.ContentFactory;
import app.display.DisplayInfo;
import app.display.DisplayInfoFactory;
import app.export.CardExporter;
import app.export.CardExporterFactory;
import app.factories.EventFactory;
import app.factories.EventQueue;
import app.factories.EventSink;
import app.factories.EventSinkFactory;
import app.featureflags.FeatureFlagService;
import app.features.FeatureFactory;
import app.fences.FenceDispatcher;
import app.fences.FenceDispatcherFactory;
import app.fences.FenceEventLogger;
import app.fences.FenceRegistrar;
import app.fences.FenceRegistrarFactory;
import testdata.Flags;
import app.location.wifi.LocationService;
import app.location.wifi.LocationServiceFactory;
import app.helpers.HelperFactory;
import app.home.DashboardService;
import app.home.DashboardServiceFactory;
import app.home.DashboardStateFactory;
import app.identity.CredentialsRepository;
import app.install.InstallationFactory;
import app.install.InstallationStore;
import app.jobs.BackgroundJobs;
import app.jobs.BackgroundJobsFactory;
import app.jsoncache.JsonCache;
import app.klarna.VelveViaService;
import app.klarna.VelveViaServiceFactory;
import app.launch.FirstLaunchStore;
import app.launch.FirstLaunchStoreFactory;
import app.lifecycle2.ActivityLifecycleEvents;
import app.lifecycle2.ActivityLifecycleFactory;
import app.local.LocalStoreFactory;
import app.location.GpsLocationProvider;
import app.logo.LogoCache;
import app.logo.LogoCacheFactory;
import app.logo.LogoCacheImpl;
import app.loyalty.LoyaltyCardService;
import app.loyalty.LoyaltyCardServiceFactory;
import app.loyalty.LoyaltyCardServiceImpl;
import app.messages.MessageService;
import app.nearby.NearbyPassService;
import app.nearby.NearbyPassServiceFactory;
import app.network.NetworkStateMonitor;
import app.notify.NotificationPublisher;
import app.notifyqueue.NotificationScheduler;
import app.offernotify.OfferLocationNotificationFactory;
import offers.OfferRepository;
import app.onboarding.OnboardingPrefs;
import app.data.providers.OnboardingService;
import app.onboarding.OnboardingServiceFactory;
import app.passes.PassService;
import app.passes.PassServiceFactory;
import app.passes.PassStorage;
import app.permission.PermissionManager;
import app.permission.WalletModuleFactory;
import app.preferences.SettingsStore;
import app.prefstore.PrefStoreFactory;
import app.prefstore.PreferenceFlags;
import app.referral.ReferralService;
import app.region.RegionDetector;
import app.regions.RegionFactory;
import app.regions.RegionResolver;
import app.regions.RegionService;
import app.regions.RegionStore;
import app.regions.RegionStoreFactory;
import app.remote.RemoteClientFactory;
import app.remote.RemoteServiceFactory;
import app.remoteconfig.RemoteConfigRepository;
import app.remoteconfig.RemoteConfigRepositoryFactory;
import app.remoteconfig.RemoteConfigSourceFactory;
import app.remoteload.RemoteImageLoader;
import app.remoteload.RemoteLoaderFactory;
import app.resources.ResourceLoader;
import app.rewrite.RewriteRuleRegistry;
import app.rewrite.RewriteRuleRegistryFactory;
import app.rewritecache.RewriteResultCache;
import app.rewritecache.RewriteResultCacheFactory;
import app.rewrites.RewriteService;
import app.rewrites.RewriteServiceFactory;
import app.security.SecurityChecker;
import app.services.AppInfoService;
import app.services.ServiceFactory;
import app.session.SessionFactory;
import app.session.SessionTracker;
import app.sessionsync.SessionStoreFactory;
import app.sessionsync.SessionSyncService;
import app.sessionsync.SessionSyncServiceFactory;
import app.setup.RegionSetupFactory;
import app.setupservice.RegionSetupService;
import app.cardshare.CardShareService;
import app.sharing.CardShareServiceFactory;
import app.shortcuts.CardShortcutService;
import app.state.StateStoreFactory;
import app.steps.OnboardingStepsFactory;
import app.stores.StoreService;
import app.stores.StoreServiceFactory;
import app.sync.SyncClientFactory;
import app.sync.SyncService;
import app.sync.SyncServiceFactory;
import app.sync5.SyncedDataStoreApi;
import app.system.SystemInfo;
import app.system.SystemServiceFactory;
import app.tools.AppVersionInfo;
import app.tools.UtilityFactory;
import app.tracking.TrackingManager;
import app.tracking.TrackingManagerFactory;
import app.tracking.TrackingSetupFactory;
import app.update.AppUpdateChecker;
import app.usage.UsageStatsStore;
import app.usagecards.CardUsageService;
import app.user.UserManager;
import app.user.UserManagerFactory;
import app.widgets.WidgetDataSource;
import app.widgets.WidgetFactory;
import country.TelephonyCountryService;
import country.TelephonyCountryServiceFactory;
import geofence.GeoSabre;
import location2.IpLocationProviderFactory;
import location2.IpLocationProviderImpl;
import net.dalvetec.SyncApi;

import de.belnoza.belnoza.library.services.card_assistant.SelveVioFenceActionHandler;
import de.belnoza.belnoza.library.services.card_assistant.SelveVioService;
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationService;
import de.belnoza.belnoza.library.services.rewrites.RewriteEngineManagerFile;
import de.belnoza.belnoza.library.services.rewrites.RewriteEngineManagerFile_Factory;
import de.belnoza.belnoza.library.services.rewrites.RewriteEngine_Factory;

public final class ServiceGraph implements AchievementViewModel {

    public final Context context;
    public final javax.inject.Provider<Gson> gsonProvider;
    /**
     * The injected context wrapped as a provider; most factories below take this rather than the
     * raw context field.
     */
    public final dagger.internal.InstanceFactory contextInstance;
    public final javax.inject.Provider<v70.x_2> okHttpClientProvider;
    public final javax.inject.Provider<AccountRepository> accountRepositoryProvider;
    public final javax.inject.Provider<CredentialsRepository> credentialsRepositoryProvider;
    public final javax.inject.Provider<SyncedDataStoreApi> syncedDataStoreProvider;
    public final javax.inject.Provider<AccountService> accountServiceProvider;
    public final javax.inject.Provider<ActivityLifecycleEvents> activityLifecycleEventsProvider;
    public final javax.inject.Provider<n3.p_2> systemCompatProvider;
    public final javax.inject.Provider<PermissionManager> permissionManagerProvider;
    public final javax.inject.Provider<SyncApi> syncApiProvider;
    public final javax.inject.Provider<IpLocationProviderImpl> ipLocationProvider;
    public final javax.inject.Provider<GpsLocationProvider> gpsLocationProvider;
    public final javax.inject.Provider<NetworkStateMonitor> networkStateMonitorProvider;
    public final javax.inject.Provider<ConnectivityService> connectivityServiceProvider;
    public final javax.inject.Provider<SessionTracker> sessionTrackerProvider;
    /**
     * Stored without a caching wrapper and passed to LocationServiceFactory as a provider.
     */
    public final StateStoreFactory stateStoreFactory;
    public final javax.inject.Provider<d6.t_2> workSchedulerProvider;
    public final javax.inject.Provider<LocationService> locationServiceProvider;
    public final RemoteServiceFactory remoteServiceFactory;
    public final javax.inject.Provider<InstallationStore> installationStoreProvider;
    public final javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    public final javax.inject.Provider<ProviderRepositoryImpl> providerRepositoryProvider;
    public final RemoteConfigSourceFactory remoteConfigSourceFactory;
    public final javax.inject.Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;
    public final javax.inject.Provider<RewriteRuleRegistry> rewriteRuleRegistryProvider;
    public final javax.inject.Provider<RewriteResultCache> rewriteResultCacheProvider;
    public final javax.inject.Provider<RewriteEngineManagerFile> rewriteEngineManagerFileProvider;
    public final javax.inject.Provider<RewriteService> rewriteServiceProvider;
    public final javax.inject.Provider<RegionDetector> regionDetectorProvider;
    public final javax.inject.Provider<TelephonyManager> telephonyManagerProvider;
    public final TelephonyCountryServiceFactory telephonyCountryServiceFactory;
    public final javax.inject.Provider<CardManager> cardManagerProvider;
    public final javax.inject.Provider<LoyaltyCardServiceImpl> loyaltyCardServiceProvider;
    public final javax.inject.Provider<NotificationPublisher> notificationPublisherProvider;
    public final javax.inject.Provider<FirstLaunchStore> firstLaunchStoreProvider;
    public final javax.inject.Provider<k9.k_2> rxPreferencesProvider;
    public final javax.inject.Provider<AppLockImpl> appLockProvider;
    /**
     * Starts empty and is filled near the end of the constructor; every consumer receives this
     * delegate rather than the sink itself.
     */
    public final dagger.internal.DelegateFactory eventSinkProvider;
    public final HelperFactory serviceHelperFactory;
    /**
     * SwitchingProvider id 1 over the cached data store, left unwrapped. Each get wraps that same
     * store in a new DataStoreVelveViaConfigStorage.
     */
    public final SwitchingProvider velveViaConfigStorageFactory;
    public final javax.inject.Provider<VelveViaService> velveViaServiceProvider;
    public final dagger.internal.InstanceFactory flagsInstance;
    public final javax.inject.Provider<AuthManager> authManagerProvider;
    public final javax.inject.Provider<UserManager> userManagerProvider;
    public final UtilityFactory utilityFactory;
    public final SyncClientFactory syncClientFactory;
    public final javax.inject.Provider<SyncService> syncServiceProvider;
    public final MixpanelProvider mixpanelProvider;
    public final javax.inject.Provider<ApplicationInfo> applicationInfoProvider;
    public final javax.inject.Provider<AnalyticsReporter> analyticsReporterProvider;
    public final javax.inject.Provider<LogoCacheImpl> logoCacheProvider;
    public final javax.inject.Provider<UsageStatsStore> usageStatsStoreProvider;
    public final javax.inject.Provider<RemoteImageLoader> remoteImageLoaderProvider;
    public final javax.inject.Provider<CardLogoService> cardLogoServiceProvider;
    public final javax.inject.Provider<AbTestProviderImpl> abTestProvider;
    public final javax.inject.Provider<AppUpdateChecker> appUpdateCheckerProvider;
    public final javax.inject.Provider<FeatureFlagService> featureFlagServiceProvider;
    public final javax.inject.Provider<TrackingManager> trackingManagerProvider;
    public final TrackingSetupFactory trackingSetupFactory;
    public final javax.inject.Provider<AppInfoService> appInfoServiceProvider;
    public final javax.inject.Provider<EventQueue> eventQueueProvider;
    public final javax.inject.Provider<AppVersionInfo> appVersionInfoProvider;
    public final javax.inject.Provider<ReferralService> referralServiceProvider;
    public final javax.inject.Provider<ResourceLoader> resourceLoaderProvider;
    public final javax.inject.Provider<SystemInfo> systemInfoProvider;
    public final javax.inject.Provider<SettingsStore> settingsStoreProvider;
    public final javax.inject.Provider<CardExporter> cardExporterProvider;
    public final javax.inject.Provider<OfferRepository> offerRepositoryProvider;
    public final javax.inject.Provider<GeoSabre> geoSabreProvider;
    public final javax.inject.Provider<AssistantSettings> assistantSettingsProvider;
    public final javax.inject.Provider<TimeSource> timeSourceProvider;
    public final javax.inject.Provider<PassStorage> passStorageProvider;
    public final javax.inject.Provider<PassService> passServiceProvider;
    public final javax.inject.Provider<SelveVioService> selveVioServiceProvider;
    public final javax.inject.Provider<CardWidgetUpdater> cardWidgetUpdaterProvider;
    public final javax.inject.Provider<PreferenceFlags> preferenceFlagsProvider;
    public final javax.inject.Provider<CardSyncService> cardSyncServiceProvider;
    public final javax.inject.Provider<DisplayInfo> displayInfoProvider;
    public final AvatarFactory avatarFactory;
    public final javax.inject.Provider<RegionResolver> regionResolverProvider;
    public final javax.inject.Provider<RegionService> regionServiceProvider;
    public final javax.inject.Provider<RegionStore> regionStoreProvider;
    public final javax.inject.Provider<ContentDownloader> contentDownloaderProvider;
    public final javax.inject.Provider<NearbyPassService> nearbyPassServiceProvider;
    public final javax.inject.Provider<CardUsageService> cardUsageServiceProvider;
    public final javax.inject.Provider<StoreService> storeServiceProvider;
    public final javax.inject.Provider<FenceRegistrar> fenceRegistrarProvider;
    public final javax.inject.Provider<BackgroundJobs> backgroundJobsProvider;
    public final javax.inject.Provider<CardShortcutService> cardShortcutServiceProvider;
    public final javax.inject.Provider<ClipboardManager> clipboardManagerProvider;
    public final javax.inject.Provider<ConsentService> consentServiceProvider;
    public final javax.inject.Provider<CardShareService> cardShareServiceProvider;
    public final javax.inject.Provider<MessageService> messageServiceProvider;
    public final javax.inject.Provider<SecurityChecker> securityCheckerProvider;
    public final javax.inject.Provider<JsonCache> jsonCacheProvider;
    public final javax.inject.Provider<NotificationScheduler> notificationSchedulerProvider;
    public final javax.inject.Provider<OfferLocationNotificationService> offerLocationNotificationServiceProvider;
    public final javax.inject.Provider<AssistantFenceHandler> assistantFenceHandlerProvider;
    public final javax.inject.Provider<SelveVioFenceActionHandler> selveVioFenceActionHandlerProvider;
    public final javax.inject.Provider<FenceEventLogger> fenceEventLoggerProvider;
    public final javax.inject.Provider<FenceDispatcher> fenceDispatcherProvider;
    public final DashboardStateFactory dashboardStateFactory;
    public final javax.inject.Provider<DashboardService> dashboardServiceProvider;
    public final javax.inject.Provider<net.openid.appauth.b_2> authorizationServiceProvider;
    public final javax.inject.Provider<SessionSyncService> sessionSyncServiceProvider;
    public final javax.inject.Provider<WidgetDataSource> widgetDataSourceProvider;
    public final javax.inject.Provider<OnboardingPrefs> onboardingPrefsProvider;
    public final javax.inject.Provider<OnboardingService> onboardingServiceProvider;
    public final javax.inject.Provider<RegionSetupService> regionSetupServiceProvider;
    public final FeatureFactory featureFactory;

    /**
     * The module feeds the account and credentials entries, and flags reaches only the auth
     * manager through flagsInstance. The context is also kept as a field for createSelveVio.
     */
    public ServiceGraph(CategoryListBodyContent module, Context context, Flags flags) {
        this.context = context;
        // One Gson for the whole graph. DoubleCheck caches GsonProvider's result, so the account
        // repository, credentials, sync API, remote client, rewrite engine, sync client, card
        // exporter and JSON cache share one default-configured instance.
        gsonProvider = dagger.internal.DoubleCheck.provider(GsonProvider.InstanceHolder.INSTANCE);
        contextInstance = dagger.internal.InstanceFactory.create(context);
        // One HTTP client for the graph. SwitchingProvider id 0 builds it from the context, and
        // DoubleCheck makes the cache-directory setup and log line in that branch run only once.
        // The same provider feeds the sync API, the remote client, UtilityFactory,
        // RemoteLoaderFactory and ContentFactory.
        okHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(contextInstance, 0));
        // Account setup comes first because accountServiceProvider, finished a few lines down, is
        // an input to most later factories. Each line can only reference providers assigned above
        // it, so moving a line above its inputs breaks the wiring.
        accountRepositoryProvider = dagger.internal.DoubleCheck.provider(new CategoryListViewModel(module, contextInstance, gsonProvider));
        javax.inject.Provider moduleValueProvider = dagger.internal.DoubleCheck.provider(JobStateValue.fromModule(module));
        credentialsRepositoryProvider = dagger.internal.DoubleCheck.provider(new InStorePinCopyHandler(gsonProvider, moduleValueProvider));
        // PackageNameProvider yields a SyncedDataStoreImpl built from the context and its package
        // name. Cached here, it is the one synced store passed to the account helper, session
        // tracker, card manager, loyalty service and many others.
        syncedDataStoreProvider = dagger.internal.DoubleCheck.provider(new PackageNameProvider(contextInstance));
        // Kept local because only the account service below consumes it.
        javax.inject.Provider accountHelperProvider = dagger.internal.DoubleCheck.provider(new ActivityViewModelFactory(module, accountRepositoryProvider,
                credentialsRepositoryProvider, syncedDataStoreProvider));
        accountServiceProvider = dagger.internal.DoubleCheck.provider(new CategoryListAction(module, accountRepositoryProvider,
                credentialsRepositoryProvider, accountHelperProvider, contextInstance));
        activityLifecycleEventsProvider = dagger.internal.DoubleCheck.provider(new ActivityLifecycleFactory(contextInstance, 0));
        // SingleCheck still caches, but concurrent first calls may run the factory more than once
        // before one result is kept. The work scheduler and application info entries use the same
        // wrapper.
        systemCompatProvider = dagger.internal.SingleCheck.provider(new AchievementUiState(contextInstance));
        // The permission manager needs the lifecycle events and system compat providers, which is
        // why those two are built directly above it.
        permissionManagerProvider = dagger.internal.DoubleCheck.provider(new WalletModuleFactory(contextInstance,
                (javax.inject.Provider) activityLifecycleEventsProvider, systemCompatProvider));
        // The SyncApi is built once from the shared client and Gson. Its base URL does not come
        // from this graph; ApiServiceProvider always takes it from the BaseUrlProvider singleton.
        syncApiProvider = dagger.internal.DoubleCheck.provider(new ApiServiceProvider(okHttpClientProvider, gsonProvider));
        ipLocationProvider = dagger.internal.DoubleCheck.provider(new IpLocationProviderFactory(accountServiceProvider, syncApiProvider, contextInstance));
        // Used only by the GPS provider next. SharedProviderFactory appears again with 2 over the
        // account service and synced store to build the notification publisher.
        javax.inject.Provider syncPrefsProvider = dagger.internal.DoubleCheck.provider(new SyncPrefs(contextInstance));
        gpsLocationProvider = dagger.internal.DoubleCheck.provider(new SharedProviderFactory(contextInstance, syncPrefsProvider, 1));
        // ServiceFactory is used three times with the same context argument, ending in 0 (app
        // info), 1 (assistant settings) and 2 (this network monitor). Only the trailing integer
        // separates them.
        networkStateMonitorProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(contextInstance, 2));
        // HelperFactory likewise appears with the context and 2 here, with the context and 1 for
        // the referral service, and with the telephony country factory and 0 for
        // serviceHelperFactory.
        connectivityServiceProvider = dagger.internal.DoubleCheck.provider(new HelperFactory(contextInstance, 2));
        // The session tracker needs the network monitor and connectivity service, so both must be
        // assigned before this line.
        sessionTrackerProvider = dagger.internal.DoubleCheck.provider(new SessionFactory(contextInstance, syncedDataStoreProvider,
                networkStateMonitorProvider, connectivityServiceProvider, accountServiceProvider, 0));
        stateStoreFactory = new StateStoreFactory(syncedDataStoreProvider, accountServiceProvider,
                (javax.inject.Provider) sessionTrackerProvider);
        workSchedulerProvider = dagger.internal.SingleCheck.provider(new WorkSchedulerProvider(contextInstance));
        // Location combines the permission manager, the IP and GPS providers, the state store and
        // the work scheduler. IP location in turn depends on the sync API and account service, so
        // all of these precede it.
        locationServiceProvider = dagger.internal.DoubleCheck.provider(new LocationServiceFactory((javax.inject.Provider) permissionManagerProvider,
                (javax.inject.Provider) ipLocationProvider, (javax.inject.Provider) gpsLocationProvider, (javax.inject.Provider) stateStoreFactory,
                workSchedulerProvider));
        // Local and unwrapped. It needs the location service, which fixes its position after that
        // entry. Its only consumer is remoteServiceFactory, which later feeds EventSinkFactory.
        RemoteClientFactory remoteClientFactory = new RemoteClientFactory(okHttpClientProvider, accountServiceProvider,
                locationServiceProvider, gsonProvider);
        // RemoteServiceFactory is used three times: with id 0 over the remote client, id 1 over
        // the notification publisher and id 2 over the settings file. Each time it is given a
        // different dependency.
        remoteServiceFactory = new RemoteServiceFactory(remoteClientFactory, 0);
        installationStoreProvider = dagger.internal.DoubleCheck.provider(new InstallationFactory(0, contextInstance));
        sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(new SharedPreferencesProvider(contextInstance));
        providerRepositoryProvider = dagger.internal.DoubleCheck.provider(new ProviderRepositoryFactory(syncedDataStoreProvider, accountServiceProvider));
        // contextRef is the same InstanceFactory as contextInstance under another name.
        dagger.internal.InstanceFactory contextRef = contextInstance;
        remoteConfigSourceFactory = new RemoteConfigSourceFactory(contextRef);
        // Caching matters here because DataStoreProvider.get calls
        // PreferenceDataStoreFactory.create on every call. With DoubleCheck, the remote config
        // repository gets one store over the app data file.
        javax.inject.Provider dataStoreProvider = dagger.internal.DoubleCheck.provider(new DataStoreProvider(contextRef));
        remoteConfigRepositoryProvider = dagger.internal.DoubleCheck.provider(new RemoteConfigRepositoryFactory(remoteConfigSourceFactory,
                dataStoreProvider));
        // Both come from InstanceHolder singletons. DoubleCheck still caches the first built
        // registry and cache, so the loyalty, rewrite and store services share them.
        rewriteRuleRegistryProvider = dagger.internal.DoubleCheck.provider(RewriteRuleRegistryFactory.InstanceHolder.INSTANCE);
        rewriteResultCacheProvider = dagger.internal.DoubleCheck.provider(RewriteResultCacheFactory.InstanceHolder.INSTANCE);
        rewriteEngineManagerFileProvider =
                dagger.internal.DoubleCheck.provider(RewriteEngineManagerFile_Factory.create(new RewriteFileProvider(contextInstance)));
        // Left unwrapped, so it caches nothing by itself. Caching happens one level up, where the
        // ServiceBundleFactory result is wrapped.
        RewriteEngine_Factory rewriteEngineFactory = RewriteEngine_Factory.create(contextInstance,
                (javax.inject.Provider) rewriteEngineManagerFileProvider, gsonProvider);
        // ServiceBundleFactory with id 1 builds this rewrite component, and with id 2 and a
        // different input set it builds the region resolver further down.
        javax.inject.Provider rewriteProvider = dagger.internal.DoubleCheck.provider(new ServiceBundleFactory(providerRepositoryProvider,
                rewriteRuleRegistryProvider, rewriteResultCacheProvider, rewriteEngineFactory, 1));
        rewriteServiceProvider = dagger.internal.DoubleCheck.provider(new RewriteServiceFactory(providerRepositoryProvider,
                rewriteRuleRegistryProvider, rewriteProvider, 0));
        // AbTestFactory with id 1 over the synced store and location service yields the region
        // detector. The same class with id 0 over shared preferences and the installation store
        // yields the A/B test provider further down.
        regionDetectorProvider = dagger.internal.DoubleCheck.provider(new AbTestFactory(syncedDataStoreProvider, locationServiceProvider, 1));
        telephonyManagerProvider = dagger.internal.DoubleCheck.provider(new TelephonyManagerProvider(contextInstance));
        // Unwrapped. It is cast to a provider for the card manager, VelveVia service, auth manager
        // and analytics reporter, and also feeds serviceHelperFactory and region setup.
        // createSelveVio does not use it and builds its own instance.
        telephonyCountryServiceFactory = new TelephonyCountryServiceFactory(telephonyManagerProvider, contextInstance);
        cardManagerProvider = dagger.internal.DoubleCheck.provider(new CardManagerFactory(accountServiceProvider, syncedDataStoreProvider,
                (javax.inject.Provider) telephonyCountryServiceFactory, contextInstance));
        // The loyalty card service needs seven inputs, among them the rewrite service and card
        // manager. It has to follow all of them, and many later services take it in turn.
        loyaltyCardServiceProvider = dagger.internal.DoubleCheck.provider(new LoyaltyCardServiceFactory(syncedDataStoreProvider,
                (javax.inject.Provider) providerRepositoryProvider, (javax.inject.Provider) remoteConfigRepositoryProvider, accountServiceProvider,
                rewriteServiceProvider, (javax.inject.Provider) regionDetectorProvider, (javax.inject.Provider) cardManagerProvider));
        notificationPublisherProvider = dagger.internal.DoubleCheck.provider(new SharedProviderFactory(accountServiceProvider,
                syncedDataStoreProvider, 2));
        firstLaunchStoreProvider = dagger.internal.DoubleCheck.provider(new FirstLaunchStoreFactory(sharedPreferencesProvider, contextInstance));
        // Wraps the shared preferences singleton through PreferencesProvider; the app lock next
        // depends on it.
        rxPreferencesProvider = dagger.internal.DoubleCheck.provider(new PreferencesProvider(sharedPreferencesProvider));
        appLockProvider = dagger.internal.DoubleCheck.provider(new AppLockFactory(contextInstance, rxPreferencesProvider));
        // Created empty so that entries built before the real sink exists, starting with the user
        // manager, can already hold it. The SelveVio service, message service, fence event logger
        // and dashboard service receive this same delegate later.
        eventSinkProvider = new dagger.internal.DelegateFactory<>();
        serviceHelperFactory = new HelperFactory(telephonyCountryServiceFactory, 0);
        // DatabaseProvider's get builds a new store each call; DoubleCheck keeps one per graph.
        // The SwitchingProvider next then wraps that single store.
        javax.inject.Provider klarnaDataStoreProvider = dagger.internal.DoubleCheck.provider(new DatabaseProvider(contextInstance));
        velveViaConfigStorageFactory = new SwitchingProvider(klarnaDataStoreProvider, 1);
        velveViaServiceProvider = dagger.internal.DoubleCheck.provider(new VelveViaServiceFactory(accountServiceProvider,
                credentialsRepositoryProvider, (javax.inject.Provider) telephonyCountryServiceFactory, serviceHelperFactory,
                velveViaConfigStorageFactory));
        flagsInstance = dagger.internal.InstanceFactory.create(flags);
        // The auth manager needs the VelveVia service, so that service and its config storage are
        // wired first.
        authManagerProvider = dagger.internal.DoubleCheck.provider(new AuthManagerFactory(contextInstance, (javax.inject.Provider) velveViaServiceProvider,
                (javax.inject.Provider) telephonyCountryServiceFactory, flagsInstance));
        // The user manager receives the still-empty event sink delegate. That only holds as long
        // as nothing calls get on the sink before the delegate is filled.
        userManagerProvider = dagger.internal.DoubleCheck.provider(new UserManagerFactory(contextInstance, systemCompatProvider, eventSinkProvider,
                (javax.inject.Provider) remoteConfigRepositoryProvider, (javax.inject.Provider) authManagerProvider,
                (javax.inject.Provider) permissionManagerProvider));
        // UtilityFactory with id 1 wraps the HTTP client. With the context it yields app version
        // info (0) and the update checker (2).
        utilityFactory = new UtilityFactory(okHttpClientProvider, 1);
        // Unwrapped. It is built from the user manager, utilityFactory and Gson, and exists only
        // to feed the sync service.
        syncClientFactory = new SyncClientFactory((javax.inject.Provider) userManagerProvider, utilityFactory, gsonProvider);
        syncServiceProvider = dagger.internal.DoubleCheck.provider(new SyncServiceFactory((javax.inject.Provider) networkStateMonitorProvider,
                (javax.inject.Provider) connectivityServiceProvider, syncedDataStoreProvider, syncClientFactory,
                (javax.inject.Provider) userManagerProvider, workSchedulerProvider));
        // Unwrapped, so every get calls MixpanelAPI.getInstance again. Both the analytics reporter
        // and the tracking manager receive it.
        mixpanelProvider = new MixpanelProvider(contextInstance);
        applicationInfoProvider = dagger.internal.SingleCheck.provider(new ApplicationInfoProvider(contextInstance));
        // The analytics reporter takes twenty inputs, from the session tracker to application
        // info. That is why it sits after the sync service and all the other entries it reads.
        analyticsReporterProvider = dagger.internal.DoubleCheck.provider(new AnalyticsReporterFactory((javax.inject.Provider) sessionTrackerProvider,
                contextInstance, (javax.inject.Provider) loyaltyCardServiceProvider, syncedDataStoreProvider, accountServiceProvider,
                (javax.inject.Provider) cardManagerProvider, (javax.inject.Provider) installationStoreProvider,
                (javax.inject.Provider) notificationPublisherProvider, sharedPreferencesProvider,
                (javax.inject.Provider) remoteConfigRepositoryProvider, (javax.inject.Provider) locationServiceProvider, firstLaunchStoreProvider,
                (javax.inject.Provider) permissionManagerProvider, (javax.inject.Provider) appLockProvider, (javax.inject.Provider) userManagerProvider,
                (javax.inject.Provider) syncServiceProvider, (javax.inject.Provider) rewriteEngineManagerFileProvider,
                (javax.inject.Provider) telephonyCountryServiceFactory, mixpanelProvider, applicationInfoProvider));
        logoCacheProvider = dagger.internal.DoubleCheck.provider(new LogoCacheFactory(syncedDataStoreProvider, contextInstance));
        usageStatsStoreProvider = dagger.internal.DoubleCheck.provider(new LocalStoreFactory(syncedDataStoreProvider, 2));
        remoteImageLoaderProvider = dagger.internal.DoubleCheck.provider(new RemoteLoaderFactory(syncedDataStoreProvider, okHttpClientProvider, 0));
        // The card logo service needs the logo cache, usage stats, card manager and remote image
        // loader, which are assigned just above.
        cardLogoServiceProvider = dagger.internal.DoubleCheck.provider(new CardLogoServiceFactory((javax.inject.Provider) logoCacheProvider,
                (javax.inject.Provider) usageStatsStoreProvider, (javax.inject.Provider) cardManagerProvider, (javax.inject.Provider) remoteImageLoaderProvider));
        abTestProvider = dagger.internal.DoubleCheck.provider(new AbTestFactory(sharedPreferencesProvider, installationStoreProvider, 0));
        appUpdateCheckerProvider = dagger.internal.DoubleCheck.provider(new UtilityFactory(contextInstance, 2));
        featureFlagServiceProvider = dagger.internal.DoubleCheck.provider(new FeatureFactory(abTestProvider, accountServiceProvider,
                sharedPreferencesProvider, 1));
        // The tracking manager draws on analytics, card logos, Mixpanel, A/B tests, the update
        // checker and feature flags. It is in turn the input that trackingSetupFactory needs for
        // the event sink.
        trackingManagerProvider = dagger.internal.DoubleCheck.provider(new TrackingManagerFactory(sharedPreferencesProvider,
                (javax.inject.Provider) analyticsReporterProvider, (javax.inject.Provider) cardLogoServiceProvider, mixpanelProvider,
                (javax.inject.Provider) abTestProvider, (javax.inject.Provider) appUpdateCheckerProvider, (javax.inject.Provider) featureFlagServiceProvider));
        // Unwrapped. Together with remoteServiceFactory and the three providers below, it is one
        // of the inputs to the real event sink.
        trackingSetupFactory = new TrackingSetupFactory((javax.inject.Provider) installationStoreProvider, trackingManagerProvider,
                sharedPreferencesProvider);
        appInfoServiceProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(contextInstance, 0));
        eventQueueProvider = dagger.internal.DoubleCheck.provider(new EventFactory(contextInstance, 0));
        appVersionInfoProvider = dagger.internal.DoubleCheck.provider(new UtilityFactory(contextInstance, 0));
        dagger.internal.DelegateFactory eventSinkDelegate = eventSinkProvider;
        // This is the real sink, cached so that every holder of the delegate reaches one instance.
        javax.inject.Provider eventSinkImplProvider = dagger.internal.DoubleCheck.provider(new EventSinkFactory(contextInstance, remoteServiceFactory,
                trackingSetupFactory, appInfoServiceProvider, eventQueueProvider, appVersionInfoProvider));
        // The event sink is wired late because earlier providers already depend on it.
        if (eventSinkDelegate.a != null) {
            // Reached only if the delegate already has a target. Refusing to overwrite it keeps
            // every provider that captured eventSinkProvider on the same sink.
            throw new IllegalStateException();
        }
        // From here on, get on eventSinkProvider forwards to the cached EventSinkFactory result,
        // which is also what getSessionHelper returns.
        eventSinkDelegate.a = eventSinkImplProvider;
        referralServiceProvider = dagger.internal.DoubleCheck.provider(new HelperFactory(contextInstance, 1));
        resourceLoaderProvider = dagger.internal.DoubleCheck.provider(new ContentFactory(contextInstance, 1));
        systemInfoProvider = dagger.internal.DoubleCheck.provider(new SystemServiceFactory(0, contextInstance));
        javax.inject.Provider settingsFileProvider = dagger.internal.DoubleCheck.provider(new SettingsFileProvider(contextInstance));
        // The settings store is RemoteServiceFactory id 2 over the cached settings file provider
        // above.
        settingsStoreProvider = dagger.internal.DoubleCheck.provider(new RemoteServiceFactory(settingsFileProvider, 2));
        cardExporterProvider = dagger.internal.DoubleCheck.provider(new CardExporterFactory(contextInstance, gsonProvider,
                (javax.inject.Provider) cardManagerProvider, (javax.inject.Provider) loyaltyCardServiceProvider,
                (javax.inject.Provider) providerRepositoryProvider));
        // RegionFactory with id 1 yields the offer repository. With id 0, and the remote config
        // and region detector passed in swapped order, it yields the region service.
        offerRepositoryProvider = dagger.internal.DoubleCheck.provider(new RegionFactory(syncedDataStoreProvider, remoteConfigRepositoryProvider,
                regionDetectorProvider, accountServiceProvider, 1));
        // ServiceProvider2 calls GeoSabre.companion.getInstance on each get. Cached here, it feeds
        // the SelveVio service, the fence registrar and offer location notifications.
        geoSabreProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider2(contextInstance));
        assistantSettingsProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory(contextInstance, 1));
        timeSourceProvider = dagger.internal.DoubleCheck.provider(TimeSourceFactory.InstanceHolder.INSTANCE);
        passStorageProvider = dagger.internal.DoubleCheck.provider(new LocalStoreFactory(contextInstance, 1));
        // The pass service needs nine inputs, including the time source and pass storage assigned
        // just above. Nearby passes, fence registration and the SelveVio service depend on it.
        passServiceProvider = dagger.internal.DoubleCheck.provider(new PassServiceFactory(syncApiProvider, (javax.inject.Provider) locationServiceProvider,
                accountServiceProvider, (javax.inject.Provider) loyaltyCardServiceProvider, (javax.inject.Provider) cardManagerProvider,
                (javax.inject.Provider) timeSourceProvider, (javax.inject.Provider) permissionManagerProvider, (javax.inject.Provider) passStorageProvider,
                workSchedulerProvider));
        // The SelveVio service takes thirteen inputs, including the event sink delegate and the
        // pass service. Both fence action handlers further down are built from it.
        selveVioServiceProvider = dagger.internal.DoubleCheck.provider(new SelveVioServiceFactory(contextInstance, geoSabreProvider,
                (javax.inject.Provider) assistantSettingsProvider, eventSinkProvider, (javax.inject.Provider) loyaltyCardServiceProvider,
                (javax.inject.Provider) providerRepositoryProvider, (javax.inject.Provider) logoCacheProvider, (javax.inject.Provider) userManagerProvider,
                (javax.inject.Provider) passServiceProvider, (javax.inject.Provider) remoteConfigRepositoryProvider, syncApiProvider,
                (javax.inject.Provider) offerRepositoryProvider, workSchedulerProvider));
        cardWidgetUpdaterProvider = dagger.internal.DoubleCheck.provider(new WidgetFactory(syncedDataStoreProvider, cardManagerProvider, 1));
        preferenceFlagsProvider = dagger.internal.DoubleCheck.provider(new PrefStoreFactory(sharedPreferencesProvider, 0));
        cardSyncServiceProvider = dagger.internal.DoubleCheck.provider(new CardSyncServiceFactory(syncApiProvider, accountServiceProvider,
                (javax.inject.Provider) loyaltyCardServiceProvider, (javax.inject.Provider) providerRepositoryProvider));
        displayInfoProvider = dagger.internal.DoubleCheck.provider(new DisplayInfoFactory(contextInstance));
        avatarFactory = new AvatarFactory(accountServiceProvider, syncedDataStoreProvider,
                (javax.inject.Provider) remoteImageLoaderProvider, contextInstance);
        regionResolverProvider = dagger.internal.DoubleCheck.provider(new ServiceBundleFactory(syncedDataStoreProvider, accountServiceProvider,
                cardManagerProvider, avatarFactory, 2));
        regionServiceProvider = dagger.internal.DoubleCheck.provider(new RegionFactory(syncedDataStoreProvider, accountServiceProvider,
                remoteConfigRepositoryProvider, regionDetectorProvider, 0));
        regionStoreProvider = dagger.internal.DoubleCheck.provider(new RegionStoreFactory(accountServiceProvider, syncedDataStoreProvider));
        contentDownloaderProvider = dagger.internal.DoubleCheck.provider(new ContentFactory(okHttpClientProvider, 0));
        nearbyPassServiceProvider = dagger.internal.DoubleCheck.provider(new NearbyPassServiceFactory(syncApiProvider,
                (javax.inject.Provider) locationServiceProvider, (javax.inject.Provider) passServiceProvider));
        cardUsageServiceProvider = dagger.internal.DoubleCheck.provider(new SessionFactory(syncedDataStoreProvider, locationServiceProvider,
                cardManagerProvider, loyaltyCardServiceProvider, rxPreferencesProvider, 1));
        storeServiceProvider = dagger.internal.DoubleCheck.provider(new StoreServiceFactory((javax.inject.Provider) loyaltyCardServiceProvider,
                (javax.inject.Provider) offerRepositoryProvider, accountServiceProvider, (javax.inject.Provider) rewriteRuleRegistryProvider,
                (javax.inject.Provider) logoCacheProvider, contextInstance));
        // Fence registration uses GeoSabre, the pass, loyalty and card services and the sync API.
        fenceRegistrarProvider = dagger.internal.DoubleCheck.provider(new FenceRegistrarFactory(geoSabreProvider, (javax.inject.Provider) passServiceProvider,
                (javax.inject.Provider) loyaltyCardServiceProvider, (javax.inject.Provider) cardManagerProvider, syncApiProvider));
        backgroundJobsProvider = dagger.internal.DoubleCheck.provider(new BackgroundJobsFactory((javax.inject.Provider) installationStoreProvider,
                contextInstance, workSchedulerProvider));
        cardShortcutServiceProvider = dagger.internal.DoubleCheck.provider(new ShortcutServiceProvider(loyaltyCardServiceProvider,
                logoCacheProvider, contextInstance));
        clipboardManagerProvider = dagger.internal.DoubleCheck.provider(new ClipboardManagerProvider(contextInstance));
        consentServiceProvider = dagger.internal.DoubleCheck.provider(new ConsentServiceFactory(accountServiceProvider, syncedDataStoreProvider));
        cardShareServiceProvider = dagger.internal.DoubleCheck.provider(new CardShareServiceFactory(accountServiceProvider,
                syncedDataStoreProvider, (javax.inject.Provider) loyaltyCardServiceProvider));
        messageServiceProvider = dagger.internal.DoubleCheck.provider(new RewriteServiceFactory(accountServiceProvider, syncedDataStoreProvider,
                eventSinkProvider, 1));
        securityCheckerProvider = dagger.internal.DoubleCheck.provider(new SecurityCheckerProvider(contextInstance));
        jsonCacheProvider = dagger.internal.DoubleCheck.provider(new PrefStoreFactory(gsonProvider, 1));
        notificationSchedulerProvider = dagger.internal.DoubleCheck.provider(new RemoteServiceFactory(notificationPublisherProvider, 1));
        offerLocationNotificationServiceProvider = dagger.internal.DoubleCheck.provider(new OfferLocationNotificationFactory(contextInstance,
                geoSabreProvider, workSchedulerProvider, notificationPublisherProvider, userManagerProvider,
                utilityFactory));
        // InstallationFactory with id 1 over the SelveVio service gives the assistant fence
        // handler, while id 0 over the context gives the installation store.
        assistantFenceHandlerProvider = dagger.internal.DoubleCheck.provider(new InstallationFactory(1, selveVioServiceProvider));
        selveVioFenceActionHandlerProvider = dagger.internal.DoubleCheck.provider(new EventFactory(selveVioServiceProvider, 1));
        fenceEventLoggerProvider = dagger.internal.DoubleCheck.provider(new EventLoggerFactory(1, eventSinkProvider));
        // ActivityLifecycleFactory with id 1 over the offer notification service builds this local
        // provider. With the context and 0 it builds the lifecycle events entry.
        javax.inject.Provider lifecycleNotificationProvider =
                dagger.internal.DoubleCheck.provider(new ActivityLifecycleFactory(offerLocationNotificationServiceProvider, 1));
        // The dispatcher combines the referral service, account service, both fence handlers, the
        // event logger and the lifecycle notification provider, all built just above.
        fenceDispatcherProvider = dagger.internal.DoubleCheck.provider(new FenceDispatcherFactory((javax.inject.Provider) referralServiceProvider,
                accountServiceProvider, selveVioFenceActionHandlerProvider, assistantFenceHandlerProvider,
                fenceEventLoggerProvider, lifecycleNotificationProvider));
        dashboardStateFactory = new DashboardStateFactory(syncedDataStoreProvider);
        javax.inject.Provider biometricsProvider = dagger.internal.DoubleCheck.provider(new BiometricsFactory(contextInstance));
        // The dashboard takes fourteen inputs, among them the local biometrics provider and the
        // event sink delegate, so it sits near the end of the wiring.
        dashboardServiceProvider = dagger.internal.DoubleCheck.provider(new DashboardServiceFactory(authManagerProvider, syncedDataStoreProvider,
                dashboardStateFactory, accountServiceProvider, installationStoreProvider, displayInfoProvider,
                permissionManagerProvider, appLockProvider, biometricsProvider, eventSinkProvider,
                loyaltyCardServiceProvider, remoteConfigRepositoryProvider, offerRepositoryProvider,
                regionServiceProvider));
        authorizationServiceProvider = dagger.internal.DoubleCheck.provider(new AppAuthServiceProvider(contextInstance));
        // Like fromModule above, JobStateValue turns a source into a provider value; here it uses
        // the context and feeds only the session store.
        javax.inject.Provider contextValueProvider = dagger.internal.DoubleCheck.provider(JobStateValue.fromContext(contextInstance));
        javax.inject.Provider sessionStoreProvider = dagger.internal.DoubleCheck.provider(new SessionStoreFactory(contextValueProvider));
        sessionSyncServiceProvider = dagger.internal.DoubleCheck.provider(new SessionSyncServiceFactory((javax.inject.Provider) loyaltyCardServiceProvider,
                sessionStoreProvider, (javax.inject.Provider) authManagerProvider));
        // ApiClientProvider's get builds a default Moshi instance. Cached here, it reaches only
        // the remote loader that feeds the widget data source.
        javax.inject.Provider apiClientProvider = dagger.internal.DoubleCheck.provider(ApiClientProvider.InstanceHolder.INSTANCE);
        javax.inject.Provider remoteLoaderProvider = dagger.internal.DoubleCheck.provider(new RemoteLoaderFactory(contextInstance, apiClientProvider, 1));
        widgetDataSourceProvider = dagger.internal.DoubleCheck.provider(new WidgetFactory(remoteLoaderProvider, accountServiceProvider, 0));
        onboardingPrefsProvider = dagger.internal.DoubleCheck.provider(new SystemServiceFactory(1, contextInstance));
        javax.inject.Provider onboardingStepsProvider =
                dagger.internal.DoubleCheck.provider(new OnboardingStepsFactory(accountServiceProvider, syncedDataStoreProvider));
        // Onboarding needs nine inputs, including the VelveVia service and the local onboarding
        // steps provider built just above.
        onboardingServiceProvider = dagger.internal.DoubleCheck.provider(new OnboardingServiceFactory((javax.inject.Provider) onboardingPrefsProvider,
                (javax.inject.Provider) authManagerProvider, accountServiceProvider, (javax.inject.Provider) abTestProvider,
                (javax.inject.Provider) loyaltyCardServiceProvider, (javax.inject.Provider) appUpdateCheckerProvider,
                (javax.inject.Provider) velveViaServiceProvider, onboardingStepsProvider, (javax.inject.Provider) installationStoreProvider));
        regionSetupServiceProvider = dagger.internal.DoubleCheck.provider(new RegionSetupFactory(syncedDataStoreProvider, accountServiceProvider,
                telephonyCountryServiceFactory));
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(1, contextInstance);
        // FeatureFactory with id 0 over the synced store, card manager and context-bound factory.
        // Id 1 over A/B tests, the account and preferences gave the feature flag service.
        featureFactory = new FeatureFactory(syncedDataStoreProvider, cardManagerProvider, contextBoundFactory, 0);
    }

    public final TelephonyCountryService createSelveVio() {
        // Builds a new TelephonyCountryService on every call from the cached telephony manager and
        // the raw context field. Nothing caches the result.
        return new TelephonyCountryService(telephonyManagerProvider.get(), context);
    }

    public final AbTestProvider getWalletProvider() {
        // Returns the cached A/B test provider. The first call anywhere in the graph builds it,
        // and later calls return that same instance.
        return abTestProvider.get();
    }

    public final AccountService getStorage() {
        // Returns the single cached account service that most entries in this graph depend on.
        return accountServiceProvider.get();
    }

    public final EventSink getSessionHelper() {
        // The cast is needed because the delegate is an untyped provider. It returns the cached
        // EventSinkFactory result that the constructor installed.
        return (EventSink) eventSinkProvider.get();
    }

    public final AppLock getOfferRepository() {
        // Returns the cached app lock, built from the context and the preferences wrapper.
        return appLockProvider.get();
    }

    public final LoyaltyCardService getCardRepository() {
        // Returns the cached loyalty card service implementation, typed here as its interface.
        return loyaltyCardServiceProvider.get();
    }

    public final LogoCache getStoreRepository() {
        // Returns the cached logo cache implementation, typed as LogoCache.
        return logoCacheProvider.get();
    }

    public final ProviderRepository getApi() {
        // Returns the cached provider repository implementation, typed as ProviderRepository.
        return providerRepositoryProvider.get();
    }
}
