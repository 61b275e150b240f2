/*
 * Builds the objects that cannot be bound by interface alone: the HTTP client, the Gson instance
 * and the Retrofit backend, plus platform services and classes chosen by Android API level. None
 * of the @Provides methods carries a scope, so Dagger runs a method again for every injection that
 * needs its result. The network chain feeds itself: provideHttpClient and providePreconfiguredGson
 * supply provideBelnozaBackend, whose base URL is the String from providerMobileBackendBaseURL.
 * Providers that take Lazy arguments put off building those services until get() is called.
 */
package de.belnoza.dagger

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher

import dagger.Module
import dagger.Provides

import de.belnoza.appmode.AppModeService
import de.belnoza.communication.BelnozaBackend
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.communication.raw_body_converter.RawBodyConverterFactory
import de.belnoza.config.Config
import de.belnoza.geosabre.GeoSabre
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.fcm.PushMessageHandler
import de.belnoza.services.image_loader.ImageDownloader
import de.belnoza.services.location.persistence.LocationStorage
import de.belnoza.services.location.persistence.LocationStorageImpl
import de.belnoza.services.lock.LockService
import de.belnoza.services.lock.LockServiceDisabled
import de.belnoza.services.lock.LockServicePostLollipop
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.offers.OfferDeserializer
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.services.offers.targeting.TargetingEngine
import de.belnoza.services.offers.targeting.TargetingEngineImpl
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.shortcuts.ShortcutService
import de.belnoza.services.shortcuts.ShortcutServiceImpl
import de.belnoza.services.shortcuts.ShortcutServiceNoOp
import de.belnoza.services.signup.SignupFieldDeserialiser
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig
import de.belnoza.services.storage.CachingStorageService
import de.belnoza.services.storage.CachingStorageServiceFile
import de.belnoza.services.storage.LoggingCachingStorageServiceDecorator
import de.belnoza.services.storage.LoggingStorageServiceDecorator
import de.belnoza.services.storage.StorageService
import de.belnoza.services.storage.StorageServiceFile
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.SyncedDataStoreImpl
import de.belnoza.util.CommunicationHelper
import de.belnoza.util.network.applySslFixForKitkat

import java.io.File
import java.net.URL
import java.util.Locale

import org.altbeacon.beacon.BeaconManager

import unnamed.Cache
import unnamed.Gson
import unnamed.GsonBuilder
import unnamed.GsonConverterFactory
import unnamed.Lazy
import unnamed.OkHttpClient
import unnamed.Protocol
import unnamed.Retrofit
import unnamed.RxJava2CallAdapterFactory
import unnamed.RxSharedPreferences
import unnamed.DiagnosticLog

/**
 * Provider for general, non-configurable dependencies like for a network client.
 */
@Module
class ProvidedDependenciesModule {

    /**
     * Application interceptors run in the order they are added. The user-agent interceptor
     * rewrites the request first, and the mock redirect, when present, receives that copy, so the
     * header survives the redirect.
     */
    @Provides
    fun provideHttpClient(context: Context): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.protocols(arrayListOf(Protocol.HTTP_1_1))
        builder.addInterceptor { chain ->
            val original = chain.request()

            // append user agent header
            val requestBuilder = original.newBuilder()
                    .header("User-Agent", CommunicationHelper.getUserAgent(context))

            val request = requestBuilder.build()
            chain.proceed(request)
        }


        // The range is inclusive, so API 16 through 21 get the SSL adjustment and API 22 or later
        // skip it.
        if (Build.VERSION.SDK_INT in 16..21) {
            builder.applySslFixForKitkat()
        }

        // redirect requests to the mock backend when one is configured
        if (Config.MOCK_BACKEND_IP != null) {
            builder.addInterceptor { chain ->
                val original = chain.request()
                val url = original.url()

                // Keeps the path and query but forces plain http and port 8000. For example, path
                // /v1/offers with query page=2 goes to the mock IP as /v1/offers?page=2, while a
                // request with no query gets no trailing question mark.
                val newUrl = URL(
                        "http",
                        Config.MOCK_BACKEND_IP,
                        8000,
                        url.encodedPath() + (url.encodedQuery()?.let { "?$it" } ?: "")
                )

                DiagnosticLog.debug("redirecting request $url -> $newUrl")

                // The redirected request keeps the original full URL in the sc-original-url
                // header.
                chain.proceed(
                        original.newBuilder()
                                .url(newUrl)
                                .header("sc-original-url", url.toString())
                                .build()
                )
            }
        }

        // http response cache
        val cacheSize: Long = (32 * 1024 * 1024).toLong()
        // The size is 32 * 1024 * 1024 = 33,554,432 bytes (32 MiB), which fits in an Int before
        // the Long conversion; entries go to sc_http_cache under the app cache directory.
        val cache = Cache(File(context.cacheDir, "sc_http_cache"), cacheSize)
        builder.cache(cache)

        return builder.build()
    }


    @Provides
    fun providePreconfiguredGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // registerTypeAdapter matches the exact type only, so these deserializers apply to Offer
        // and SignupFieldConfig values themselves and not to their subclasses.
        gsonBuilder.registerTypeAdapter(Offer::class.java, OfferDeserializer())
        gsonBuilder.registerTypeAdapter(SignupFieldConfig::class.java, SignupFieldDeserialiser())
        return gsonBuilder.create()
    }


    /**
     * baseUrl is the unqualified String binding from providerMobileBackendBaseURL; Retrofit
     * rejects a base URL whose path does not end in a slash.
     */
    @Provides
    fun provideBelnozaBackend(okHttpClient: OkHttpClient, gson: Gson,
                              baseUrl: String): BelnozaBackend {
        // Retrofit asks converter factories in the order they were added, so
        // RawBodyConverterFactory sees each type first, and Gson handles only the types it returns
        // no converter for.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(RawBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BelnozaBackend::class.java)
    }


    @Provides
    fun providesShortcutService(
            cardService: Lazy<LoyaltyCardService>,
            providerLogoService: Lazy<LoyaltyProviderLogoService>,
            context: Context
    ): ShortcutService {
        // N_MR1 is API 25. On older devices neither Lazy is resolved, so LoyaltyCardService and
        // LoyaltyProviderLogoService are not built just for shortcuts.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutServiceImpl(cardService.get(), context, providerLogoService.get())
        } else ShortcutServiceNoOp()
    }

    @Provides
    internal fun provideCachingStorageService(context: Context): CachingStorageService {
        return LoggingCachingStorageServiceDecorator(CachingStorageServiceFile(context))
    }

    @Provides
    internal fun provideLockService(context: Context): LockService {
        // LOLLIPOP is API 21; on anything below it, every caller gets LockServiceDisabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LockServicePostLollipop(context)
        } else {
            LockServiceDisabled()
        }
    }

    @Provides
    internal fun provideStorageService(storageServiceFile: StorageServiceFile): StorageService {
        return LoggingStorageServiceDecorator(storageServiceFile)
    }

    @Provides
    internal fun provideTargetingEngine(): TargetingEngine {
        // The language code is upper-cased, so a German default locale gives DE. The second
        // argument is the Android release string, and the third is a fixed literal.
        return TargetingEngineImpl(
                Locale.getDefault().language.toUpperCase(),
                Build.VERSION.RELEASE,
                "7.10.2"
        )
    }

    @Provides
    internal fun providerMobileBackendBaseURL(): String {
        return Config.MOBILE_BACKEND_URL
    }

    @Provides
    internal fun providesNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    internal fun providesPushMessageHandler(
            modeService: Lazy<AppModeService>,
            stateManager: Lazy<AppStateManager>,
            offerManager: Lazy<OfferManager>,
            offerStateService: Lazy<OfferStateService>,
            notificationService: Lazy<NotificationService>,
            imageDownloader: Lazy<ImageDownloader>
    ): PushMessageHandler {
        // The Lazy wrappers pass through unresolved, so none of the six services is built when the
        // handler is created; 30L is a fixed argument of the handler.
        return PushMessageHandler(
                modeService,
                stateManager,
                offerManager,
                offerStateService,
                notificationService,
                imageDownloader,
                30L
        )
    }

    @Provides
    internal fun provideRefWatcher(application: Application): RefWatcher {
        // When LEAK_CANARY_ENABLED is off, RefWatcher.DISABLED is returned and LeakCanary.install
        // is never called.
        return if (Config.LEAK_CANARY_ENABLED) {
            LeakCanary.install(application)
        } else {
            RefWatcher.DISABLED
        }
    }

    @Provides
    internal fun provideSyncDataStore(context: Context): SyncedDataStore {
        // The store is built with the fixed name de.belnoza.belnoza on every call.
        return SyncedDataStoreImpl(context, "de.belnoza.belnoza")
    }

    @Provides
    internal fun providesGeoSabre(context: Context): GeoSabre {
        // Delegates to GeoSabre.getInstance instead of constructing an instance, so that class
        // decides which instance is returned.
        return GeoSabre.getInstance(context)
    }

    @Provides
    internal fun providesRxSharedPreferences(
            sharedPreferences: SharedPreferences
    ): RxSharedPreferences {
        // Wraps whichever SharedPreferences the component injects.
        return RxSharedPreferences.create(sharedPreferences)
    }

    @Provides
    internal fun providesPersistedLocation(
            rxPrefs: RxSharedPreferences,
            gson: Gson
    ): LocationStorage {
        // Reuses the provided Gson, so the Offer and SignupFieldConfig adapters are registered for
        // location storage too.
        return LocationStorageImpl(rxPrefs, gson)
    }

    @Provides
    internal fun providesBeaconManager(context: Context): BeaconManager {
        // AltBeacon returns its per-application instance, so repeated injections share one
        // BeaconManager even though this method is unscoped.
        return BeaconManager.getInstanceForApplication(context)
    }
}
