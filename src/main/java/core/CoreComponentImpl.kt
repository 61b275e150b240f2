/*
 * Wires the app-wide services by hand as javax.inject Providers, most of them wrapped in Dagger's
 * DoubleCheck.provider. Such a factory runs on its first get, and every later get returns that one
 * instance. Factories read other providers only when they run, so getting one service builds its
 * dependencies at that moment. A few providers are uncached delegates that expose a cached
 * instance under a second type. The two lateinit providers are assigned from outside and must be
 * set before any factory that reads them runs.
 */
package core

import account.AccountService
import account.repo.AccountRepository
import account5.AccountProcessHandle
import android.content.Context
import android.net.ConnectivityManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.config2.AppConfig
import app.di3.AccountModule
import app.cards.CardTypeRepository
import app.cardtypes.provider.ProviderRepository
import app.cardtypes.provider.ProviderRepositoryImpl
import app.di3.AccountStorageProvider
import app.di3.DataStoreProvider
import app.di3.GsonProvider
import app.di3.IdentityProvider
import app.di3.PackageNameProvider
import app.di3.SyncedStorageProvider
import app.identity.CredentialsApi
import app.settings3.LocaleHeaderInterceptor
import app.sync5.SyncedDataStoreApi
import com.google.gson.Gson
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.config.remote.RemoteConfigService
import app.config.remote.RemoteConfigSource
import app.network.NetworkManager
import app.network.NetworkManagerImpl
import app.settings3.CoreModule
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import floodgate.FloodgateImpl
import floodgate.Gate
import debug.testdata.BenchmarkAppConfig
import app.settings4.OrderModeConverter
import app.settings4.SettingsService
import app.settings4.SettingsServiceImpl
import javax.inject.Provider
import perf.PerfProvider
import app.barcode.DefaultBarcodeFormatter
import app.loyalty.LoyaltyCardService
import app.loyalty.LoyaltyCardServiceImpl
import app.region.RegionRepository
import app.region.RegionRepositoryImpl
import barcode3.RewriteInputProcessor
import de.belnoza.belnoza.library.services.rewrites.RewriteEngine
import de.belnoza.belnoza.library.services.rewrites.RewriteEngineManagerFile
import app.image.ImageDownloader
import app.lifecycle.ActivityLifecycleTracker
import app.notifications.CardRepository
import app.offers2.OfferService
import app.offers2.OfferServiceImpl
import app.pass.PassRepository
import app.pass.PassService
import app.permissions.AndroidAppStatusProvider
import app.permissions.AppStatusProvider
import app.providers.DeviceManager
import app.providers.DeviceManagerImpl
import app.push.PushMessageSource
import app.push.PushNotificationHandler
import app.push.PushServiceImpl
import app.usage.UsageTrackingService
import app.usage.UsageTrackingServiceImpl
import hms.HmsServiceImpl
import hms.PushService
import image.download.ImageDownloaderImpl
import migrate.MigrationService
import migrate.UserMigrationServiceImpl
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.auth2.VelveViaState
import app.migration2.UpdateGuard
import app.migration2.UpdateGuardImpl
import app.settings3.VelveViaCorruptionHandler
import app.settings3.VelveViaDataStore
import evvivel.ConfigCacheValidator
import evvivel.VelveViaConfigurationServiceImpl
import push.FcmService
import push.FcmServiceImpl
import velvevia.storage.DataStoreVelveViaConfigStorage
import app.logo.LogoCacheImpl
import app.user.UserService
import app.user.UserServiceImpl
import logo.ProviderLogoService
import analytics.CardTracker
import analytics2.AnalyticsTracker
import android.location.LocationManager
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import app.analytics.NuAnalyticsTracker
import app.country.CountryService
import app.country.TelephonyCountryService
import app.di.providers.ApiTrackingHelper
import app.di.providers.ApiTrackingReporter
import app.di3.ApiServiceProvider
import app.di3.MixpanelProvider
import app.lifecycle2.ActivityLifecycleEvents
import app.lifecycle2.LifecycleEventsProvider
import app.location.GpsLocationProvider
import app.location.wifi.LocationService
import app.location.wifi.LocationServiceImpl
import app.permission.PermissionManager
import app.permission.PermissionProvider
import app.tracking.EventSink
import app.tracking.FirebaseReporter
import app.tracking.ReporterHub
import app.tracking2.UrlTrackingPixelReporter
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.mixpanel.android.mpmetrics.MixpanelAPI
import location2.IpLocationProviderImpl
import locationstorage.LocationStorage
import locationstorage.LocationStorageImpl
import net.dalvetec.SyncApi
import onboarding2.OnboardingPreferenceStorage
import onboarding2.OnboardingPreferenceStorageImpl

/**
 * The core component: the application-wide services. Built once by the Application.
 */
class CoreComponentImpl(
    val coreModule: CoreModule,
    context: Context,
    benchmarkAppConfig: BenchmarkAppConfig
) : app.settings3.SettingsConstants {

    /**
     * Built on first get from the module's provideContext. Every factory below reads the context
     * through this provider, so they all share that one value.
     */
    val contextProvider: Provider<Context> =
        DoubleCheck.provider { coreModule.provideContext(context) }

    /**
     * Unlike the others, provideBenchmarkAppConfig runs during construction, and InstanceFactory
     * hands back that result on each get.
     */
    val benchmarkAppConfigProvider: Provider<BenchmarkAppConfig> =
        InstanceFactory.create(coreModule.provideBenchmarkAppConfig(benchmarkAppConfig))

    /**
     * Taken from PerfProvider.getInstance with the shared context on the first get.
     */
    val perfProvider: Provider<PerfProvider> =
        DoubleCheck.provider { PerfProvider.getInstance(contextProvider.get()) }

    val remoteConfigSourceProvider: Provider<RemoteConfigSource> =
        DoubleCheck.provider { RemoteConfigService(contextProvider.get()) }

    /**
     * The ConnectivityManager is looked up from the shared context only when the network manager
     * is first requested; it is then kept inside that one instance.
     */
    val networkManagerProvider: Provider<NetworkManager> =
        DoubleCheck.provider {
            NetworkManagerImpl(
                contextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        }

    /**
     * One module object is shared by the account repository, account process and account service
     * providers below.
     */
    val accountModule = AccountModule()

    /**
     * The holder's instance is used as it is, with no DoubleCheck wrapper, so how often a Gson is
     * made depends on GsonProvider. Every factory here reads it through get.
     */
    @Suppress("UNCHECKED_CAST")
    val gsonProvider: Provider<Gson> = GsonProvider.InstanceHolder.INSTANCE as Provider<Gson>

    /**
     * The identity service client, with the locale header on every request.
     */
    val credentialsApiProvider: Provider<CredentialsApi> =
        DoubleCheck.provider {
            // Read once, when the client is first built, from the default locale. German in
            // Germany gives de_DE, and a locale with no country gives de_. Later locale changes do
            // not reach the cached client.
            val localeHeader = Locale.getDefault().language + "_" + Locale.getDefault().country
            // Calls made through the created interface subscribe on the RxJava io scheduler and
            // parse bodies with the shared Gson.
            Retrofit.Builder()
                .baseUrl(AppConfig.identityUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
                .client(OkHttpClient.Builder().addInterceptor(LocaleHeaderInterceptor(localeHeader)).build())
                .build()
                .create(CredentialsApi::class.java)
        }

    /**
     * Cached, and handed the module, context and Gson providers as providers rather than built
     * values.
     */
    @Suppress("UNCHECKED_CAST")
    val accountRepositoryProvider: Provider<AccountRepository> =
        DoubleCheck.provider(AccountStorageProvider(accountModule, contextProvider, gsonProvider) as Provider<AccountRepository>)

    /**
     * Built from the context provider alone. This synced data store API is read by the account
     * process, card types, logos and cards.
     */
    @Suppress("UNCHECKED_CAST")
    val syncedDataStoreProvider: Provider<SyncedDataStoreApi> =
        DoubleCheck.provider(PackageNameProvider(contextProvider) as Provider<SyncedDataStoreApi>)

    /**
     * The repository, identity client and synced store providers are passed directly, not inside a
     * lambda, so they must stay declared above this one.
     */
    @Suppress("UNCHECKED_CAST")
    val accountProcessProvider: Provider<AccountProcessHandle> =
        DoubleCheck.provider(
            SyncedStorageProvider(accountModule, accountRepositoryProvider, credentialsApiProvider, syncedDataStoreProvider)
                as Provider<AccountProcessHandle>
        )

    /**
     * The account service comes from the repository, identity client, process handle and context;
     * the process handle is passed as its cached provider.
     */
    @Suppress("UNCHECKED_CAST")
    val accountServiceProvider: Provider<AccountService> =
        DoubleCheck.provider(
            IdentityProvider(accountModule, accountRepositoryProvider, credentialsApiProvider, accountProcessProvider, contextProvider)
                as Provider<AccountService>
        )

    /**
     * Many factories below call this shortcut. Each call returns the one cached account service,
     * and the first call builds the whole account chain.
     */
    fun accountService(): AccountService = accountServiceProvider.get()

    /**
     * The app's preferences DataStore; one instance per file, so it is a singleton.
     */
    @Suppress("UNCHECKED_CAST")
    val dataStoreProvider: Provider<DataStore<Preferences>> =
        DoubleCheck.provider(DataStoreProvider(contextProvider) as Provider<DataStore<Preferences>>)

    /**
     * The floodgate (app mode): STALE until the main screen opens it. One instance for the app.
     */
    val featureModeServiceProvider: Provider<Gate> = DoubleCheck.provider { FloodgateImpl() }

    /**
     * The card providers (card types) from the synced data store; one repository under both names.
     */
    val cardTypeRepositoryProvider: Provider<CardTypeRepository> =
        DoubleCheck.provider { ProviderRepositoryImpl(syncedDataStoreProvider.get(), accountServiceProvider) }

    /**
     * A plain delegate that is not cached itself. Each get returns the card type repository's
     * cached instance, so both types resolve to the same object.
     */
    val providerRepositoryProvider: Provider<ProviderRepository> = Provider { cardTypeRepositoryProvider.get() }

    /**
     * Card list order and the other settings, kept in the preferences DataStore.
     */
    val settingsServiceProvider: Provider<SettingsService> =
        DoubleCheck.provider { SettingsServiceImpl(OrderModeConverter(contextProvider.get()), dataStoreProvider.get()) }

    /**
     * The HTTP client of the app's backend calls and the tracking batches.
     */
    val okHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider { OkHttpClient.Builder().build() }

    /**
     * The sync API shares the one OkHttp client and Gson with the other backend calls.
     */
    @Suppress("UNCHECKED_CAST")
    val syncApiProvider: Provider<SyncApi> =
        DoubleCheck.provider(ApiServiceProvider(okHttpClientProvider, gsonProvider) as Provider<SyncApi>)

    /**
     * Country lookup takes the TelephonyManager and the context from the shared context on first
     * use.
     */
    val countryServiceProvider: Provider<CountryService> =
        DoubleCheck.provider {
            TelephonyCountryService(
                contextProvider.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager,
                contextProvider.get()
            )
        }

    /**
     * Lifecycle events are built once with the shared context and handed to the permission
     * manager.
     */
    val lifecycleEventsProvider: Provider<LifecycleEventsProvider> =
        DoubleCheck.provider { ActivityLifecycleEvents(contextProvider.get()) }

    /**
     * Building the permission manager also builds the lifecycle events instance if it does not
     * exist yet.
     */
    val permissionProvider: Provider<PermissionProvider> =
        DoubleCheck.provider {
            PermissionManager(contextProvider.get(), lifecycleEventsProvider.get(), NotificationManagerCompat.from(contextProvider.get()))
        }

    /**
     * Stored locations use the default shared preferences through an RxSharedPreferences wrapper,
     * together with the shared Gson.
     */
    val locationStorageProvider: Provider<LocationStorage> =
        DoubleCheck.provider {
            LocationStorageImpl(
                RxSharedPreferences.create(android.preference.PreferenceManager.getDefaultSharedPreferences(contextProvider.get())),
                gsonProvider.get()
            )
        }

    /**
     * The user's location from the IP lookup, the device and the last synced location.
     */
    val locationServiceImplProvider: Provider<LocationServiceImpl> =
        DoubleCheck.provider {
            // The one context value is reused for the IP provider, the GPS provider's
            // LocationManager and WorkManager.
            val context = contextProvider.get()
            // The IP location provider gets the account service as a Dagger Lazy, so the account
            // chain is resolved when that Lazy is first read, not when this service is built.
            LocationServiceImpl(
                permissionProvider.get(),
                IpLocationProviderImpl(DoubleCheck.lazy(accountServiceProvider), syncApiProvider.get(), context),
                GpsLocationProvider(context, context.getSystemService(Context.LOCATION_SERVICE) as LocationManager),
                locationStorageProvider.get(),
                WorkManager.getInstance(context)
            )
        }

    /**
     * A plain delegate to the cached implementation; the tracking helper reaches the service
     * through this type.
     */
    val locationServiceProvider: Provider<LocationService> = Provider { locationServiceImplProvider.get() }

    /**
     * The same service under the names of location.LocationService, which the screens call.
     */
    val screenLocationServiceProvider: Provider<location.LocationService> =
        DoubleCheck.provider {
            // Each adapter method calls this one cached implementation, so both location service
            // types observe the same state.
            val service = locationServiceImplProvider.get()
            // Converts the wifi package's state into the screens' state by copying its device and
            // wifi locations.
            fun app.location.wifi.LocationState.toLocationState() = location.LocationState(deviceLocation, wifiLocation)
            // Three of the five methods map their results with the conversion above; the refresh
            // method and the wifi location method pass through unchanged.
            object : location.LocationService {
                override fun getLocationState() = service.locationState.map { it.toLocationState() }
                // Takes only the first location update; if the update stream ends without one, the
                // Single fails with NoSuchElementException.
                override fun getLocationStateSingle() = service.locationUpdates().firstOrError().map { it.toLocationState() }
                override fun scheduleWifiRefresh() = service.scheduleWifiRefresh()
                override fun getLocationStateChanges() = service.observeLocationStates().map { it.toLocationState() }
                override fun getWifiLocationStates() = service.observeLocation()
            }
        }

    @Suppress("UNCHECKED_CAST")
    val mixpanelProvider: Provider<MixpanelAPI> = DoubleCheck.provider(MixpanelProvider(contextProvider) as Provider<MixpanelAPI>)

    /**
     * The analytics hub: every event goes to each reporter.
     */
    val eventSinkProvider: Provider<EventSink> =
        DoubleCheck.provider {
            // One context serves the hub and the reporters that take it.
            val context = contextProvider.get()
            // The hub is handed six reporters; building it also builds the Mixpanel client.
            ReporterHub(
                context,
                ApiTrackingReporter(Provider {
                    // The account and location services are passed as Dagger Lazy values, so
                    // building a helper does not build them.
                    ApiTrackingHelper(
                        okHttpClientProvider.get(),
                        DoubleCheck.lazy(accountServiceProvider),
                        DoubleCheck.lazy(locationServiceProvider),
                        gsonProvider.get()
                    )
                }),
                NuAnalyticsTracker(mixpanelProvider.get()),
                UrlTrackingPixelReporter(),
                AnalyticsTracker(context),
                FirebaseReporter(context),
                CardTracker(context)
            )
        }

    /**
     * Uses the same preferences DataStore instance as the settings. DataStore allows only one
     * active instance per file, and the cached dataStoreProvider keeps it to one.
     */
    val onboardingPreferenceStorageProvider: Provider<OnboardingPreferenceStorage> =
        DoubleCheck.provider { OnboardingPreferenceStorageImpl(dataStoreProvider.get()) }

    /**
     * The older app-side store API over the same synced data provider (authority = package name).
     */
    val appSyncedDataStoreProvider: Provider<app.sync.store.SyncedDataStore> =
        DoubleCheck.provider { app.sync.store.SyncedDataStoreImpl(contextProvider.get(), contextProvider.get().packageName) }

    /**
     * The one logo cache, built over the synced data store API; it also serves as the provider
     * logo service below.
     */
    val logoCacheProvider: Provider<LogoCacheImpl> =
        DoubleCheck.provider { LogoCacheImpl(syncedDataStoreProvider.get(), contextProvider.get()) }

    /**
     * Delegates to the cached logo cache, so both names give the same instance.
     */
    val providerLogoServiceProvider: Provider<ProviderLogoService> = Provider { logoCacheProvider.get() }

    /**
     * Calls accountService() during construction, so the account chain is built before the user
     * service.
     */
    val userServiceProvider: Provider<UserService> =
        DoubleCheck.provider { UserServiceImpl(accountService(), appSyncedDataStoreProvider.get()) }

    /**
     * The data upgrade that the launcher awaits before it shows anything.
     */
    val updaterProvider: Provider<UpdateGuard> = DoubleCheck.provider { UpdateGuardImpl(contextProvider.get()) }

    /**
     * The FCM service, built once with the shared context.
     */
    val fcmProvider: Provider<FcmService> = DoubleCheck.provider { FcmServiceImpl(contextProvider.get()) }

    /**
     * The Klarna (VelveVia) login configuration, kept in its own preferences DataStore.
     */
    val loginStateProvider: Provider<VelveViaState> =
        DoubleCheck.provider {
            // Its DataStore is created inside this cached factory, so only one instance opens that
            // file. A corrupt file is replaced with what VelveViaCorruptionHandler produces,
            // instead of failing reads.
            VelveViaConfigurationServiceImpl(
                accountService(),
                credentialsApiProvider.get(),
                countryServiceProvider.get(),
                ConfigCacheValidator(countryServiceProvider.get()),
                DataStoreVelveViaConfigStorage(
                    PreferenceDataStoreFactory.create(
                        ReplaceFileCorruptionHandler(VelveViaCorruptionHandler),
                        produceFile = VelveViaDataStore(contextProvider.get())
                    )
                )
            )
        }

    /**
     * The Huawei push service (hms); a stand-in answers on this host.
     */
    val pushServiceProvider: Provider<PushService> = DoubleCheck.provider { HmsServiceImpl(contextProvider.get()) }

    val appStatusProvider: Provider<AppStatusProvider> =
        DoubleCheck.provider {
            val context = contextProvider.get()
            // The app status provider gets its own new ActivityLifecycleTracker, separate from the
            // lifecycle events provider above.
            AndroidAppStatusProvider(context, ActivityLifecycleTracker(context), NotificationManagerCompat.from(context))
        }

    /**
     * The downloader receives the shared OkHttp client as a Lazy, so building the downloader does
     * not build the client.
     */
    val imageDownloaderProvider: Provider<ImageDownloader> =
        DoubleCheck.provider { ImageDownloaderImpl(DoubleCheck.lazy(okHttpClientProvider)) }

    // The account's synced services below read users/<account id>/... on first use, so each is
    // built lazily, after the account exists.

    val offerServiceProvider: Provider<OfferService> =
        DoubleCheck.provider { OfferServiceImpl(accountService(), appSyncedDataStoreProvider.get()) }

    /**
     * Building usage tracking builds the screen location service and, through it, the whole
     * location chain.
     */
    val usageTrackingServiceProvider: Provider<UsageTrackingService> =
        DoubleCheck.provider { UsageTrackingServiceImpl(appSyncedDataStoreProvider.get(), screenLocationServiceProvider.get()) }

    val passRepositoryProvider: Provider<PassRepository> =
        DoubleCheck.provider {
            // Getting the pass repository first builds the settings, usage tracking (with
            // location) and account services as arguments.
            PassService(appSyncedDataStoreProvider.get(), settingsServiceProvider.get(), usageTrackingServiceProvider.get(), accountService())
        }

    /**
     * Migration reads the synced store, account and country services, each built on its first get.
     */
    val migrationServiceProvider: Provider<MigrationService> =
        DoubleCheck.provider { UserMigrationServiceImpl(appSyncedDataStoreProvider.get(), accountService(), countryServiceProvider.get()) }

    val deviceManagerProvider: Provider<DeviceManager> =
        DoubleCheck.provider {
            // The device manager gets both push clients, from fcmProvider and pushServiceProvider,
            // plus the synced store and the account.
            DeviceManagerImpl(contextProvider.get(), appSyncedDataStoreProvider.get(), fcmProvider.get(), pushServiceProvider.get(), accountService())
        }

    /**
     * The notifications; set by the application component, which builds them.
     */
    lateinit var notificationServiceProvider: Provider<CardRepository>

    /** Set by the application component, which has the app state that the store lookup needs. */
    lateinit var storeInfoRepositoryProvider: Provider<store.info.StoreInfoRepository>

    /**
     * Kept private, so other code reaches the lock only through appLockGate(). It reads the
     * default shared preferences through its own RxSharedPreferences wrapper.
     */
    private val appLockGateProvider: Provider<app.lock.AppLockGate> = DoubleCheck.provider {
        app.lock.AppLock(contextProvider.get(), RxSharedPreferences.create(android.preference.PreferenceManager.getDefaultSharedPreferences(contextProvider.get())))
    }

    /** The app lock as the older components (app/di2/AppComponent.java, di/provider) ask for it. */
    fun appLockGate(): app.lock.AppLockGate = appLockGateProvider.get()

    /**
     * notificationServiceProvider must be assigned before the first get here. The factory reads it
     * twice, and reading an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    val pushMessageSourceProvider: Provider<PushMessageSource> =
        DoubleCheck.provider {
            // The notification handler keeps the providers themselves, while the push service gets
            // the built notification repository. WorkManager is looked up only when that Lazy is
            // read.
            PushServiceImpl(
                fcmProvider.get(),
                pushServiceProvider.get(),
                appSyncedDataStoreProvider.get(),
                PushNotificationHandler(notificationServiceProvider, imageDownloaderProvider, gsonProvider.get()),
                notificationServiceProvider.get(),
                DoubleCheck.lazy { WorkManager.getInstance(contextProvider.get()) }
            )
        }

    val regionRepositoryProvider: Provider<RegionRepository> =
        DoubleCheck.provider {
            // The region repository is built from the account, synced store, country and context,
            // all on the first get.
            RegionRepositoryImpl(accountService(), appSyncedDataStoreProvider.get(), countryServiceProvider.get(), contextProvider.get())
        }

    /**
     * The user's cards; scanned input goes through the provider's rewrite rules and barcode checks.
     */
    val loyaltyCardServiceProvider: Provider<LoyaltyCardService> =
        DoubleCheck.provider {
            // Getting the card service builds most of the graph: synced store, card types,
            // settings, account, usage tracking with location, and regions. Both provider
            // repository arguments are the same cached instance.
            LoyaltyCardServiceImpl(
                syncedDataStoreProvider.get(),
                providerRepositoryProvider.get(),
                settingsServiceProvider.get(),
                accountService(),
                RewriteInputProcessor(
                    providerRepositoryProvider.get(),
                    app.di.modules.BarcodeManager(),
                    DefaultBarcodeFormatter(),
                    DoubleCheck.lazy {
                        // The rewrite engine and its asset access are Lazy, so neither is built
                        // until the processor first asks for the engine.
                        RewriteEngine(
                            contextProvider.get(),
                            RewriteEngineManagerFile(DoubleCheck.lazy { contextProvider.get().assets }),
                            gsonProvider.get()
                        )
                    }
                ),
                usageTrackingServiceProvider.get(),
                regionRepositoryProvider.get()
            )
        }
}
