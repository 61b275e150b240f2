/*
 * Builds the app's object graph on top of CoreComponentImpl: each property is a javax.inject
 * Provider whose lambda constructs one service, view model factory or helper, and each inject
 * method fills the fields of one activity, fragment, presenter or the application. Providers
 * wrapped in DoubleCheck.provider build their object on the first get and return that same object
 * afterwards, while plain Provider lambdas build a new object on every get, and DoubleCheck.lazy
 * gives a consumer a Lazy that builds on its own first get. Many providers are the core
 * component's own, and the init block pushes two app-side providers back into the core. Kotlin
 * initializes properties and init blocks top to bottom, so a provider lambda may name a property
 * declared further down, but any read that happens during construction must refer to one declared
 * above it.
 */
package app.settings3

import account.AccountService
import android.content.Context
import android.preference.PreferenceManager
import androidx.work.WorkManager
import app.abtest.AbOracle
import app.abtest.SharedPrefsAbOracle
import app.config5.AppLock
import app.di.EngagementNotificationScheduler
import app.di.NotificationScheduler
import app.rater.RatingStore
import app.rater.SharedPrefsRatingStore
import referrer.ReferrerService
import app.config5.KeyguardAppLock
import com.f2prateek.rx.preferences2.RxSharedPreferences
import de.belnoza.ui.main.account.RestoreAccountViewModel
import sms.SmsVerificationHelper
import app.snooze.SnoozeService
import app.snooze.SnoozeServiceImpl
import app.cardlist.CardListFragment
import app.injection.AppComponent
import core.CoreComponentImpl
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.BelnozaApplication
import geo.fence.GeoFenceManager
import javax.inject.Provider
import navigation.SideEffectsNavigationReporter
import app.abtest.AbTestManager
import app.abtest.AbTestProvider
import app.tracking.EventSink
import de.belnoza.ui.main.MainViewModel
import di.factory.FeatureAvailabilityService
import di.factory.FeatureAvailabilityServiceImpl
import location.LocationService
import location.WifiLocationDependencies
import onboarding2.OnboardingService
import onboarding2.OnboardingServiceImpl
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.auth2.VelveViaState
import app.migration2.UpdateGuard
import app.notifications.CardRepository
import app.notifications.NotificationServiceImpl
import app.offers.locationnotification.OfferLocationNotificationService
import app.offers2.OfferService
import app.pass.PassRepository
import app.region.RegionRepository
import app.region.RegionRepositoryImpl
import app.regions.MigrationConfigProviderImpl
import app.state.AppStateManager
import app.state.AppStateManagerImpl
import app.state.AppStateSqlStorage
import app.wear.WearConnector
import barcode2.BarcodeManager
import hms.PushService
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationServiceImpl
import de.belnoza.services.shortcuts.ShortcutService
import de.belnoza.services.shortcuts.ShortcutServiceImpl
import de.belnoza.services.shortcuts.ShortcutServiceNoOp
import migrate.MigrationService
import pelrevex.PelreVexServiceImpl
import pelrevex.PelreVexState
import pelrevex.PelreVexVisitStorageImpl
import wall.migration.RenviZaController
import wall.migration.RenviZaServiceImpl
import wall.migration.RenviZaStorage
import wall.migration.RenviZaStorageImpl
import android.content.ClipboardManager
import app.navigation.ActivityIntentProvider
import app.settings.region.SettingsRegionDependencies
import de.belnoza.belnoza.feature.account.ui.region.RegionFactory
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionViewModel
import de.belnoza.belnoza.feature.account.ui.wall.faq.MigrationFaqViewModel
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaViewModel
import de.belnoza.belnoza.library.services.wall.reminder.MigrationReminderScheduler
import de.belnoza.ui.main.onboarding.OnboardingActivity
import de.belnoza.ui.main.onboarding.OnboardingViewModel
import deeplink3.DeepLinkIntents
import app.factory.GiftCardClaimRepository
import app.factory.GiftCardClaimRepositoryImpl
import app.factory.GiftCardService
import app.factory.GiftCardServiceImpl
import app.brand.handler.LogoProvider
import app.brand.handler.LogoProviderImpl
import funding.FundingCardRepository
import funding.FundingCardRepositoryImpl
import app.factory.GiftCardProductRepository
import app.factory.GiftCardProductRepositoryImpl
import giftcard.GiftCardProductService
import giftcard.GiftCardProductServiceImpl
import de.belnoza.ui.giftcards.claim.GiftCardClaimActivity
import de.belnoza.ui.giftcards.claim.GiftCardClaimViewModel
import de.belnoza.syncclient.path.ResourcePath
import app.referral.ReferralStore
import app.referral.ReferralStoreImpl
import points.PointsService
import points.PointsServiceImpl
import app.fence.FenceActionHandlerProvider
import app.fence.FenceInteractionDispatcher
import app.fence.WalkInFenceActionHandler
import app.fence.WalkInServiceImpl
import app.push2.PushMessageHandlerLegacy
import app.selvevio.PassFenceActionHandler
import app.selvevio.SelveVioRepository
import app.storage.providers.PrideZaService
import app.storage.providers.PrideZaServiceImpl
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFenceActionHandler
import de.belnoza.belnoza.library.services.card_assistant.SelveVioServiceImpl
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorkerFactory
import de.belnoza.belnoza.library.services.offers.location_notification.OfferNotificationDataHandler
import de.belnoza.belnoza.library.services.workers.BelnozaWorkerFactory
import app.engagement.ActivationWorkerDependencies
import app.engagement.ReactivationWorkerDependencies
import app.migration.MigrationReminderDependencies
import app.offers.locationnotification.ProviderHolder
import app.state.AppStateRefreshWorkerDependencies
import de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorkerFactory
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFencesDeployWorkerFactory
import de.belnoza.belnoza.library.services.engagement.jobs.ActivationNotificationWorkerFactory
import de.belnoza.belnoza.library.services.engagement.jobs.ReactivationNotificationWorkerFactory
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationFencesDeployWorkerFactory
import de.belnoza.belnoza.library.services.push.legacy.DeferredPushHandlingWorkerFactory
import de.belnoza.belnoza.library.services.wall.reminder.MigrationReminderWorkerFactory
import logo.PushDependencies
import de.belnoza.services.card_assistant.SelveVioMetaInformationStorageImpl
import analytics.events.mfa.MfaVerificationSource
import app.auth.appauth.AppAuthProvider
import app.auth.appauth.AuthIntentProvider
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import de.belnoza.belnoza.feature.account.ui.mfa.MfaViewModel
import de.belnoza.belnoza.feature.account.ui.wall.PelreVexViewModel
import klarna.KlarnaDisplaySource
import net.openid.appauth.AuthorizationService

/**
 * The application component: the screens' and receivers' dependencies, built on the core
 * component.
 */
class AppComponentImpl(
    val context: Context,
    val coreComponent: CoreComponentImpl
) : AppComponent, SettingsConstants {

    /**
     * Built once per component; the perf instance is taken from the core component at that first
     * get, not while this class is constructed.
     */
    val sideEffectsNavigationReporterProvider: Provider<SideEffectsNavigationReporter> =
        DoubleCheck.provider { SideEffectsNavigationReporter(coreComponent.perfProvider.get()) }

    /**
     * Delegates to GeoFenceManager.getInstance(context); DoubleCheck.provider keeps that call from
     * running until something first asks for the manager, then returns the cached result for every
     * later get.
     */
    val geoFenceManagerProvider: Provider<GeoFenceManager> =
        DoubleCheck.provider { GeoFenceManager.getInstance(context) }

    /**
     * These are the core component's provider objects themselves, read once while this class is
     * constructed; if the core later reassigned those fields, these properties would keep the old
     * providers.
     */
    val accountServiceProvider: Provider<AccountService> = coreComponent.accountServiceProvider
    val cardTypeRepositoryProvider: Provider<app.cards.CardTypeRepository> = coreComponent.cardTypeRepositoryProvider

    /**
     * One snooze service per component, built over whatever the core component's data store
     * provider returns at the first get.
     */
    val snoozeServiceProvider: Provider<SnoozeService> =
        DoubleCheck.provider { SnoozeServiceImpl(coreComponent.dataStoreProvider.get()) }

    /**
     * Built once; the screens below receive it through DoubleCheck.lazy, so the keyguard lock and
     * its preference wrapper are only created when a screen first touches the lock service.
     */
    val lockServiceProvider: Provider<AppLock> =
        DoubleCheck.provider {
            // The lock keeps its state in the default shared preferences, wrapped in
            // RxSharedPreferences so changes can be observed.
            KeyguardAppLock(context, RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context)))
        }

    /**
     * A single rating store for the whole component; the A/B oracle, the A/B test manager, the
     * engagement scheduler, the sign-up wall services, the RenviZa controller and the hint service
     * all receive this same instance.
     */
    val ratingStoreProvider: Provider<RatingStore> =
        DoubleCheck.provider { SharedPrefsRatingStore(context) }

    val abOracleProvider: Provider<AbOracle> =
        DoubleCheck.provider {
            // Getting the oracle also builds the rating store if it does not exist yet, since both
            // are resolved inside this lambda.
            SharedPrefsAbOracle(PreferenceManager.getDefaultSharedPreferences(context), ratingStoreProvider.get())
        }

    /** The gradual roll-out of features (the developer menu's feature screen). */
    internal val jalriRixServiceProvider: Provider<rollout.JalriRixService> =
        DoubleCheck.provider {
            // Resolves the A/B test provider and the account service when first built;
            // abTestProviderProvider is declared further down, which works only because this
            // lambda runs after the whole class has been constructed.
            rollout.JalriRixServiceImpl(abTestProviderProvider.get(), accountServiceProvider.get(), PreferenceManager.getDefaultSharedPreferences(context))
        }

    /** The app's start: its launcher intent (the developer menu restarts the app with it). */
    val intentFactory: app.intents.IntentFactory = object : app.intents.IntentFactory {
        // getLaunchIntentForPackage returns null when the package has no launcher activity; the !!
        // then throws a NullPointerException instead of returning an intent.
        override fun createIntent(context: android.content.Context): android.content.Intent =
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    /**
     * One referrer service over the default shared preferences, keeping the context it was given.
     */
    val referrerServiceProvider: Provider<ReferrerService> =
        DoubleCheck.provider { ReferrerService(PreferenceManager.getDefaultSharedPreferences(context), context) }

    /**
     * The two legacy persistence managers come from their own getInstance calls;
     * DoubleCheck.provider only caches what getInstance returned on the first get.
     */
    val storeCardManagerProvider: Provider<de.belnoza.services.cards.StoreCardManager> =
        DoubleCheck.provider { de.belnoza.services.cards.StoreCardPersistenceManager.getInstance(context) }

    val storeManagerProvider: Provider<de.belnoza.services.stores.StoreManager> =
        DoubleCheck.provider { de.belnoza.services.stores.StorePersistenceManager.getInstance(context) }

    /**
     * Combines the card type repository, the core logo cache and the store manager above; the
     * first get of this provider also builds the store manager.
     */
    val storeLogoServiceProvider: Provider<de.belnoza.services.pictures.StoreLogoService> =
        DoubleCheck.provider {
            de.belnoza.services.pictures.StoreLogoServiceImpl(
                cardTypeRepositoryProvider.get(), coreComponent.logoCacheProvider.get(), storeManagerProvider.get()
            )
        }

    val reweServiceProvider: Provider<de.belnoza.services.rewe.REWEService> =
        DoubleCheck.provider {
            // On the first get, a mobile backend client is created from Config.MOBILE_BACKEND_URL
            // and the shared OkHttp client, and the REWE service is then assembled around it.
            val backend = de.belnoza.communication.BelnozaBackend.create(
                de.belnoza.config.Config.MOBILE_BACKEND_URL, coreComponent.okHttpClientProvider.get()
            )
            // The authentication backend sits inside DoubleCheck.lazy, so its client is only
            // created when the authentication manager first needs it; the file storage likewise
            // receives Gson as a Lazy, while the app state manager is resolved right here.
            de.belnoza.services.rewe.REWEServiceImpl_Factory.newREWEServiceImpl(
                context,
                backend,
                de.belnoza.communication.AuthenticationManagerImpl_Factory.newAuthenticationManagerImpl(
                    context, DoubleCheck.lazy { de.belnoza.communication.AuthenticationBackend.create(
                        de.belnoza.config.Config.MOBILE_BACKEND_URL, coreComponent.okHttpClientProvider.get()) },
                    de.belnoza.services.logging.LoggerImpl_Factory.newLoggerImpl()
                ),
                de.belnoza.services.storage.StorageServiceFile_Factory.newStorageServiceFile(
                    DoubleCheck.lazy(coreComponent.gsonProvider), context
                ),
                de.belnoza.services.image_loader.ImageLoaderImpl_Factory.newImageLoaderImpl(
                    context, coreComponent.okHttpClientProvider.get()
                ),
                appStateManagerProvider.get(),
                de.belnoza.services.logging.LoggerImpl_Factory.newLoggerImpl()
            )
        }

    /**
     * Yields an EngagementNotificationScheduler built from the rating store and the WorkManager
     * instance fetched at the first get; both worker dependency objects in belnozaWorkerFactory
     * take this provider.
     */
    val migrationCheckServiceProvider: Provider<NotificationScheduler> =
        DoubleCheck.provider {
            EngagementNotificationScheduler(ratingStoreProvider.get(), context, WorkManager.getInstance(context))
        }

    /**
     * The provider caches one factory object, but each create() builds a new view model with a
     * fresh SmsVerificationHelper; the network manager reaches it as a Lazy, so it is only built
     * if the view model uses it.
     */
    val restoreAccountViewModelFactoryProvider: Provider<RestoreAccountViewModel.Factory> =
        DoubleCheck.provider {
            object : RestoreAccountViewModel.Factory {
                override fun create(): RestoreAccountViewModel = RestoreAccountViewModel(
                    coreComponent.accountService(),
                    SmsVerificationHelper(context),
                    DoubleCheck.lazy(coreComponent.networkManagerProvider)
                )
            }
        }

    /**
     * Event sink, login state and update guard providers are the core component's own, read once
     * during construction.
     */
    val eventSinkProvider: Provider<EventSink> = coreComponent.eventSinkProvider

    val loginStateProvider: Provider<VelveViaState> = coreComponent.loginStateProvider

    val updateGuardProvider: Provider<UpdateGuard> = coreComponent.updaterProvider

    /** The widgets' names for the update guard and the migration service. */
    val updateGuard: Provider<UpdateGuard> get() = updateGuardProvider
    /**
     * A getter, so it reads the core component's migration service provider on every access rather
     * than once at construction.
     */
    val userMigrationService: Provider<MigrationService> get() = coreComponent.migrationServiceProvider

    /**
     * Delegates to the core component on each call; whatever that returns is what the screens
     * below receive.
     */
    fun accountService(): AccountService = coreComponent.accountService()

    /**
     * Card, offer, pass and push providers are the core's; cardRepositoryProvider is the loyalty
     * card service provider, which the code below passes wherever a card repository or card
     * service is needed.
     */
    val cardRepositoryProvider: Provider<app.loyalty.LoyaltyCardService> = coreComponent.loyaltyCardServiceProvider
    val offerServiceProvider: Provider<OfferService> = coreComponent.offerServiceProvider
    val passRepositoryProvider: Provider<PassRepository> = coreComponent.passRepositoryProvider
    val pushServiceProvider: Provider<PushService> = coreComponent.pushServiceProvider

    /**
     * The region repository is the core's provider; most consumers below get it as a Lazy or as
     * the provider itself, so it is resolved at use.
     */
    val regionRepositoryProvider: Provider<RegionRepository> = coreComponent.regionRepositoryProvider

    /**
     * Built once. Event sink, settings, feature availability and app status go in as providers and
     * are resolved when the notification service needs them, but the migration service is resolved
     * at this first get.
     */
    val notificationServiceProvider: Provider<CardRepository> =
        DoubleCheck.provider {
            NotificationServiceImpl(
                context,
                NotificationManagerCompat.from(context),
                eventSinkProvider,
                coreComponent.settingsServiceProvider,
                featureAvailabilityServiceProvider,
                coreComponent.appStatusProvider,
                coreComponent.migrationServiceProvider.get()
            )
        }

    /**
     * Runs during construction after the properties declared above it, so
     * notificationServiceProvider is already set; moving this block above that property would hand
     * the core component null. Core code that reads these two fields before this component exists
     * does not see the app-side providers.
     */
    init {
        coreComponent.notificationServiceProvider = notificationServiceProvider
        // The core's store info repository becomes a cached StoreLocationRepository over the
        // screen location service; its lambda reaches appStateManagerProvider, declared below,
        // which is assigned by the time anyone calls get().
        coreComponent.storeInfoRepositoryProvider = DoubleCheck.provider {
            store.info.StoreLocationRepository(coreComponent.syncApiProvider.get(), coreComponent.screenLocationServiceProvider.get(), appStateManagerProvider.get())
        }
    }

    /**
     * Geofence manager and WorkManager are resolved at the first get; offers, notifications and
     * the image downloader arrive as Lazy values, so building this service does not build them.
     */
    val offerLocationNotificationServiceProvider: Provider<OfferLocationNotificationService> =
        DoubleCheck.provider {
            OfferLocationNotificationServiceImpl(
                context,
                geoFenceManagerProvider.get(),
                WorkManager.getInstance(context),
                DoubleCheck.lazy(offerServiceProvider),
                DoubleCheck.lazy(notificationServiceProvider),
                DoubleCheck.lazy(coreComponent.imageDownloaderProvider)
            )
        }

    /**
     * Almost every collaborator is a Lazy, so getting the app state manager does not build the
     * sync API, location, account, card, region, feature mode or app status services; the SQL
     * storage is wrapped too, so its constructor only runs on first use. Only WorkManager is
     * fetched right away.
     */
    val appStateManagerProvider: Provider<AppStateManager> =
        DoubleCheck.provider {
            AppStateManagerImpl(
                DoubleCheck.lazy(coreComponent.syncApiProvider),
                DoubleCheck.lazy(locationServiceProvider),
                DoubleCheck.lazy(accountServiceProvider),
                DoubleCheck.lazy(cardRepositoryProvider),
                DoubleCheck.lazy(regionRepositoryProvider),
                DoubleCheck.lazy(coreComponent.featureModeServiceProvider),
                DoubleCheck.lazy(coreComponent.appStatusProvider),
                DoubleCheck.lazy { AppStateSqlStorage(context) },
                WorkManager.getInstance(context)
            )
        }

    /**
     * Resolves card, pass, account, migration and logo services at the first get and creates its
     * own BarcodeManager.
     */
    val wearConnectorProvider: Provider<WearConnector> =
        DoubleCheck.provider {
            WearConnector(
                cardRepositoryProvider.get(),
                passRepositoryProvider.get(),
                coreComponent.accountService(),
                coreComponent.migrationServiceProvider.get(),
                BarcodeManager(),
                coreComponent.providerLogoServiceProvider.get(),
                context
            )
        }

    /**
     * App shortcuts exist from Android 7.1 (API 25, N_MR1) on; on older versions the no-op
     * implementation is cached instead, so callers use the same ShortcutService interface on every
     * version.
     */
    val shortcutServiceProvider: Provider<ShortcutService> =
        DoubleCheck.provider {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutServiceImpl(cardRepositoryProvider.get(), context, coreComponent.providerLogoServiceProvider.get())
            } else {
                ShortcutServiceNoOp()
            }
        }

    /** A new service on each get, as the sign-up wall's factory builds it: each reads the A/B group stored now. */
    val pelreVexStateProvider: Provider<PelreVexState> =
        Provider {
            // Besides the new visit storage, each service built here shares the component's cached
            // feature availability, A/B oracle, card service and rating store, so separate
            // services sit over the same cached collaborators.
            PelreVexServiceImpl(
                PelreVexVisitStorageImpl(context),
                featureAvailabilityServiceProvider.get(),
                coreComponent.accountService(),
                abOracleProvider.get(),
                cardRepositoryProvider.get(),
                coreComponent.remoteConfigSourceProvider.get(),
                loginStateProvider.get(),
                coreComponent.userServiceProvider.get(),
                ratingStoreProvider.get()
            )
        }

    /**
     * Android's DataStore allows only one active instance per file, so this provider has to stay
     * cached; when the file cannot be read, ReplaceFileCorruptionHandler replaces its contents
     * with what RenviZaCorruptionHandler produces rather than letting the read fail.
     */
    val renviZaStorageProvider: Provider<RenviZaStorage> =
        DoubleCheck.provider {
            RenviZaStorageImpl(
                PreferenceDataStoreFactory.create(
                    ReplaceFileCorruptionHandler(RenviZaCorruptionHandler),
                    produceFile = RenviZaDataStore(context)
                )
            )
        }

    /**
     * MigrationConfigProviderImpl receives the country service and the storage as providers, while
     * the controller takes the storage instance; both go through renviZaStorageProvider, so they
     * share the one DataStore-backed storage.
     */
    val renviZaControllerProvider: Provider<RenviZaController> =
        DoubleCheck.provider {
            RenviZaServiceImpl(
                MigrationConfigProviderImpl(coreComponent.countryServiceProvider, renviZaStorageProvider),
                coreComponent.userServiceProvider.get(),
                renviZaStorageProvider.get(),
                coreComponent.accountService(),
                ratingStoreProvider.get(),
                loginStateProvider.get(),
                coreComponent.migrationServiceProvider.get(),
                cardRepositoryProvider.get()
            )
        }

    /**
     * The same provider object as coreComponent.screenLocationServiceProvider, so the app state
     * manager and the offer list use the screen location service.
     */
    val locationServiceProvider: Provider<LocationService> = coreComponent.screenLocationServiceProvider

    /**
     * Backed by the default shared preferences and the rating store like the A/B oracle above, but
     * a separate cached object; the sign-up wall, main, MFA setup and rollout code take this one.
     */
    val abTestProviderProvider: Provider<AbTestProvider> =
        DoubleCheck.provider { AbTestManager(PreferenceManager.getDefaultSharedPreferences(context), ratingStoreProvider.get()) }

    /**
     * Login state, country service and benchmark config are resolved at the first get; the
     * notification service, onboarding, hints and most account screens share the result.
     */
    val featureAvailabilityServiceProvider: Provider<FeatureAvailabilityService> =
        DoubleCheck.provider {
            FeatureAvailabilityServiceImpl(
                context,
                loginStateProvider.get(),
                coreComponent.countryServiceProvider.get(),
                coreComponent.benchmarkAppConfigProvider.get()
            )
        }

    /**
     * Reads the loyalty card service straight from the core's loyaltyCardServiceProvider rather
     * than through cardRepositoryProvider; both name the same core field, one read now and one at
     * construction.
     */
    val onboardingServiceProvider: Provider<OnboardingService> =
        DoubleCheck.provider {
            OnboardingServiceImpl(
                coreComponent.loyaltyCardServiceProvider.get(),
                coreComponent.onboardingPreferenceStorageProvider.get(),
                featureAvailabilityServiceProvider.get()
            )
        }

    /**
     * Not cached: each get builds a new factory, and each create() builds a view model with a new
     * PelreVex service while the onboarding service and A/B test provider are shared.
     */
    val mainViewModelFactoryProvider: Provider<MainViewModel.ViewModelFactory> =
        Provider {
            object : MainViewModel.ViewModelFactory {
                override fun create() = MainViewModel(
                    onboardingServiceProvider.get(),
                    pelreVexStateProvider.get(),
                    abTestProviderProvider.get(),
                    DoubleCheck.lazy(featureAvailabilityServiceProvider),
                    DoubleCheck.lazy(eventSinkProvider)
                )
            }
        }

    /**
     * Looks the clipboard up on every get; a null system service makes the cast throw, since null
     * cannot be cast to the non-null ClipboardManager.
     */
    val clipboardManagerProvider: Provider<ClipboardManager> =
        Provider { context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * A new ActivityIntentProvider on every get.
     */
    val deepLinkIntentsProvider: Provider<DeepLinkIntents> = Provider { ActivityIntentProvider() }

    /**
     * RegionFactory receives the two providers themselves inside SettingsRegionDependencies, so
     * the region repository and event sink are resolved only when the factory uses them.
     */
    val settingsRegionViewModelFactoryProvider: Provider<SettingsRegionViewModel.Factory> =
        Provider { RegionFactory(SettingsRegionDependencies(regionRepositoryProvider, eventSinkProvider)) }

    /**
     * Each view model gets the cached RenviZa controller and a new MigrationReminderScheduler over
     * the WorkManager instance and data store current at create().
     */
    val renviZaViewModelFactoryProvider: Provider<RenviZaViewModel.Factory> =
        Provider {
            object : RenviZaViewModel.Factory {
                override fun create() = RenviZaViewModel(
                    context,
                    renviZaControllerProvider.get(),
                    coreComponent.accountService(),
                    MigrationReminderScheduler(WorkManager.getInstance(context), coreComponent.dataStoreProvider.get())
                )
            }
        }

    /**
     * The account service is passed as a Lazy; the clipboard manager is looked up each time
     * create() runs.
     */
    val migrationFaqViewModelFactoryProvider: Provider<MigrationFaqViewModel.Factory> =
        Provider {
            object : MigrationFaqViewModel.Factory {
                override fun create() =
                    MigrationFaqViewModel(DoubleCheck.lazy(accountServiceProvider), clipboardManagerProvider.get())
            }
        }

    /**
     * create() forwards its nullable display source unchanged, next to a fresh PelreVex service
     * and the shared A/B test provider.
     */
    val pelreVexViewModelFactoryProvider: Provider<PelreVexViewModel.Factory> =
        Provider {
            object : PelreVexViewModel.Factory {
                override fun create(args: KlarnaDisplaySource?) = PelreVexViewModel(
                    pelreVexStateProvider.get(),
                    coreComponent.accountService(),
                    eventSinkProvider.get(),
                    abTestProviderProvider.get(),
                    args
                )
            }
        }

    /**
     * Each get builds a new AppAuth AuthorizationService with the country service resolved at that
     * moment.
     */
    val authIntentProviderProvider: Provider<AuthIntentProvider> =
        Provider { AppAuthProvider(AuthorizationService(context), coreComponent.countryServiceProvider.get()) }

    /**
     * The verification source is the only argument; every view model gets its own
     * SmsVerificationHelper.
     */
    val mfaViewModelFactoryProvider: Provider<MfaViewModel.Factory> =
        Provider {
            object : MfaViewModel.Factory {
                override fun create(displaySource: MfaVerificationSource) = MfaViewModel(
                    coreComponent.accountService(),
                    eventSinkProvider.get(),
                    SmsVerificationHelper(context),
                    displaySource
                )
            }
        }

    /**
     * All four view model arguments are Lazy, so creating the view model resolves none of the
     * services.
     */
    val settingsSelveVioViewModelFactoryProvider: Provider<SettingsSelveVioViewModel.Factory> =
        Provider {
            object : SettingsSelveVioViewModel.Factory {
                override fun create() = SettingsSelveVioViewModel(
                    DoubleCheck.lazy(coreComponent.settingsServiceProvider),
                    DoubleCheck.lazy(coreComponent.appStatusProvider),
                    DoubleCheck.lazy(eventSinkProvider),
                    DoubleCheck.lazy(coreComponent.appStatusProvider)
                )
            }
        }

    /**
     * Offers, notifications, image downloader and the app synced store are all Lazy; the deferred
     * push worker factory below is handed this provider itself rather than a built handler.
     */
    val pushMessageHandlerLegacyProvider: Provider<PushMessageHandlerLegacy> =
        DoubleCheck.provider {
            PushMessageHandlerLegacy(
                DoubleCheck.lazy(coreComponent.appSyncedDataStoreProvider),
                DoubleCheck.lazy(offerServiceProvider),
                DoubleCheck.lazy(notificationServiceProvider),
                DoubleCheck.lazy(coreComponent.imageDownloaderProvider)
            )
        }

    // PrideZaServiceImpl and WalkInServiceImpl still take priderel.LoyaltyCardService; the start builds the
    // app.loyalty side, so they are to be pointed at it (neither compiles yet).
    val prideZaServiceProvider: Provider<PrideZaService> =
        DoubleCheck.provider {
            // Gson is resolved at the first get; region, card and card type repositories arrive as
            // Lazy values.
            PrideZaServiceImpl(
                context,
                coreComponent.gsonProvider.get(),
                DoubleCheck.lazy(regionRepositoryProvider),
                DoubleCheck.lazy(cardRepositoryProvider),
                DoubleCheck.lazy(cardTypeRepositoryProvider)
            )
        }

    // Not compiling yet: no class implements app.fence.FenceActionHandlerProvider yet; WalkInServiceImpl (app/fence) is
    // meant to (it declares `: FencingActionHandlerService`, which does not exist, and `override val handler`).
    val walkInServiceProvider: Provider<FenceActionHandlerProvider> =
        DoubleCheck.provider {
            // Only the geofence manager is resolved at the first get; app state, cards, regions
            // and the sync API stay Lazy.
            WalkInServiceImpl(
                geoFenceManagerProvider.get(),
                DoubleCheck.lazy(appStateManagerProvider),
                DoubleCheck.lazy(cardRepositoryProvider),
                DoubleCheck.lazy(regionRepositoryProvider),
                DoubleCheck.lazy(coreComponent.syncApiProvider)   // WalkInServiceImpl wants sync4.SyncApi
            )
        }

    // Not compiling yet: SelveVioServiceImpl does not compile yet. Argument types it declares today:
    // GeoFenceManager, de.belnoza.services.card_assistant.SelveVioMetaInformationStorage (Impl not in build),
    // dagger.Lazy<app.tracking.EventSink>, app.loyalty.LoyaltyCardService, ProviderRepository, app.logo.LogoCache,
    // CardRepository, dagger.Lazy<AppStateManager>, SettingsService, dagger.Lazy<net.dalvetec.SyncApi>, PassRepository, WorkManager.
    val selveVioRepositoryProvider: Provider<SelveVioRepository> =
        DoubleCheck.provider {
            // One cached instance serves the fence action handlers, the fence deploy worker, the
            // card and pass deep link processors and the card and pass detail screens; the
            // metadata storage is built here rather than taken from a provider.
            SelveVioServiceImpl(
                context,
                geoFenceManagerProvider.get(),
                SelveVioMetaInformationStorageImpl(context),
                DoubleCheck.lazy(eventSinkProvider),
                cardRepositoryProvider.get(),
                coreComponent.providerRepositoryProvider.get(),
                coreComponent.logoCacheProvider.get(),
                notificationServiceProvider.get(),
                DoubleCheck.lazy(appStateManagerProvider),
                coreComponent.settingsServiceProvider.get(),
                DoubleCheck.lazy(coreComponent.syncApiProvider),
                passRepositoryProvider.get(),
                WorkManager.getInstance(context)
            )
        }

    val belnozaFenceInteractionDispatcherProvider: Provider<FenceInteractionDispatcher> =
        DoubleCheck.provider {
            // Each handler sits in its own Lazy, so building the dispatcher builds none of them;
            // the SelveVio and pass handlers wrap the same cached repository, and the update guard
            // and account service are Lazy too.
            FenceInteractionDispatcher(
                DoubleCheck.lazy(updateGuardProvider),
                DoubleCheck.lazy(accountServiceProvider),
                DoubleCheck.lazy { SelveVioFenceActionHandler(selveVioRepositoryProvider.get()) },
                DoubleCheck.lazy { PassFenceActionHandler(selveVioRepositoryProvider.get()) },
                DoubleCheck.lazy { WalkInFenceActionHandler(DoubleCheck.lazy(eventSinkProvider)) },
                DoubleCheck.lazy { OfferNotificationDataHandler(DoubleCheck.lazy(offerLocationNotificationServiceProvider)) }
            )
        }

    /**
     * Kotlin's lazy builds this factory once, on first read, synchronized by default;
     * inject(application) reads it, so it exists from then on. Each worker factory is handed
     * providers rather than built services.
     */
    val belnozaWorkerFactory: BelnozaWorkerFactory by lazy {
        // WorkManager is passed as a Provider lambda, so WorkManager.getInstance is not called
        // while this worker factory itself is being built.
        BelnozaWorkerFactory(
            updateGuardProvider,
            accountServiceProvider,
            DeferredPushHandlingWorkerFactory(PushDependencies(pushMessageHandlerLegacyProvider, coreComponent.gsonProvider)),
            WifiLocationRefreshWorkerFactory(WifiLocationDependencies(coreComponent.screenLocationServiceProvider)),
            ActivationNotificationWorkerFactory(ActivationWorkerDependencies(
                cardRepositoryProvider, prideZaServiceProvider, notificationServiceProvider, migrationCheckServiceProvider,
                Provider { WorkManager.getInstance(context) }
            )),
            ReactivationNotificationWorkerFactory(ReactivationWorkerDependencies(
                cardRepositoryProvider, notificationServiceProvider, migrationCheckServiceProvider,
                Provider { WorkManager.getInstance(context) }
            )),
            AppStateRefreshWorkerFactory(AppStateRefreshWorkerDependencies(
                appStateManagerProvider, coreComponent.featureModeServiceProvider, coreComponent.appSyncedDataStoreProvider,
                eventSinkProvider, walkInServiceProvider
            )),
            OfferLocationNotificationFencesDeployWorkerFactory(ProviderHolder(offerLocationNotificationServiceProvider)),
            SelveVioFencesDeployWorkerFactory(selveVioRepositoryProvider),
            MigrationReminderWorkerFactory(MigrationReminderDependencies(notificationServiceProvider))
        )
    }

    /**
     * Points service over the core's app-side synced data store and the region repository, both
     * resolved at the first get.
     */
    val pointsServiceProvider: Provider<PointsService> =
        DoubleCheck.provider { PointsServiceImpl(coreComponent.appSyncedDataStoreProvider.get(), regionRepositoryProvider.get()) }

    /**
     * The event sink is Lazy; the account service and the app synced store are resolved when the
     * referral store is first built.
     */
    val referralStoreProvider: Provider<ReferralStore> =
        DoubleCheck.provider {
            ReferralStoreImpl(coreComponent.accountService(), coreComponent.appSyncedDataStoreProvider.get(), DoubleCheck.lazy(eventSinkProvider))
        }

    val giftCardClaimRepositoryProvider: Provider<GiftCardClaimRepository> =
        DoubleCheck.provider { GiftCardClaimRepositoryImpl(coreComponent.accountService(), coreComponent.appSyncedDataStoreProvider.get()) }

    /**
     * Uses the plain synced data store and the shared OkHttp client; the funding card repository
     * below takes this cached instance.
     */
    val logoProviderProvider: Provider<LogoProvider> =
        DoubleCheck.provider { LogoProviderImpl(coreComponent.syncedDataStoreProvider.get(), coreComponent.okHttpClientProvider.get()) }

    val fundingCardRepositoryProvider: Provider<FundingCardRepository> =
        DoubleCheck.provider {
            // The gift card product repository and the gift card product service both take this
            // same cached funding card repository.
            FundingCardRepositoryImpl(coreComponent.accountService(), coreComponent.syncedDataStoreProvider.get(), logoProviderProvider.get(), context)
        }

    /**
     * Tokenises a typed payment card for a gift-card order (Checkout.com): the client of the GB, AU and other
     * acquiring accounts. The app has no merchant account with the card-payment service, so the keys are empty.
     */
    val acquirerProcessorProvider: Provider<cards.ResultMapper> =
        DoubleCheck.provider {
            // Three separate client objects are passed, one per constructor parameter, each in the
            // LIVE environment; all are created together at the first get and cached with the
            // processor.
            app.payment.checkout.CheckoutAcquirerProcessor(
                com.checkout.android_sdk.CheckoutAPIClient(context, "", com.checkout.android_sdk.CheckoutAPIClient.Environment.LIVE),
                com.checkout.android_sdk.CheckoutAPIClient(context, "", com.checkout.android_sdk.CheckoutAPIClient.Environment.LIVE),
                com.checkout.android_sdk.CheckoutAPIClient(context, "", com.checkout.android_sdk.CheckoutAPIClient.Environment.LIVE),
            )
        }

    val giftCardProductRepositoryProvider: Provider<GiftCardProductRepository> =
        DoubleCheck.provider {
            // Reads the app-side synced data store, while the product service below reads
            // coreComponent.syncedDataStoreProvider; otherwise both take the same account, region
            // and funding card services.
            GiftCardProductRepositoryImpl(
                coreComponent.appSyncedDataStoreProvider.get(),
                coreComponent.accountService(),
                regionRepositoryProvider.get(),
                fundingCardRepositoryProvider.get()
            )
        }

    val giftCardProductServiceProvider: Provider<GiftCardProductService> =
        DoubleCheck.provider {
            GiftCardProductServiceImpl(
                coreComponent.syncedDataStoreProvider.get(),
                coreComponent.accountService(),
                regionRepositoryProvider.get(),
                fundingCardRepositoryProvider.get()
            )
        }

    val giftCardServiceProvider: Provider<GiftCardService> =
        DoubleCheck.provider {
            // Shared by the gift card screens, the hint service, the card list and account
            // deletion; usage tracking arrives as a Lazy.
            GiftCardServiceImpl(
                coreComponent.appSyncedDataStoreProvider.get(),
                coreComponent.accountService(),
                coreComponent.settingsServiceProvider.get(),
                DoubleCheck.lazy(coreComponent.usageTrackingServiceProvider)
            )
        }

    /**
     * The factory builds each view model with a Provider that makes a new BarcodeManager per get,
     * passing product name and barcode data through unchanged.
     */
    override fun inject(activity: de.belnoza.ui.giftcards.scan.GiftCardScanningModeActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory = object : de.belnoza.ui.giftcards.scan.GiftCardScanningModeViewModel.GiftCardScanningModeViewModelFactory {
            override fun create(productName: String, barcodeContent: String, barcodeFormat: String) =
                de.belnoza.ui.giftcards.scan.GiftCardScanningModeViewModel(
                    Provider { barcode2.BarcodeManager() }, productName, barcodeContent, barcodeFormat
                )
        }
    }

    /**
     * Every collaborator except the path and display source is a Lazy, so the detail view model
     * resolves services only when it uses them; the barcode manager is built on its Lazy's first
     * get.
     */
    override fun inject(activity: de.belnoza.ui.giftcards.detail.GiftCardDetailActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory = object : de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel.Factory {
            override fun create(resourcePath: ResourcePath, originUsage: analytics.giftcard2.GiftCardDisplaySource) =
                de.belnoza.ui.giftcards.detail.GiftCardDetailViewModel(
                    DoubleCheck.lazy(eventSinkProvider),
                    DoubleCheck.lazy(clipboardManagerProvider),
                    DoubleCheck.lazy(giftCardServiceProvider),
                    DoubleCheck.lazy { barcode2.BarcodeManager() },
                    DoubleCheck.lazy(coreComponent.usageTrackingServiceProvider),
                    resourcePath,
                    originUsage
                )
        }
    }

    /**
     * The factory is a lambda taking resource path and preview flag; these two are the only
     * arguments not wrapped in Lazy.
     */
    override fun inject(activity: de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory =
            de.belnoza.ui.giftcards.overview.details.GiftCardTransactionDetailsViewModel.GiftCardTransactionDetailsViewModelFactory { resourcePath, isPreview ->
                de.belnoza.ui.giftcards.overview.details.GiftCardTransactionDetailsViewModel(
                    DoubleCheck.lazy(eventSinkProvider),
                    DoubleCheck.lazy(giftCardProductRepositoryProvider),
                    DoubleCheck.lazy(giftCardServiceProvider),
                    DoubleCheck.lazy(fundingCardRepositoryProvider),
                    DoubleCheck.lazy(notificationServiceProvider),
                    resourcePath,
                    isPreview
                )
            }
    }

    /**
     * Account service and acquirer processor are resolved when create() runs, so the first product
     * detail view model builds the three payment clients; later ones reuse them.
     */
    override fun inject(activity: de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory = object : de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel.ViewModelFactory {
            override fun create(resourcePath: ResourcePath, environment: app.events.giftcard2.GiftCardProductDisplaySource) =
                de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel(
                    coreComponent.accountService(),
                    acquirerProcessorProvider.get(),
                    DoubleCheck.lazy(giftCardProductServiceProvider),
                    DoubleCheck.lazy(giftCardServiceProvider),
                    DoubleCheck.lazy(fundingCardRepositoryProvider),
                    DoubleCheck.lazy(eventSinkProvider),
                    resourcePath,
                    environment
                )
        }
    }

    /** Builds the MFA phone-number setup view model; read by GalreTroNumberActivity and its fragments. */
    val galreTroNumberViewModelFactory: de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel.ViewModelFactory =
        object : de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel.ViewModelFactory {
            // Each create() gets a new SmsVerificationHelper; PhoneNumberUtil.getInstance returns
            // libphonenumber's shared instance.
            override fun create() = de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel(
                com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance(),
                SmsVerificationHelper(context),
                coreComponent.accountService()
            )
        }

    /**
     * router receives the A/B test provider, and the event sink is cast to
     * app.factories.EventSink, which throws ClassCastException if the core's sink has another
     * type; the factory is the one object built at construction.
     */
    override fun inject(activity: de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.router = abTestProviderProvider.get()
        activity.analytics = eventSinkProvider.get() as app.factories.EventSink
        activity.viewModelFactory = galreTroNumberViewModelFactory
    }

    /**
     * getViewModel builds a new view model with a Lazy product repository on every call.
     */
    override fun inject(activity: de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory = object : de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsViewModel.HasViewModel {
            override fun getViewModel() =
                de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsViewModel(DoubleCheck.lazy(giftCardProductRepositoryProvider))
        }
    }

    /**
     * The event sink goes in as the provider itself; the claim repository and gift card service
     * are resolved when create() runs.
     */
    override fun inject(activity: GiftCardClaimActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory = object : GiftCardClaimViewModel.Factory {
            override fun create(resourcePath: ResourcePath, claimId: String) = GiftCardClaimViewModel(
                eventSinkProvider,
                coreComponent.accountService(),
                giftCardClaimRepositoryProvider.get(),
                giftCardServiceProvider.get(),
                resourcePath,
                claimId
            )
        }
    }

    /**
     * A new hint util on every get.
     */
    val accountHintUtilProvider: Provider<hints.AccountHintUtil> = Provider { hints.AccountHintUtil() }

    /**
     * Not cached; each create() resolves account, card, feature availability and pass services at
     * that moment.
     */
    val accountLoginViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginViewModel.AccountLoginViewModelFactory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginViewModel.AccountLoginViewModelFactory {
                override fun create() = de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginViewModel(
                    accountServiceProvider.get(),
                    cardRepositoryProvider.get(),
                    featureAvailabilityServiceProvider.get(),
                    passRepositoryProvider.get()
                )
            }
        }

    /**
     * Provides a view model directly rather than a factory: every get builds a new one.
     */
    val accountRegisterViewModelProvider: Provider<account.register.AccountRegisterViewModel> =
        Provider { account.register.AccountRegisterViewModel(featureAvailabilityServiceProvider.get()) }

    // S4_select: the store list ("add a card") and its sign-up campaigns.
    val galteVexServiceProvider: Provider<app.dispatch.GalteVexService> =
        DoubleCheck.provider { app.dispatch.GalteVexServiceImpl(coreComponent.syncedDataStoreProvider.get()) }

    /**
     * The factory takes providers; the logo cache is wrapped in its own Provider lambda so the
     * core's provider is read at each get, and only the event sink comes as a Lazy.
     */
    val selectProviderViewModelFactoryProvider: Provider<de.belnoza.ui.cards.stores.SelectProviderViewModel.Factory> =
        Provider {
            de.belnoza.ui.cards.stores.SelectProviderViewModel.Factory(
                cardTypeRepositoryProvider,
                coreComponent.syncedDataStoreProvider,
                regionRepositoryProvider,
                prideZaServiceProvider,
                galteVexServiceProvider,
                Provider<app.logo.LogoCache> { coreComponent.logoCacheProvider.get() },
                accountServiceProvider,
                DoubleCheck.lazy(eventSinkProvider)
            )
        }

    /**
     * create() takes the store's resource path; event sink, sign-up service, card types and cards
     * are all Lazy.
     */
    val galteVexFormViewModelFactoryProvider: Provider<de.belnoza.ui.cards.signup.GalteVexFormViewModel.GalteVexFormViewModelFactory> =
        Provider {
            object : de.belnoza.ui.cards.signup.GalteVexFormViewModel.GalteVexFormViewModelFactory {
                override fun create(resourcePath: de.belnoza.syncclient.path.ResourcePath) =
                    de.belnoza.ui.cards.signup.GalteVexFormViewModel(
                        DoubleCheck.lazy(eventSinkProvider),
                        DoubleCheck.lazy(galteVexServiceProvider),
                        DoubleCheck.lazy(cardTypeRepositoryProvider),
                        DoubleCheck.lazy(cardRepositoryProvider),
                        resourcePath
                    )
            }
        }

    // S4_settings: the settings tab and account settings.
    internal val accountSettingsViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsViewModel.Factory> =
        Provider {
            // Each view model gets a fresh PelreVex service from pelreVexStateProvider along with
            // the event sink and account service.
            object : de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsViewModel.Factory {
                override fun createViewModel() = de.belnoza.belnoza.feature.account.ui.auth.AccountSettingsViewModel(
                    eventSinkProvider.get(),
                    accountServiceProvider.get(),
                    pelreVexStateProvider.get()
                )
            }
        }

    internal val changePhoneNumberViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel.ChangePhoneNumberViewModelFactory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel.ChangePhoneNumberViewModelFactory {
                /**
                 * Each view model gets its own SmsVerificationHelper and libphonenumber's shared
                 * PhoneNumberUtil.
                 */
                override fun create() = de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberViewModel(
                    com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance(),
                    accountServiceProvider.get(),
                    SmsVerificationHelper(context),
                    eventSinkProvider.get()
                )
            }
        }

    val changeLoginMethodViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodViewModel.ViewModelFactory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodViewModel.ViewModelFactory {
                override fun create() = de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodViewModel(
                    accountServiceProvider.get(),
                    eventSinkProvider.get(),
                    featureAvailabilityServiceProvider.get()
                )
            }
        }

    val changeLoginMethodEmailViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailViewModel.ViewModelAssistedFactory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailViewModel.ViewModelAssistedFactory {
                /**
                 * The nullable restore token is forwarded unchanged.
                 */
                override fun create(restoreToken: String?) = de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailViewModel(
                    accountServiceProvider.get(),
                    eventSinkProvider.get(),
                    restoreToken
                )
            }
        }

    val deleteAccountViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountViewModel.Factory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountViewModel.Factory {
                /**
                 * Builds a new payment AvailabilityServiceImpl for every view model; the event
                 * sink Lazy casts to app.factories.EventSink on its first get, so a mismatched
                 * sink type fails only then.
                 */
                override fun create() = de.belnoza.belnoza.feature.account.ui.deleteaccount.DeleteAccountViewModel(
                    accountServiceProvider.get(),
                    DoubleCheck.lazy(coreComponent.deviceManagerProvider),
                    DoubleCheck.lazy { eventSinkProvider.get() as app.factories.EventSink },
                    DoubleCheck.lazy(coreComponent.countryServiceProvider),
                    giftCardServiceProvider.get(),
                    app.payment.AvailabilityServiceImpl(accountServiceProvider.get(), coreComponent.appSyncedDataStoreProvider.get())
                )
            }
        }

    val settingsAchievementViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewModel.Factory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewModel.Factory {
                /**
                 * Reward program and achievement services are new per view model, over the
                 * app-side synced store; the nullable referral token is forwarded unchanged.
                 */
                override fun create(referralToken: String?) = de.belnoza.belnoza.feature.account.ui.achievement.SettingsAchievementViewModel(
                    eventSinkProvider,
                    app.factories.DefaultRewardProgramService(accountServiceProvider.get(), coreComponent.appSyncedDataStoreProvider.get()),
                    referralStoreProvider.get(),
                    app.achievement.AchievementServiceImpl(accountServiceProvider.get(), coreComponent.appSyncedDataStoreProvider.get(), cardRepositoryProvider.get()),
                    accountServiceProvider.get(),
                    referralToken
                )
            }
        }

    val settingsMainViewModelFactoryProvider: Provider<account.settings.SettingsMainViewModel.Factory> =
        Provider {
            object : account.settings.SettingsMainViewModel.Factory {
                /**
                 * Only feature availability is resolved at create(); every other service is a
                 * Lazy, the event sink cast on first use.
                 */
                override fun create() = account.settings.SettingsMainViewModel(
                    DoubleCheck.lazy(accountServiceProvider),
                    DoubleCheck.lazy(coreComponent.settingsServiceProvider),
                    DoubleCheck.lazy(coreComponent.permissionProvider),
                    DoubleCheck.lazy { eventSinkProvider.get() as app.factories.EventSink },
                    DoubleCheck.lazy(notificationServiceProvider),
                    DoubleCheck.lazy(regionRepositoryProvider),
                    DoubleCheck.lazy(coreComponent.deviceManagerProvider),
                    featureAvailabilityServiceProvider.get()
                )
            }
        }

    // The Huawei watch connector of the advanced and the wearables settings.
    val huaweiWearConnectorProvider: Provider<huawei.wear.NotificationSource> =
        DoubleCheck.provider {
            // One cached connector shared by the advanced and the wearables settings view models.
            app.loyalty2.HuaweiWearConnector(
                context,
                coreComponent.loyaltyCardServiceProvider.get(),
                coreComponent.logoCacheProvider.get()
            )
        }

    val settingsAdvancedViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel.Factory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel.Factory {
                override fun create() = de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedViewModel(
                    DoubleCheck.lazy(accountServiceProvider),
                    DoubleCheck.lazy(lockServiceProvider),
                    DoubleCheck.lazy(eventSinkProvider),
                    DoubleCheck.lazy(coreComponent.settingsServiceProvider),
                    DoubleCheck.lazy(featureAvailabilityServiceProvider),
                    huaweiWearConnectorProvider.get()
                )
            }
        }

    val settingsWearablesViewModelFactoryProvider: Provider<de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesViewModel.Factory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesViewModel.Factory {
                override fun create() =
                    de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesViewModel(huaweiWearConnectorProvider.get())
            }
        }

    val migrationReminderServiceProvider: Provider<migrationreminder.MigrationReminderService> =
        Provider { MigrationReminderScheduler(WorkManager.getInstance(context), coreComponent.dataStoreProvider.get()) }

    // Card pictures (front/back photos) of the card detail screens, kept in the app-side synced data store.
    val loyaltyCardPictureStoreProvider: Provider<app.card.pictures.LoyaltyCardPictureStore> =
        DoubleCheck.provider { app.card.pictures.LoyaltyCardPictureRepository(coreComponent.appSyncedDataStoreProvider.get()) }

    // View models of the card detail coupons and points screens (card and styling come from the activity).
    val couponsViewModelFactoryProvider: Provider<de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel.Factory> =
        Provider {
            object : de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel.Factory {
                /**
                 * Card, style provider and display source come from the caller and pass through as
                 * they are; points, AlreLin and region services stay Lazy.
                 */
                override fun create(
                    card: app.loyalty.LoyaltyCardPlus,
                    styleProvider: app.cards.base.ProviderStyleSource,
                    resourceProvider: events.cardlinkedcoupons.CardLinkedCouponsDisplaySource,
                ) = de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel(
                    DoubleCheck.lazy(eventSinkProvider),
                    DoubleCheck.lazy(pointsServiceProvider),
                    DoubleCheck.lazy(alreLinServiceProvider),
                    DoubleCheck.lazy(regionRepositoryProvider),
                    card, styleProvider, resourceProvider
                )
            }
        }

    // S4_svc2: store info (nearby store locations of a card's provider) for the card detail screen.
    val storeInfoSourceProvider: Provider<app.store.nearby.StoreInfoSource> =
        DoubleCheck.provider {
            // Separate from the StoreLocationRepository the init block gives the core component:
            // this one uses coreComponent.locationServiceProvider, that one the screen location
            // service.
            app.store.nearby.StoreInfoRepository(
                coreComponent.syncApiProvider.get(),
                coreComponent.locationServiceProvider.get(),
                appStateManagerProvider.get()
            )
        }

    val couponDetailViewModelFactoryProvider: Provider<de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailViewModel.Factory> =
        Provider {
            object : de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailViewModel.Factory {
                /**
                 * Unlike the coupon list view model, this one resolves event sink, points and
                 * AlreLin services when create() runs.
                 */
                override fun create(
                    couponPath: de.belnoza.syncclient.path.ResourcePath,
                    card: app.loyalty.LoyaltyCardPlus,
                    styleProvider: app.coupon.CouponDetailState,
                ) = de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailViewModel(
                    eventSinkProvider.get(),
                    pointsServiceProvider.get(),
                    alreLinServiceProvider.get(),
                    couponPath, card, styleProvider
                )
            }
        }

    val cardDetailPointsViewModelFactoryProvider: Provider<de.belnoza.ui.cards.detail.points.CardDetailPointsViewModel.Factory> =
        Provider {
            // Passes the four providers themselves, so the view model resolves them when it needs
            // them.
            de.belnoza.ui.cards.detail.points.CardDetailPointsViewModel.Factory { card, styleProvider ->
                de.belnoza.ui.cards.detail.points.CardDetailPointsViewModel(
                    eventSinkProvider, pointsServiceProvider, alreLinServiceProvider, regionRepositoryProvider,
                    card, styleProvider
                )
            }
        }

    // S4_svc2: decoder of covid certificate barcodes for the card detail screen.
    val certificateDecoderProvider: Provider<wh.CertificateDecoder> =
        DoubleCheck.provider { wh.CertificateDecoderImpl(DoubleCheck.lazy(coreComponent.gsonProvider)) }

    val alreLinServiceProvider: Provider<app.alrelin.AlreLinService> =
        DoubleCheck.provider {
            // Synced store and region repository are resolved at the first get, and the AlreLin
            // preference store is built once here.
            app.alrelin.AlreLinServiceImpl(
                coreComponent.syncedDataStoreProvider.get(),
                regionRepositoryProvider.get(),
                app.alrelin.PreferencesAlreLinStore(context)
            )
        }

    internal val deepLinkDispatcherProvider: Provider<app.init.DeepLinkDispatcher> =
        DoubleCheck.provider {
            // Each deep link processor sits in its own Lazy, so building the dispatcher constructs
            // none of them; each is constructed on its Lazy's first get.
            app.init.DeepLinkDispatcher(
                DoubleCheck.lazy {
                    // The loyalty card processor also gets a Lazy HTTP resolver over the shared
                    // OkHttp client and the shared SelveVio repository.
                    deeplink2.LoyaltyCardDeepLinkProcessor(
                        DoubleCheck.lazy(cardRepositoryProvider),
                        DoubleCheck.lazy { bridera.HttpBrideRaResolver(coreComponent.okHttpClientProvider.get()) },
                        DoubleCheck.lazy(cardTypeRepositoryProvider),
                        DoubleCheck.lazy(pointsServiceProvider),
                        DoubleCheck.lazy(alreLinServiceProvider),
                        DoubleCheck.lazy(galteVexServiceProvider),
                        DoubleCheck.lazy(selveVioRepositoryProvider),
                        DoubleCheck.lazy(eventSinkProvider),
                        context
                    )
                },
                DoubleCheck.lazy {
                    deeplink2.GiftCardDeepLinkProcessor(
                        DoubleCheck.lazy(giftCardServiceProvider),
                        DoubleCheck.lazy(giftCardClaimRepositoryProvider),
                        DoubleCheck.lazy(giftCardProductRepositoryProvider),
                        DoubleCheck.lazy(featureAvailabilityServiceProvider),
                        context
                    )
                },
                DoubleCheck.lazy {
                    // Pass links get the pass repository and the shared SelveVio repository, both
                    // Lazy.
                    deeplink.PassDeepLinkProcessor(DoubleCheck.lazy(passRepositoryProvider), DoubleCheck.lazy(selveVioRepositoryProvider), context)
                },
                DoubleCheck.lazy { app.deeplink3.OfferDeepLinkProcessor(DoubleCheck.lazy(offerServiceProvider), context) },
                DoubleCheck.lazy {
                    // Builds its own MigrationConfigProviderImpl, separate from the one inside the
                    // RenviZa controller, but both read the same cached storage provider.
                    deeplink3.AccountDeepLinkProcessor(
                        DoubleCheck.lazy(referralStoreProvider),
                        DoubleCheck.lazy(coreComponent.countryServiceProvider),
                        DoubleCheck.lazy(pelreVexStateProvider),
                        DoubleCheck.lazy(renviZaControllerProvider),
                        DoubleCheck.lazy(migrationReminderServiceProvider),
                        DoubleCheck.lazy { MigrationConfigProviderImpl(coreComponent.countryServiceProvider, renviZaStorageProvider) },
                        DoubleCheck.lazy(renviZaStorageProvider),
                        DoubleCheck.lazy(coreComponent.userServiceProvider),
                        context
                    )
                },
                DoubleCheck.lazy { deeplink2.AddCardDeepLinkProcessor() },
                DoubleCheck.lazy(eventSinkProvider)
            )
        }

    val scanningModeViewModelFactoryProvider: Provider<de.belnoza.ui.cards.detail.card.ScanningModeViewModel.Factory> =
        Provider {
            object : de.belnoza.ui.cards.detail.card.ScanningModeViewModel.Factory {
                /**
                 * Passes the providers themselves together with the card path.
                 */
                override fun createViewModel(path: de.belnoza.syncclient.path.ResourcePath) =
                    de.belnoza.ui.cards.detail.card.ScanningModeViewModel(
                        cardRepositoryProvider, pointsServiceProvider, alreLinServiceProvider, eventSinkProvider, path
                    )
            }
        }

    /**
     * The update guard is resolved at injection; the pass importer bundles five Lazy services and
     * is itself built only on first use.
     */
    override fun inject(activity: de.belnoza.belnoza.feature.passes.ui.PkPassActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.updateGuard = updateGuardProvider.get()
        activity.accountService = DoubleCheck.lazy(accountServiceProvider)
        activity.analytics = DoubleCheck.lazy(eventSinkProvider)
        activity.passImporter = DoubleCheck.lazy {
            app.pass.PassServices(
                DoubleCheck.lazy(cardRepositoryProvider),
                DoubleCheck.lazy(passRepositoryProvider),
                DoubleCheck.lazy(Provider<app.logo.LogoCache> { coreComponent.logoCacheProvider.get() }),
                DoubleCheck.lazy(coreComponent.providerRepositoryProvider),
                DoubleCheck.lazy(eventSinkProvider)
            )
        }
        activity.pointsService = DoubleCheck.lazy(pointsServiceProvider)
        activity.alreLinService = DoubleCheck.lazy(alreLinServiceProvider)
        activity.passesNavigator = app.navigation.CardIntentProvider()
    }

    override fun inject(activity: de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory = object : de.belnoza.belnoza.feature.passes.ui.detail.PassViewModel.Factory {
            // Each view model gets a new BarcodeManager and AppIndexService and the shared
            // SelveVio repository resolved at create().
            override fun create(resourcePath: de.belnoza.syncclient.path.ResourcePath, source: pass.PassDisplaySource?) =
                de.belnoza.belnoza.feature.passes.ui.detail.PassViewModel(
                    passRepositoryProvider.get(),
                    eventSinkProvider.get(),
                    BarcodeManager(),
                    coreComponent.usageTrackingServiceProvider.get(),
                    appindex.AppIndexService(context),
                    selveVioRepositoryProvider.get(),
                    resourcePath,
                    source
                )
        }
        activity.passesNavigator = app.navigation.CardIntentProvider()
    }

    // S4_select: shared-card links (ShareActivity).
    val cardShareServiceProvider: Provider<app.cardshare.CardShareService> =
        DoubleCheck.provider {
            // Sync API and account service are Lazy; card and card type repositories are resolved
            // at the first get.
            app.cardshare.CardShareServiceImpl(
                DoubleCheck.lazy(coreComponent.syncApiProvider),
                DoubleCheck.lazy(accountServiceProvider),
                cardRepositoryProvider.get(),
                cardTypeRepositoryProvider.get()
            )
        }

    // S4_select: customer support (category list, request list, request form).
    internal val customerSupportRequestStructureServiceProvider: Provider<customer.support.CustomerSupportRequestStructureService> =
        DoubleCheck.provider {
            // The request structure comes from RequestStructureJsonProvider with a new Moshi
            // instance; this cached service is shared by the three customer support view models
            // below.
            customer.support.CustomerSupportRequestStructureServiceImpl(
                customer.support.RequestStructureJsonProvider(context, com.squareup.moshi.Moshi.Builder().build()),
                accountServiceProvider.get()
            )
        }

    internal val customerSupportCategoryListViewModelCreatorProvider:
        Provider<de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListViewModel.ViewModelCreator> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListViewModel.ViewModelCreator {
                override fun create() =
                    de.belnoza.belnoza.feature.account.ui.customer_support.categories.CustomerSupportCategoryListViewModel(
                        customerSupportRequestStructureServiceProvider.get()
                    )
            }
        }

    internal val customerSupportRequestListViewModelFactoryProvider:
        Provider<de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListViewModel.ViewModelFactory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListViewModel.ViewModelFactory {
                /**
                 * The category id is forwarded unchanged; the structure service is the cached one.
                 */
                override fun create(categoryId: Int) =
                    de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListViewModel(
                        customerSupportRequestStructureServiceProvider.get(),
                        categoryId
                    )
            }
        }

    val customerSupportRequestViewModelFactoryProvider:
        Provider<de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestViewModel.Factory> =
        Provider {
            object : de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestViewModel.Factory {
                /**
                 * Country service and device manager are resolved at create(); the request id
                 * passes through.
                 */
                override fun create(requestId: Int) =
                    de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestViewModel(
                        customerSupportRequestStructureServiceProvider.get(),
                        accountServiceProvider.get(),
                        coreComponent.countryServiceProvider.get(),
                        coreComponent.deviceManagerProvider.get(),
                        requestId
                    )
            }
        }

    /**
     * Card service, provider repository and logo cache are set eagerly at injection, the clipboard
     * lazily.
     */
    override fun inject(activity: de.belnoza.ui.cards.detail.CardDetailActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.loyaltyCardService = cardRepositoryProvider.get()
        activity.providerManager = coreComponent.providerRepositoryProvider.get()
        activity.logoService = coreComponent.logoCacheProvider.get()
        activity.clipboard = DoubleCheck.lazy(clipboardManagerProvider)
        activity.viewModelFactory = object : de.belnoza.ui.cards.detail.CardDetailViewModel.Factory {
            // Card path, open source and open source detail come from the activity; the SelveVio
            // repository is resolved at create(), every other service is a Lazy.
            override fun create(cardPath: String, openSource: carddetail.CardDetailArgs?, openSourceDetail: carddetail.CardDetailOptions?) =
                de.belnoza.ui.cards.detail.CardDetailViewModel(
                    DoubleCheck.lazy(eventSinkProvider),
                    selveVioRepositoryProvider.get(),
                    DoubleCheck.lazy(alreLinServiceProvider),
                    DoubleCheck.lazy(loyaltyCardPictureStoreProvider),
                    DoubleCheck.lazy(cardShareServiceProvider),
                    DoubleCheck.lazy(coreComponent.screenLocationServiceProvider),
                    DoubleCheck.lazy(offerServiceProvider),
                    DoubleCheck.lazy(coreComponent.appStatusProvider),
                    DoubleCheck.lazy(pointsServiceProvider),
                    DoubleCheck.lazy(pointsServiceProvider),
                    DoubleCheck.lazy(storeInfoSourceProvider),
                    DoubleCheck.lazy(coreComponent.usageTrackingServiceProvider),
                    DoubleCheck.lazy(cardRepositoryProvider),
                    DoubleCheck.lazy(certificateDecoderProvider),
                    DoubleCheck.lazy(snoozeServiceProvider),
                    DoubleCheck.lazy(accountServiceProvider),
                    DoubleCheck.lazy(coreComponent.syncApiProvider),
                    cardPath, openSource, openSourceDetail
                )
        }
    }

    /**
     * The oldest generation's screens ask for their fields through their base class; each is
     * filled by its members injector.
     */
    override fun inject(activity: de.belnoza.dagger.BaseActivity) {
        // Only DisplayReweCardActivity gets fields here; any other BaseActivity returns with
        // nothing set. Store card, store, logo and REWE services are resolved at injection, the
        // app state manager lazily.
        if (activity is de.belnoza.ui.cards.display.DisplayReweCardActivity) {
            de.belnoza.ui.cards.display.DisplayReweCardActivity_MembersInjector.injectStoreCardPM(activity, storeCardManagerProvider.get())
            de.belnoza.ui.cards.display.DisplayReweCardActivity_MembersInjector.injectStorePM(activity, storeManagerProvider.get())
            de.belnoza.ui.cards.display.DisplayReweCardActivity_MembersInjector.injectLogoService(activity, storeLogoServiceProvider.get())
            de.belnoza.ui.cards.display.DisplayReweCardActivity_MembersInjector.injectReweService(activity, reweServiceProvider.get())
            de.belnoza.ui.cards.display.DisplayReweCardActivity_MembersInjector.injectStateManager(activity, DoubleCheck.lazy(appStateManagerProvider))
        }
    }

    override fun inject(activity: OnboardingActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        // Several providers go in as they are, so the onboarding view model resolves them when
        // needed; the onboarding service and A/B oracle are resolved at create().
        activity.factory = object : OnboardingViewModel.Factory {
            override fun create() = OnboardingViewModel(
                eventSinkProvider,
                onboardingServiceProvider.get(),
                abOracleProvider.get(),
                accountServiceProvider,
                coreComponent.settingsServiceProvider,
                coreComponent.appStatusProvider,
                notificationServiceProvider,
                featureAvailabilityServiceProvider
            )
        }
    }

    /**
     * Remote config and app status are resolved at injection; the remaining fields are Lazy.
     * Reading belnozaWorkerFactory here builds it if nothing has read it yet.
     */
    override fun inject(application: BelnozaApplication) {
        application.networkManager = DoubleCheck.lazy(coreComponent.networkManagerProvider)
        application.geoSabre = DoubleCheck.lazy(geoFenceManagerProvider)
        application.remoteConfigService = coreComponent.remoteConfigSourceProvider.get()
        application.tracker = coreComponent.appStatusProvider.get()
        application.dataStore = DoubleCheck.lazy(eventSinkProvider)
        application.velveViaConfigurationService = DoubleCheck.lazy(loginStateProvider)
        application.belnozaFenceInteractionDispatcher = DoubleCheck.lazy(belnozaFenceInteractionDispatcherProvider)
        application.belnozaWorkerFactory = belnozaWorkerFactory
    }

    /**
     * The fragment's card service is set at injection; each view model resolves most services at
     * creation and takes event sink, offer service and gift card service as providers.
     */
    override fun inject(fragment: CardListFragment) {
        fragment.loyaltyCardService = coreComponent.loyaltyCardServiceProvider.get()
        fragment.viewModelFactory = cardlist.CardListViewModel.Factory {
            cardlist.CardListViewModel(
                coreComponent.loyaltyCardServiceProvider.get(), coreComponent.settingsServiceProvider.get(), offerStoreProvider.get(),
                passRepositoryProvider.get(), coreComponent.logoCacheProvider.get(), pointsServiceProvider.get(),
                eventSinkProvider, offerServiceProvider, snoozeServiceProvider.get(), abOracleProvider.get(),
                hintSchedulerProvider.get(), pelreVexStateProvider.get(), giftCardServiceProvider
            )
        }
    }

    /**
     * Provider repository and logo cache are set at injection; the provider logo service is a Lazy
     * over the same core logo cache.
     */
    override fun inject(activity: de.belnoza.ui.cards.edit.EditCardActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.providerManager = coreComponent.providerRepositoryProvider.get()
        activity.logoService = coreComponent.logoCacheProvider.get()
        activity.providerLogoService = DoubleCheck.lazy { coreComponent.logoCacheProvider.get() as app.logo.LogoCache }
        activity.imageLoader = DoubleCheck.lazy(accountServiceProvider)
    }

    /**
     * Provider repository and logo cache are resolved at injection; the card service, region
     * repository, card processor, points service and synced store are Lazy.
     */
    override fun inject(presenter: de.belnoza.ui.cards.edit.EditCardPresenter) {
        presenter.context = context
        presenter.loyaltyCardService = DoubleCheck.lazy(cardRepositoryProvider)
        presenter.providerManager = coreComponent.providerRepositoryProvider.get()
        presenter.logoService = coreComponent.logoCacheProvider.get()
        presenter.regionsService = DoubleCheck.lazy(regionRepositoryProvider)
        // the card processor the card service resolves the cards with
        presenter.cardProcessor = DoubleCheck.lazy { (cardRepositoryProvider.get() as app.loyalty.LoyaltyCardServiceImpl).barcodeResolver }
        // A new DefaultBarcodeFormatter per injection; the event sink goes in as the provider
        // itself.
        presenter.barcodeFormatter = app.barcode.DefaultBarcodeFormatter()
        presenter.pointsService = DoubleCheck.lazy(pointsServiceProvider)
        presenter.syncStore = DoubleCheck.lazy(coreComponent.syncedDataStoreProvider)
        presenter.eventSinkProvider = eventSinkProvider
    }

    /**
     * The hint scheduler: ordered hints per screen (card list, offer details, gift card store) and their
     * dismiss/accept records (S4_svc2).
     */
    internal val hintSchedulerProvider: Provider<app.hints.HintScheduler> =
        DoubleCheck.provider {
            // Resolves its collaborators at the first get, among them the lock service, network
            // manager and permission provider; the NFC state service is new and the event sink
            // Lazy is cast on its first get. The card list, offer details, offer list and gift
            // card products screens share this instance.
            app.hints.HintService(
                featureAvailabilityServiceProvider.get(),
                coreComponent.syncedDataStoreProvider.get(),
                app.hints.HintRepository(coreComponent.syncedDataStoreProvider.get()),
                accountServiceProvider.get(),
                app.hints.OfferListProvider(),
                ratingStoreProvider.get(),
                coreComponent.networkManagerProvider.get(),
                coreComponent.permissionProvider.get(),
                lockServiceProvider.get(),
                app.nfc.NfcStateServiceImpl(context),
                DoubleCheck.lazy { eventSinkProvider.get() as app.factories.EventSink },
                app.hints.LoyaltyHintProvider(),
                cardRepositoryProvider.get(),
                coreComponent.settingsServiceProvider.get(),
                passRepositoryProvider.get(),
                giftCardServiceProvider.get()
            )
        }

    internal val giftCardProductsViewModelFactoryProvider: Provider<app.giftcard.ui.GiftCardProductsViewModel.Factory> =
        Provider {
            // A new factory per get holding six Lazy services, the event sink cast to
            // app.factories.EventSink on first use.
            app.giftcard.ui.GiftCardProductsViewModel.Factory(
                DoubleCheck.lazy(accountServiceProvider),
                DoubleCheck.lazy(giftCardProductServiceProvider),
                DoubleCheck.lazy(coreComponent.syncedDataStoreProvider),
                DoubleCheck.lazy(coreComponent.networkManagerProvider),
                DoubleCheck.lazy { eventSinkProvider.get() as app.factories.EventSink },
                DoubleCheck.lazy(hintSchedulerProvider),
            )
        }

    /**
     * dependencyGraph receives the notification service; each view model gets a new barcode
     * manager and custom tab connector, a Lazy label formatter, and the path, source and initial
     * index forwarded.
     */
    override fun inject(activity: de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.offersNavigator = app.navigation.StoreAndTermsIntentProvider()
        activity.dependencyGraph = notificationServiceProvider.get()
        activity.viewModelFactory = object : de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel.Factory {
            override fun create(resourcePath: ResourcePath, source: offer.open.OfferOpenSource, initialIndex: Int) =
                de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel(
                    DoubleCheck.lazy(coreComponent.providerRepositoryProvider),
                    DoubleCheck.lazy(eventSinkProvider),
                    DoubleCheck.lazy(offerServiceProvider),
                    app.di.modules.BarcodeManager(),
                    DoubleCheck.lazy(Provider { app.offers2.OfferLabelFormatter(context) }),
                    DoubleCheck.lazy(Provider<app.logo.LogoCache> { coreComponent.logoCacheProvider.get() }),
                    customtab.CustomTabConnectorImpl(context),
                    DoubleCheck.lazy(clipboardManagerProvider),
                    DoubleCheck.lazy(hintSchedulerProvider),
                    resourcePath,
                    source,
                    initialIndex
                )
        }
    }

    /**
     * The offers placed in the card list stories, for the story gallery and its pages.
     */
    val offerStoreProvider: Provider<offers.OfferStore> =
        DoubleCheck.provider { offers.OfferStoreImpl(offerServiceProvider.get()) }

    /** The developer pay hub's controller (de.belnoza.dev.DevPayActivity). */
    val devPayControllerProvider: Provider<c30.DevPayController> = DoubleCheck.provider { c30.DevPayController() }

    /**
     * The carousel, clickout, leaflet and gallery screens all share the cached offer store, and
     * each view model gets its own custom tab connector where needed.
     */
    override fun inject(fragment: offer.story.SelroNiaCarouselFragment) {
        fragment.viewModelFactory = object : offer.story.SelroNiaCarouselViewModel.SelroNiaViewModelAssistedFactory {
            override fun create(resourcePath: ResourcePath, offerOpenSource: offer.open.OfferOpenSource) =
                offer.story.SelroNiaCarouselViewModel(
                    offerStoreProvider.get(),
                    customtab.CustomTabConnectorImpl(context),
                    eventSinkProvider.get(),
                    resourcePath,
                    offerOpenSource
                )
        }
    }

    override fun inject(fragment: selronia.SelroNiaClickoutFragment) {
        fragment.viewModelFactory = object : selronia.SelroNiaClickoutViewModel.Factory {
            override fun create(resourcePath: ResourcePath) =
                selronia.SelroNiaClickoutViewModel(offerStoreProvider.get(), eventSinkProvider.get(), resourcePath)
        }
    }

    override fun inject(fragment: selronia.leaflet.SelroNiaLeafletFragment) {
        fragment.viewModelFactory = object : selronia.leaflet.SelroNiaLeafletViewModel.Factory {
            override fun create(resourcePath: ResourcePath, offerOpenSource: offer.open.OfferOpenSource) =
                selronia.leaflet.SelroNiaLeafletViewModel(offerStoreProvider.get(), eventSinkProvider.get(), resourcePath, offerOpenSource)
        }
    }

    /**
     * Offer reference, offer list and open source come from the activity unchanged.
     */
    override fun inject(activity: de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryActivity) {
        activity.lockService = DoubleCheck.lazy(lockServiceProvider)
        activity.viewModelFactory =
            object : de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel.SelroNiaGalleryViewModelFactory {
                override fun create(
                    offerReference: ResourcePath,
                    offers: ArrayList<ResourcePath>,
                    offerOpenSource: offer.open.OfferOpenSource
                ) = de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel(
                    offerStoreProvider.get(), eventSinkProvider.get(), offerReference, offers, offerOpenSource
                )
            }
    }

    /**
     * The factory receives providers only, among them a lambda building a new OfferLabelFormatter
     * on each get.
     */
    override fun inject(fragment: offerlist2.OfferListFragment) {
        fragment.viewModelFactory = app.offerlist.viewmodel.OfferListViewModel.Factory(
            eventSinkProvider,
            snoozeServiceProvider,
            locationServiceProvider,
            offerServiceProvider,
            Provider { app.offers2.OfferLabelFormatter(context) },
            hintSchedulerProvider,
            cardRepositoryProvider,
            alreLinServiceProvider,
            Provider<app.logo.LogoCache> { coreComponent.logoCacheProvider.get() }
        )
        // Navigator.instance has to be set before this fragment is injected; if it is null, the !!
        // throws NullPointerException.
        fragment.navigator = app.nav.Navigator.instance!!
    }
}
