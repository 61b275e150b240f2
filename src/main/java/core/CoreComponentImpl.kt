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

/**
 * The core component: the application-wide services. Built once by the Application.
 */
class CoreComponentImpl(
    val coreModule: CoreModule,
    context: Context,
    benchmarkAppConfig: BenchmarkAppConfig
) {

    val contextProvider: Provider<Context> =
        DoubleCheck.provider { coreModule.provideContext(context) }

    val benchmarkAppConfigProvider: Provider<BenchmarkAppConfig> =
        InstanceFactory.create(coreModule.provideBenchmarkAppConfig(benchmarkAppConfig))

    val perfProvider: Provider<PerfProvider> =
        DoubleCheck.provider { PerfProvider.getInstance(contextProvider.get()) }

    val remoteConfigSourceProvider: Provider<RemoteConfigSource> =
        DoubleCheck.provider { RemoteConfigService(contextProvider.get()) }

    val networkManagerProvider: Provider<NetworkManager> =
        DoubleCheck.provider {
            NetworkManagerImpl(
                contextProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        }

    val accountModule = AccountModule()

    @Suppress("UNCHECKED_CAST")
    val gsonProvider: Provider<Gson> = GsonProvider.InstanceHolder.INSTANCE as Provider<Gson>

    /**
     * The identity service client, with the locale header on every request.
     */
    val credentialsApiProvider: Provider<CredentialsApi> =
        DoubleCheck.provider {
            val localeHeader = Locale.getDefault().language + "_" + Locale.getDefault().country
            Retrofit.Builder()
                .baseUrl(AppConfig.identityUrl)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
                .client(OkHttpClient.Builder().addInterceptor(LocaleHeaderInterceptor(localeHeader)).build())
                .build()
                .create(CredentialsApi::class.java)
        }

    @Suppress("UNCHECKED_CAST")
    val accountRepositoryProvider: Provider<AccountRepository> =
        DoubleCheck.provider(AccountStorageProvider(accountModule, contextProvider, gsonProvider) as Provider<AccountRepository>)

    @Suppress("UNCHECKED_CAST")
    val syncedDataStoreProvider: Provider<SyncedDataStoreApi> =
        DoubleCheck.provider(PackageNameProvider(contextProvider) as Provider<SyncedDataStoreApi>)

    @Suppress("UNCHECKED_CAST")
    val accountProcessProvider: Provider<AccountProcessHandle> =
        DoubleCheck.provider(
            SyncedStorageProvider(accountModule, accountRepositoryProvider, credentialsApiProvider, syncedDataStoreProvider)
                as Provider<AccountProcessHandle>
        )

    @Suppress("UNCHECKED_CAST")
    val accountServiceProvider: Provider<AccountService> =
        DoubleCheck.provider(
            IdentityProvider(accountModule, accountRepositoryProvider, credentialsApiProvider, accountProcessProvider, contextProvider)
                as Provider<AccountService>
        )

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
        DoubleCheck.provider { ProviderRepositoryImpl(syncedDataStoreProvider.get()) }

    val providerRepositoryProvider: Provider<ProviderRepository> = Provider { cardTypeRepositoryProvider.get() }

    /**
     * Card list order and the other settings, kept in the preferences DataStore.
     */
    val settingsServiceProvider: Provider<SettingsService> =
        DoubleCheck.provider { SettingsServiceImpl(OrderModeConverter(contextProvider.get()), dataStoreProvider.get()) }
}
