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

/**
 * Builds the service graph in the constructor and hands out selected services through the getters
 * below. Every entry is built from entries assigned above it. The fields are final, so moving a
 * line above one of its inputs stops compiling instead of passing a null. The one late-bound entry
 * is the event sink; see eventSinkProvider.
 */
public final class ServiceGraph implements AchievementViewModel {

    public final Context context;
    public final x50.a_2<Gson> gsonProvider;
    public final mi.d_2 contextInstance;
    public final x50.a_2<v70.x_2> okHttpClientProvider;
    public final x50.a_2<AccountRepository> accountRepositoryProvider;
    public final x50.a_2<CredentialsRepository> credentialsRepositoryProvider;
    public final x50.a_2<SyncedDataStoreApi> syncedDataStoreProvider;
    public final x50.a_2<AccountService> accountServiceProvider;
    public final x50.a_2<ActivityLifecycleEvents> activityLifecycleEventsProvider;
    public final x50.a_2<n3.p_2> systemCompatProvider;
    public final x50.a_2<PermissionManager> permissionManagerProvider;
    public final x50.a_2<SyncApi> syncApiProvider;
    public final x50.a_2<IpLocationProviderImpl> ipLocationProvider;
    public final x50.a_2<GpsLocationProvider> gpsLocationProvider;
    public final x50.a_2<NetworkStateMonitor> networkStateMonitorProvider;
    public final x50.a_2<ConnectivityService> connectivityServiceProvider;
    public final x50.a_2<SessionTracker> sessionTrackerProvider;
    public final StateStoreFactory stateStoreFactory;
    public final x50.a_2<d6.t_2> workSchedulerProvider;
    public final x50.a_2<LocationService> locationServiceProvider;
    public final RemoteServiceFactory remoteServiceFactory;
    public final x50.a_2<InstallationStore> installationStoreProvider;
    public final x50.a_2<SharedPreferences> sharedPreferencesProvider;
    public final x50.a_2<ProviderRepositoryImpl> providerRepositoryProvider;
    public final RemoteConfigSourceFactory remoteConfigSourceFactory;
    public final x50.a_2<RemoteConfigRepository> remoteConfigRepositoryProvider;
    public final x50.a_2<RewriteRuleRegistry> rewriteRuleRegistryProvider;
    public final x50.a_2<RewriteResultCache> rewriteResultCacheProvider;
    public final x50.a_2<RewriteEngineManagerFile> rewriteEngineManagerFileProvider;
    public final x50.a_2<RewriteService> rewriteServiceProvider;
    public final x50.a_2<RegionDetector> regionDetectorProvider;
    public final x50.a_2<TelephonyManager> telephonyManagerProvider;
    public final TelephonyCountryServiceFactory telephonyCountryServiceFactory;
    public final x50.a_2<CardManager> cardManagerProvider;
    public final x50.a_2<LoyaltyCardServiceImpl> loyaltyCardServiceProvider;
    public final x50.a_2<NotificationPublisher> notificationPublisherProvider;
    public final x50.a_2<FirstLaunchStore> firstLaunchStoreProvider;
    public final x50.a_2<k9.k_2> rxPreferencesProvider;
    public final x50.a_2<AppLockImpl> appLockProvider;
    public final mi.a_2 eventSinkProvider;
    public final HelperFactory serviceHelperFactory;
    public final SwitchingProvider velveViaConfigStorageFactory;
    public final x50.a_2<VelveViaService> velveViaServiceProvider;
    public final mi.d_2 flagsInstance;
    public final x50.a_2<AuthManager> authManagerProvider;
    public final x50.a_2<UserManager> userManagerProvider;
    public final UtilityFactory utilityFactory;
    public final SyncClientFactory syncClientFactory;
    public final x50.a_2<SyncService> syncServiceProvider;
    public final MixpanelProvider mixpanelProvider;
    public final x50.a_2<ApplicationInfo> applicationInfoProvider;
    public final x50.a_2<AnalyticsReporter> analyticsReporterProvider;
    public final x50.a_2<LogoCacheImpl> logoCacheProvider;
    public final x50.a_2<UsageStatsStore> usageStatsStoreProvider;
    public final x50.a_2<RemoteImageLoader> remoteImageLoaderProvider;
    public final x50.a_2<CardLogoService> cardLogoServiceProvider;
    public final x50.a_2<AbTestProviderImpl> abTestProvider;
    public final x50.a_2<AppUpdateChecker> appUpdateCheckerProvider;
    public final x50.a_2<FeatureFlagService> featureFlagServiceProvider;
    public final x50.a_2<TrackingManager> trackingManagerProvider;
    public final TrackingSetupFactory trackingSetupFactory;
    public final x50.a_2<AppInfoService> appInfoServiceProvider;
    public final x50.a_2<EventQueue> eventQueueProvider;
    public final x50.a_2<AppVersionInfo> appVersionInfoProvider;
    public final x50.a_2<ReferralService> referralServiceProvider;
    public final x50.a_2<ResourceLoader> resourceLoaderProvider;
    public final x50.a_2<SystemInfo> systemInfoProvider;
    public final x50.a_2<SettingsStore> settingsStoreProvider;
    public final x50.a_2<CardExporter> cardExporterProvider;
    public final x50.a_2<OfferRepository> offerRepositoryProvider;
    public final x50.a_2<GeoSabre> geoSabreProvider;
    public final x50.a_2<AssistantSettings> assistantSettingsProvider;
    public final x50.a_2<TimeSource> timeSourceProvider;
    public final x50.a_2<PassStorage> passStorageProvider;
    public final x50.a_2<PassService> passServiceProvider;
    public final x50.a_2<SelveVioService> selveVioServiceProvider;
    public final x50.a_2<CardWidgetUpdater> cardWidgetUpdaterProvider;
    public final x50.a_2<PreferenceFlags> preferenceFlagsProvider;
    public final x50.a_2<CardSyncService> cardSyncServiceProvider;
    public final x50.a_2<DisplayInfo> displayInfoProvider;
    public final AvatarFactory avatarFactory;
    public final x50.a_2<RegionResolver> regionResolverProvider;
    public final x50.a_2<RegionService> regionServiceProvider;
    public final x50.a_2<RegionStore> regionStoreProvider;
    public final x50.a_2<ContentDownloader> contentDownloaderProvider;
    public final x50.a_2<NearbyPassService> nearbyPassServiceProvider;
    public final x50.a_2<CardUsageService> cardUsageServiceProvider;
    public final x50.a_2<StoreService> storeServiceProvider;
    public final x50.a_2<FenceRegistrar> fenceRegistrarProvider;
    public final x50.a_2<BackgroundJobs> backgroundJobsProvider;
    public final x50.a_2<CardShortcutService> cardShortcutServiceProvider;
    public final x50.a_2<ClipboardManager> clipboardManagerProvider;
    public final x50.a_2<ConsentService> consentServiceProvider;
    public final x50.a_2<CardShareService> cardShareServiceProvider;
    public final x50.a_2<MessageService> messageServiceProvider;
    public final x50.a_2<SecurityChecker> securityCheckerProvider;
    public final x50.a_2<JsonCache> jsonCacheProvider;
    public final x50.a_2<NotificationScheduler> notificationSchedulerProvider;
    public final x50.a_2<OfferLocationNotificationService> offerLocationNotificationServiceProvider;
    public final x50.a_2<AssistantFenceHandler> assistantFenceHandlerProvider;
    public final x50.a_2<SelveVioFenceActionHandler> selveVioFenceActionHandlerProvider;
    public final x50.a_2<FenceEventLogger> fenceEventLoggerProvider;
    public final x50.a_2<FenceDispatcher> fenceDispatcherProvider;
    public final DashboardStateFactory dashboardStateFactory;
    public final x50.a_2<DashboardService> dashboardServiceProvider;
    public final x50.a_2<net.openid.appauth.b_2> authorizationServiceProvider;
    public final x50.a_2<SessionSyncService> sessionSyncServiceProvider;
    public final x50.a_2<WidgetDataSource> widgetDataSourceProvider;
    public final x50.a_2<OnboardingPrefs> onboardingPrefsProvider;
    public final x50.a_2<OnboardingService> onboardingServiceProvider;
    public final x50.a_2<RegionSetupService> regionSetupServiceProvider;
    public final FeatureFactory featureFactory;

    /**
     * The module feeds the account and credentials entries, and flags reaches only the auth
     * manager through flagsInstance. The context is also kept as a field for createSelveVio.
     */
    public ServiceGraph(CategoryListBodyContent module, Context context, Flags flags) {
        this.context = context;
        // Every entry that needs Gson, including the sync API, the rewrite engine and the card
        // exporter, receives this one provider.
        gsonProvider = mi.b_2.b(GsonProvider.InstanceHolder.INSTANCE);
        contextInstance = mi.d_2.a(context);
        // SwitchingProvider id 0 builds the HTTP client from the context. The sync API, content
        // downloader, image loader, remote client and utilityFactory all receive this same
        // provider.
        okHttpClientProvider = mi.b_2.b(new SwitchingProvider(contextInstance, 0));
        accountRepositoryProvider = mi.b_2.b(new CategoryListViewModel(module, contextInstance, gsonProvider));
        // Locals like this one are used only while the constructor runs and cannot be reached
        // after it returns.
        x50.a_2 moduleValueProvider = mi.b_2.b(JobStateValue.fromModule(module));
        // The credentials repository depends on Gson and the module value above. It must exist
        // before accountHelperProvider and accountServiceProvider.
        credentialsRepositoryProvider = mi.b_2.b(new InStorePinCopyHandler(gsonProvider, moduleValueProvider));
        syncedDataStoreProvider = mi.b_2.b(new PackageNameProvider(contextInstance));
        x50.a_2 accountHelperProvider = mi.b_2.b(new ActivityViewModelFactory(module, accountRepositoryProvider,
                credentialsRepositoryProvider, syncedDataStoreProvider));
        // Most later entries take the account service, so it is built early, right after its
        // repository, credentials and helper inputs.
        accountServiceProvider = mi.b_2.b(new CategoryListAction(module, accountRepositoryProvider,
                credentialsRepositoryProvider, accountHelperProvider, contextInstance));
        activityLifecycleEventsProvider = mi.b_2.b(new ActivityLifecycleFactory(contextInstance, 0));
        systemCompatProvider = mi.e_2.a(new AchievementUiState(contextInstance));
        permissionManagerProvider = mi.b_2.b(new WalletModuleFactory(contextInstance,
                (x50.a_2) activityLifecycleEventsProvider, systemCompatProvider));
        syncApiProvider = mi.b_2.b(new ApiServiceProvider(okHttpClientProvider, gsonProvider));
        ipLocationProvider = mi.b_2.b(new IpLocationProviderFactory(accountServiceProvider, syncApiProvider, contextInstance));
        x50.a_2 syncPrefsProvider = mi.b_2.b(new SyncPrefs(contextInstance));
        // SharedProviderFactory is used twice: id 1 here with the sync prefs, and id 2 for
        // notificationPublisherProvider with account and data store inputs. The trailing number,
        // not the class, separates the two.
        gpsLocationProvider = mi.b_2.b(new SharedProviderFactory(contextInstance, syncPrefsProvider, 1));
        // ServiceFactory and HelperFactory each appear with ids 0, 1 and 2 for unrelated services.
        // Keep each id together with the argument list it is used with here.
        networkStateMonitorProvider = mi.b_2.b(new ServiceFactory(contextInstance, 2));
        connectivityServiceProvider = mi.b_2.b(new HelperFactory(contextInstance, 2));
        // The session tracker needs the two network entries above and the account service. The
        // state store factory and the analytics reporter take it later.
        sessionTrackerProvider = mi.b_2.b(new SessionFactory(contextInstance, syncedDataStoreProvider,
                networkStateMonitorProvider, connectivityServiceProvider, accountServiceProvider, 0));
        // Kept as a plain object without the mi.b_2.b wrapper and passed to LocationServiceFactory
        // through a cast, like the other factory fields here.
        stateStoreFactory = new StateStoreFactory(syncedDataStoreProvider, accountServiceProvider,
                (x50.a_2) sessionTrackerProvider);
        workSchedulerProvider = mi.e_2.a(new WorkSchedulerProvider(contextInstance));
        // Location combines permission, IP, GPS and state store inputs. The remote client, pass,
        // nearby, card usage and analytics entries depend on it, so it must come before them.
        locationServiceProvider = mi.b_2.b(new LocationServiceFactory((x50.a_2) permissionManagerProvider,
                (x50.a_2) ipLocationProvider, (x50.a_2) gpsLocationProvider, (x50.a_2) stateStoreFactory,
                workSchedulerProvider));
        // Only remoteServiceFactory keeps this remote client factory.
        RemoteClientFactory remoteClientFactory = new RemoteClientFactory(okHttpClientProvider, accountServiceProvider,
                locationServiceProvider, gsonProvider);
        // RemoteServiceFactory id 0 wraps the remote client. Further down, id 2 builds the
        // settings store and id 1 the notification scheduler.
        remoteServiceFactory = new RemoteServiceFactory(remoteClientFactory, 0);
        installationStoreProvider = mi.b_2.b(new InstallationFactory(0, contextInstance));
        sharedPreferencesProvider = mi.b_2.b(new SharedPreferencesProvider(contextInstance));
        providerRepositoryProvider = mi.b_2.b(new ProviderRepositoryFactory(syncedDataStoreProvider, accountServiceProvider));
        // contextRef is the same object as contextInstance under another name.
        mi.d_2 contextRef = contextInstance;
        remoteConfigSourceFactory = new RemoteConfigSourceFactory(contextRef);
        x50.a_2 dataStoreProvider = mi.b_2.b(new DataStoreProvider(contextRef));
        remoteConfigRepositoryProvider = mi.b_2.b(new RemoteConfigRepositoryFactory(remoteConfigSourceFactory,
                dataStoreProvider));
        rewriteRuleRegistryProvider = mi.b_2.b(RewriteRuleRegistryFactory.InstanceHolder.INSTANCE);
        rewriteResultCacheProvider = mi.b_2.b(RewriteResultCacheFactory.InstanceHolder.INSTANCE);
        // The rewrite chain runs in this order: rule file, engine factory, bundle
        // (ServiceBundleFactory id 1), then RewriteServiceFactory id 0 on top. The engine factory
        // itself is not stored; only the bundle built on it is.
        rewriteEngineManagerFileProvider =
                mi.b_2.b(RewriteEngineManagerFile_Factory.create(new RewriteFileProvider(contextInstance)));
        RewriteEngine_Factory rewriteEngineFactory = RewriteEngine_Factory.create(contextInstance,
                (x50.a_2) rewriteEngineManagerFileProvider, gsonProvider);
        x50.a_2 rewriteProvider = mi.b_2.b(new ServiceBundleFactory(providerRepositoryProvider,
                rewriteRuleRegistryProvider, rewriteResultCacheProvider, rewriteEngineFactory, 1));
        rewriteServiceProvider = mi.b_2.b(new RewriteServiceFactory(providerRepositoryProvider,
                rewriteRuleRegistryProvider, rewriteProvider, 0));
        // AbTestFactory id 1 yields the region detector. Id 0 at abTestProvider yields the A/B
        // test provider from different inputs.
        regionDetectorProvider = mi.b_2.b(new AbTestFactory(syncedDataStoreProvider, locationServiceProvider, 1));
        telephonyManagerProvider = mi.b_2.b(new TelephonyManagerProvider(contextInstance));
        // This factory is passed, through casts, to the card manager, login, auth and analytics
        // entries as a provider, and it goes directly to the region setup entry.
        telephonyCountryServiceFactory = new TelephonyCountryServiceFactory(telephonyManagerProvider, contextInstance);
        cardManagerProvider = mi.b_2.b(new CardManagerFactory(accountServiceProvider, syncedDataStoreProvider,
                (x50.a_2) telephonyCountryServiceFactory, contextInstance));
        // The loyalty card service needs providers, remote config, rewrites, region detection and
        // the card manager, so all of those are assigned before it.
        loyaltyCardServiceProvider = mi.b_2.b(new LoyaltyCardServiceFactory(syncedDataStoreProvider,
                (x50.a_2) providerRepositoryProvider, (x50.a_2) remoteConfigRepositoryProvider, accountServiceProvider,
                rewriteServiceProvider, (x50.a_2) regionDetectorProvider, (x50.a_2) cardManagerProvider));
        notificationPublisherProvider = mi.b_2.b(new SharedProviderFactory(accountServiceProvider,
                syncedDataStoreProvider, 2));
        firstLaunchStoreProvider = mi.b_2.b(new FirstLaunchStoreFactory(sharedPreferencesProvider, contextInstance));
        rxPreferencesProvider = mi.b_2.b(new PreferencesProvider(sharedPreferencesProvider));
        appLockProvider = mi.b_2.b(new AppLockFactory(contextInstance, rxPreferencesProvider));
        // Created empty on purpose. The user manager, card assistant, message service, fence
        // logger and dashboard receive this holder before its target exists. The target is bound
        // further down, once trackingSetupFactory exists.
        eventSinkProvider = new mi.a_2<>();
        // HelperFactory id 0 on the telephony country factory supplies the helper for the login
        // service. Ids 1 and 2 elsewhere build the referral and connectivity entries.
        serviceHelperFactory = new HelperFactory(telephonyCountryServiceFactory, 0);
        x50.a_2 klarnaDataStoreProvider = mi.b_2.b(new DatabaseProvider(contextInstance));
        // SwitchingProvider id 1 expects its dependency to yield an i4.k_2, which the
        // DatabaseProvider entry above supplies. Any other pairing fails with a ClassCastException
        // on get.
        velveViaConfigStorageFactory = new SwitchingProvider(klarnaDataStoreProvider, 1);
        velveViaServiceProvider = mi.b_2.b(new VelveViaServiceFactory(accountServiceProvider,
                credentialsRepositoryProvider, (x50.a_2) telephonyCountryServiceFactory, serviceHelperFactory,
                velveViaConfigStorageFactory));
        // flags is wrapped the same way as the context, so it can go where a provider is expected.
        flagsInstance = mi.d_2.a(flags);
        authManagerProvider = mi.b_2.b(new AuthManagerFactory(contextInstance, (x50.a_2) velveViaServiceProvider,
                (x50.a_2) telephonyCountryServiceFactory, flagsInstance));
        // The user manager takes eventSinkProvider before the sink is bound. This is one of the
        // entries that force the deferred binding.
        userManagerProvider = mi.b_2.b(new UserManagerFactory(contextInstance, systemCompatProvider, eventSinkProvider,
                (x50.a_2) remoteConfigRepositoryProvider, (x50.a_2) authManagerProvider,
                (x50.a_2) permissionManagerProvider));
        // UtilityFactory id 1 wraps the HTTP client and is shared by syncClientFactory and the
        // offer location notifications. Ids 0 and 2 build the version info and the update checker.
        utilityFactory = new UtilityFactory(okHttpClientProvider, 1);
        syncClientFactory = new SyncClientFactory((x50.a_2) userManagerProvider, utilityFactory, gsonProvider);
        // The sync service needs network state, connectivity, the data store, the sync client, the
        // user manager and the work scheduler. The analytics reporter takes it afterwards.
        syncServiceProvider = mi.b_2.b(new SyncServiceFactory((x50.a_2) networkStateMonitorProvider,
                (x50.a_2) connectivityServiceProvider, syncedDataStoreProvider, syncClientFactory,
                (x50.a_2) userManagerProvider, workSchedulerProvider));
        // Not wrapped, so each get on this object calls MixpanelAPI.getInstance again. Both the
        // analytics reporter and the tracking manager receive it.
        mixpanelProvider = new MixpanelProvider(contextInstance);
        applicationInfoProvider = mi.e_2.a(new ApplicationInfoProvider(contextInstance));
        // The analytics reporter has the widest input list in the graph. It can only be built
        // after every entry passed here, including the sync service and the rewrite file manager.
        analyticsReporterProvider = mi.b_2.b(new AnalyticsReporterFactory((x50.a_2) sessionTrackerProvider,
                contextInstance, (x50.a_2) loyaltyCardServiceProvider, syncedDataStoreProvider, accountServiceProvider,
                (x50.a_2) cardManagerProvider, (x50.a_2) installationStoreProvider,
                (x50.a_2) notificationPublisherProvider, sharedPreferencesProvider,
                (x50.a_2) remoteConfigRepositoryProvider, (x50.a_2) locationServiceProvider, firstLaunchStoreProvider,
                (x50.a_2) permissionManagerProvider, (x50.a_2) appLockProvider, (x50.a_2) userManagerProvider,
                (x50.a_2) syncServiceProvider, (x50.a_2) rewriteEngineManagerFileProvider,
                (x50.a_2) telephonyCountryServiceFactory, mixpanelProvider, applicationInfoProvider));
        logoCacheProvider = mi.b_2.b(new LogoCacheFactory(syncedDataStoreProvider, contextInstance));
        usageStatsStoreProvider = mi.b_2.b(new LocalStoreFactory(syncedDataStoreProvider, 2));
        remoteImageLoaderProvider = mi.b_2.b(new RemoteLoaderFactory(syncedDataStoreProvider, okHttpClientProvider, 0));
        cardLogoServiceProvider = mi.b_2.b(new CardLogoServiceFactory((x50.a_2) logoCacheProvider,
                (x50.a_2) usageStatsStoreProvider, (x50.a_2) cardManagerProvider, (x50.a_2) remoteImageLoaderProvider));
        abTestProvider = mi.b_2.b(new AbTestFactory(sharedPreferencesProvider, installationStoreProvider, 0));
        appUpdateCheckerProvider = mi.b_2.b(new UtilityFactory(contextInstance, 2));
        featureFlagServiceProvider = mi.b_2.b(new FeatureFactory(abTestProvider, accountServiceProvider,
                sharedPreferencesProvider, 1));
        // The tracking manager sits on top of analytics, card logos, A/B tests, update checks and
        // feature flags. It feeds trackingSetupFactory, which the event sink needs.
        trackingManagerProvider = mi.b_2.b(new TrackingManagerFactory(sharedPreferencesProvider,
                (x50.a_2) analyticsReporterProvider, (x50.a_2) cardLogoServiceProvider, mixpanelProvider,
                (x50.a_2) abTestProvider, (x50.a_2) appUpdateCheckerProvider, (x50.a_2) featureFlagServiceProvider));
        trackingSetupFactory = new TrackingSetupFactory((x50.a_2) installationStoreProvider, trackingManagerProvider,
                sharedPreferencesProvider);
        appInfoServiceProvider = mi.b_2.b(new ServiceFactory(contextInstance, 0));
        eventQueueProvider = mi.b_2.b(new EventFactory(contextInstance, 0));
        appVersionInfoProvider = mi.b_2.b(new UtilityFactory(contextInstance, 0));
        mi.a_2 eventSinkDelegate = eventSinkProvider;
        // The sink implementation needs remoteServiceFactory, trackingSetupFactory, app info, the
        // event queue and version info. These exist only from here on, which fixes where the
        // binding can happen.
        x50.a_2 eventSinkImplProvider = mi.b_2.b(new EventSinkFactory(contextInstance, remoteServiceFactory,
                trackingSetupFactory, appInfoServiceProvider, eventQueueProvider, appVersionInfoProvider));
        // The event sink is wired late because earlier providers already depend on it.
        if (eventSinkDelegate.a != null) {
            // A second binding is refused, so the holder that earlier entries captured keeps
            // pointing to the one implementation created above.
            throw new IllegalStateException();
        }
        eventSinkDelegate.a = eventSinkImplProvider;
        referralServiceProvider = mi.b_2.b(new HelperFactory(contextInstance, 1));
        resourceLoaderProvider = mi.b_2.b(new ContentFactory(contextInstance, 1));
        systemInfoProvider = mi.b_2.b(new SystemServiceFactory(0, contextInstance));
        x50.a_2 settingsFileProvider = mi.b_2.b(new SettingsFileProvider(contextInstance));
        // The settings store reuses RemoteServiceFactory with id 2 and a settings file provider,
        // not the remote client.
        settingsStoreProvider = mi.b_2.b(new RemoteServiceFactory(settingsFileProvider, 2));
        cardExporterProvider = mi.b_2.b(new CardExporterFactory(contextInstance, gsonProvider,
                (x50.a_2) cardManagerProvider, (x50.a_2) loyaltyCardServiceProvider,
                (x50.a_2) providerRepositoryProvider));
        // RegionFactory id 1 yields the offer repository, and id 0 below yields the region
        // service. The argument order differs between the two uses.
        offerRepositoryProvider = mi.b_2.b(new RegionFactory(syncedDataStoreProvider, remoteConfigRepositoryProvider,
                regionDetectorProvider, accountServiceProvider, 1));
        // The card assistant, fence registrar and offer notifications all share this GeoSabre
        // provider.
        geoSabreProvider = mi.b_2.b(new ServiceProvider2(contextInstance));
        assistantSettingsProvider = mi.b_2.b(new ServiceFactory(contextInstance, 1));
        timeSourceProvider = mi.b_2.b(TimeSourceFactory.InstanceHolder.INSTANCE);
        passStorageProvider = mi.b_2.b(new LocalStoreFactory(contextInstance, 1));
        passServiceProvider = mi.b_2.b(new PassServiceFactory(syncApiProvider, (x50.a_2) locationServiceProvider,
                accountServiceProvider, (x50.a_2) loyaltyCardServiceProvider, (x50.a_2) cardManagerProvider,
                (x50.a_2) timeSourceProvider, (x50.a_2) permissionManagerProvider, (x50.a_2) passStorageProvider,
                workSchedulerProvider));
        // The card assistant takes the eventSinkProvider holder and must follow
        // passServiceProvider and offerRepositoryProvider. The fence handlers further down are
        // built from it.
        selveVioServiceProvider = mi.b_2.b(new SelveVioServiceFactory(contextInstance, geoSabreProvider,
                (x50.a_2) assistantSettingsProvider, eventSinkProvider, (x50.a_2) loyaltyCardServiceProvider,
                (x50.a_2) providerRepositoryProvider, (x50.a_2) logoCacheProvider, (x50.a_2) userManagerProvider,
                (x50.a_2) passServiceProvider, (x50.a_2) remoteConfigRepositoryProvider, syncApiProvider,
                (x50.a_2) offerRepositoryProvider, workSchedulerProvider));
        cardWidgetUpdaterProvider = mi.b_2.b(new WidgetFactory(syncedDataStoreProvider, cardManagerProvider, 1));
        preferenceFlagsProvider = mi.b_2.b(new PrefStoreFactory(sharedPreferencesProvider, 0));
        cardSyncServiceProvider = mi.b_2.b(new CardSyncServiceFactory(syncApiProvider, accountServiceProvider,
                (x50.a_2) loyaltyCardServiceProvider, (x50.a_2) providerRepositoryProvider));
        displayInfoProvider = mi.b_2.b(new DisplayInfoFactory(contextInstance));
        avatarFactory = new AvatarFactory(accountServiceProvider, syncedDataStoreProvider,
                (x50.a_2) remoteImageLoaderProvider, contextInstance);
        // ServiceBundleFactory id 2 here builds the region resolver, while id 1 above builds the
        // rewrite bundle.
        regionResolverProvider = mi.b_2.b(new ServiceBundleFactory(syncedDataStoreProvider, accountServiceProvider,
                cardManagerProvider, avatarFactory, 2));
        regionServiceProvider = mi.b_2.b(new RegionFactory(syncedDataStoreProvider, accountServiceProvider,
                remoteConfigRepositoryProvider, regionDetectorProvider, 0));
        regionStoreProvider = mi.b_2.b(new RegionStoreFactory(accountServiceProvider, syncedDataStoreProvider));
        contentDownloaderProvider = mi.b_2.b(new ContentFactory(okHttpClientProvider, 0));
        nearbyPassServiceProvider = mi.b_2.b(new NearbyPassServiceFactory(syncApiProvider,
                (x50.a_2) locationServiceProvider, (x50.a_2) passServiceProvider));
        // SessionFactory id 1 builds the card usage service; id 0 built the session tracker.
        cardUsageServiceProvider = mi.b_2.b(new SessionFactory(syncedDataStoreProvider, locationServiceProvider,
                cardManagerProvider, loyaltyCardServiceProvider, rxPreferencesProvider, 1));
        storeServiceProvider = mi.b_2.b(new StoreServiceFactory((x50.a_2) loyaltyCardServiceProvider,
                (x50.a_2) offerRepositoryProvider, accountServiceProvider, (x50.a_2) rewriteRuleRegistryProvider,
                (x50.a_2) logoCacheProvider, contextInstance));
        fenceRegistrarProvider = mi.b_2.b(new FenceRegistrarFactory(geoSabreProvider, (x50.a_2) passServiceProvider,
                (x50.a_2) loyaltyCardServiceProvider, (x50.a_2) cardManagerProvider, syncApiProvider));
        backgroundJobsProvider = mi.b_2.b(new BackgroundJobsFactory((x50.a_2) installationStoreProvider,
                contextInstance, workSchedulerProvider));
        cardShortcutServiceProvider = mi.b_2.b(new ShortcutServiceProvider(loyaltyCardServiceProvider,
                logoCacheProvider, contextInstance));
        clipboardManagerProvider = mi.b_2.b(new ClipboardManagerProvider(contextInstance));
        consentServiceProvider = mi.b_2.b(new ConsentServiceFactory(accountServiceProvider, syncedDataStoreProvider));
        cardShareServiceProvider = mi.b_2.b(new CardShareServiceFactory(accountServiceProvider,
                syncedDataStoreProvider, (x50.a_2) loyaltyCardServiceProvider));
        // RewriteServiceFactory id 1 builds the message service from account, data store and the
        // event sink holder; id 0 built the rewrite service.
        messageServiceProvider = mi.b_2.b(new RewriteServiceFactory(accountServiceProvider, syncedDataStoreProvider,
                eventSinkProvider, 1));
        securityCheckerProvider = mi.b_2.b(new SecurityCheckerProvider(contextInstance));
        // PrefStoreFactory id 1 on Gson builds the JSON cache; id 0 built the preference flags
        // from shared preferences.
        jsonCacheProvider = mi.b_2.b(new PrefStoreFactory(gsonProvider, 1));
        notificationSchedulerProvider = mi.b_2.b(new RemoteServiceFactory(notificationPublisherProvider, 1));
        offerLocationNotificationServiceProvider = mi.b_2.b(new OfferLocationNotificationFactory(contextInstance,
                geoSabreProvider, workSchedulerProvider, notificationPublisherProvider, userManagerProvider,
                utilityFactory));
        // Both fence handlers are built from the card assistant service. The dispatcher below
        // combines them with the referral, account, logging and offer notification entries.
        assistantFenceHandlerProvider = mi.b_2.b(new InstallationFactory(1, selveVioServiceProvider));
        selveVioFenceActionHandlerProvider = mi.b_2.b(new EventFactory(selveVioServiceProvider, 1));
        fenceEventLoggerProvider = mi.b_2.b(new EventLoggerFactory(1, eventSinkProvider));
        x50.a_2 lifecycleNotificationProvider =
                mi.b_2.b(new ActivityLifecycleFactory(offerLocationNotificationServiceProvider, 1));
        fenceDispatcherProvider = mi.b_2.b(new FenceDispatcherFactory((x50.a_2) referralServiceProvider,
                accountServiceProvider, selveVioFenceActionHandlerProvider, assistantFenceHandlerProvider,
                fenceEventLoggerProvider, lifecycleNotificationProvider));
        dashboardStateFactory = new DashboardStateFactory(syncedDataStoreProvider);
        x50.a_2 biometricsProvider = mi.b_2.b(new BiometricsFactory(contextInstance));
        // The dashboard takes fourteen inputs, including the event sink holder and the region
        // service, so it comes after all of them.
        dashboardServiceProvider = mi.b_2.b(new DashboardServiceFactory(authManagerProvider, syncedDataStoreProvider,
                dashboardStateFactory, accountServiceProvider, installationStoreProvider, displayInfoProvider,
                permissionManagerProvider, appLockProvider, biometricsProvider, eventSinkProvider,
                loyaltyCardServiceProvider, remoteConfigRepositoryProvider, offerRepositoryProvider,
                regionServiceProvider));
        authorizationServiceProvider = mi.b_2.b(new AppAuthServiceProvider(contextInstance));
        x50.a_2 contextValueProvider = mi.b_2.b(JobStateValue.fromContext(contextInstance));
        x50.a_2 sessionStoreProvider = mi.b_2.b(new SessionStoreFactory(contextValueProvider));
        sessionSyncServiceProvider = mi.b_2.b(new SessionSyncServiceFactory((x50.a_2) loyaltyCardServiceProvider,
                sessionStoreProvider, (x50.a_2) authManagerProvider));
        // The client from ApiClientProvider feeds only the widget remote loader; the shared HTTP
        // client is not used there.
        x50.a_2 apiClientProvider = mi.b_2.b(ApiClientProvider.InstanceHolder.INSTANCE);
        x50.a_2 remoteLoaderProvider = mi.b_2.b(new RemoteLoaderFactory(contextInstance, apiClientProvider, 1));
        widgetDataSourceProvider = mi.b_2.b(new WidgetFactory(remoteLoaderProvider, accountServiceProvider, 0));
        onboardingPrefsProvider = mi.b_2.b(new SystemServiceFactory(1, contextInstance));
        x50.a_2 onboardingStepsProvider =
                mi.b_2.b(new OnboardingStepsFactory(accountServiceProvider, syncedDataStoreProvider));
        // Onboarding needs the login service, A/B tests, the update checker and the installation
        // store as well as its steps, all assigned above.
        onboardingServiceProvider = mi.b_2.b(new OnboardingServiceFactory((x50.a_2) onboardingPrefsProvider,
                (x50.a_2) authManagerProvider, accountServiceProvider, (x50.a_2) abTestProvider,
                (x50.a_2) loyaltyCardServiceProvider, (x50.a_2) appUpdateCheckerProvider,
                (x50.a_2) velveViaServiceProvider, onboardingStepsProvider, (x50.a_2) installationStoreProvider));
        regionSetupServiceProvider = mi.b_2.b(new RegionSetupFactory(syncedDataStoreProvider, accountServiceProvider,
                telephonyCountryServiceFactory));
        ContextBoundFactory contextBoundFactory = new ContextBoundFactory(1, contextInstance);
        // FeatureFactory id 0 with contextBoundFactory is kept unwrapped as a field; id 1 built
        // featureFlagServiceProvider.
        featureFactory = new FeatureFactory(syncedDataStoreProvider, cardManagerProvider, contextBoundFactory, 0);
    }

    /**
     * Builds a new TelephonyCountryService on every call from the telephony manager and the stored
     * context, apart from telephonyCountryServiceFactory.
     */
    public final TelephonyCountryService createSelveVio() {
        return new TelephonyCountryService(telephonyManagerProvider.get(), context);
    }

    public final AbTestProvider getWalletProvider() {
        return abTestProvider.get();
    }

    public final AccountService getStorage() {
        return accountServiceProvider.get();
    }

    /**
     * The holder is untyped, hence the cast. By the time any getter can run, the constructor has
     * bound its target.
     */
    public final EventSink getSessionHelper() {
        return (EventSink) eventSinkProvider.get();
    }

    public final AppLock getOfferRepository() {
        return appLockProvider.get();
    }

    public final LoyaltyCardService getCardRepository() {
        return loyaltyCardServiceProvider.get();
    }

    public final LogoCache getStoreRepository() {
        return logoCacheProvider.get();
    }

    public final ProviderRepository getApi() {
        return providerRepositoryProvider.get();
    }
}
