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
import onboarding2.OnboardingService
import onboarding2.OnboardingServiceImpl

/**
 * The application component: the screens' and receivers' dependencies, built on the core
 * component.
 */
class AppComponentImpl(
    val context: Context,
    val coreComponent: CoreComponentImpl
) : AppComponent, SettingsConstants {

    val sideEffectsNavigationReporterProvider: Provider<SideEffectsNavigationReporter> =
        DoubleCheck.provider { SideEffectsNavigationReporter(coreComponent.perfProvider.get()) }

    val geoFenceManagerProvider: Provider<GeoFenceManager> =
        DoubleCheck.provider { GeoFenceManager.getInstance(context) }

    val accountServiceProvider: Provider<AccountService> = coreComponent.accountServiceProvider
    val cardTypeRepositoryProvider: Provider<app.cards.CardTypeRepository> = coreComponent.cardTypeRepositoryProvider

    val snoozeServiceProvider: Provider<SnoozeService> =
        DoubleCheck.provider { SnoozeServiceImpl(coreComponent.dataStoreProvider.get()) }

    val lockServiceProvider: Provider<AppLock> =
        DoubleCheck.provider {
            KeyguardAppLock(context, RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(context)))
        }

    val ratingStoreProvider: Provider<RatingStore> =
        DoubleCheck.provider { SharedPrefsRatingStore(context) }

    val abOracleProvider: Provider<AbOracle> =
        DoubleCheck.provider {
            SharedPrefsAbOracle(PreferenceManager.getDefaultSharedPreferences(context), ratingStoreProvider.get())
        }

    val referrerServiceProvider: Provider<ReferrerService> =
        DoubleCheck.provider { ReferrerService(PreferenceManager.getDefaultSharedPreferences(context), context) }

    val migrationCheckServiceProvider: Provider<NotificationScheduler> =
        DoubleCheck.provider {
            EngagementNotificationScheduler(ratingStoreProvider.get(), context, WorkManager.getInstance(context))
        }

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

    val eventSinkProvider: Provider<EventSink> = coreComponent.eventSinkProvider

    val locationServiceProvider: Provider<LocationService> = coreComponent.screenLocationServiceProvider

    val abTestProviderProvider: Provider<AbTestProvider> =
        DoubleCheck.provider { AbTestManager(PreferenceManager.getDefaultSharedPreferences(context), ratingStoreProvider.get()) }

    val featureAvailabilityServiceProvider: Provider<FeatureAvailabilityService> =
        DoubleCheck.provider {
            FeatureAvailabilityServiceImpl(
                context,
                loginStateProvider.get(),
                coreComponent.countryServiceProvider.get(),
                coreComponent.benchmarkAppConfigProvider.get()
            )
        }

    val onboardingServiceProvider: Provider<OnboardingService> =
        DoubleCheck.provider {
            OnboardingServiceImpl(
                coreComponent.loyaltyCardServiceProvider.get(),
                coreComponent.onboardingPreferenceStorageProvider.get(),
                featureAvailabilityServiceProvider.get()
            )
        }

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

    override fun inject(application: BelnozaApplication) {
        application.networkManager = DoubleCheck.lazy(coreComponent.networkManagerProvider)
        application.geoSabre = DoubleCheck.lazy(geoFenceManagerProvider)
        application.remoteConfigService = coreComponent.remoteConfigSourceProvider.get()
    }

    override fun inject(fragment: CardListFragment) {
        fragment.loyaltyCardService = coreComponent.loyaltyCardServiceProvider.get()
    }
}
