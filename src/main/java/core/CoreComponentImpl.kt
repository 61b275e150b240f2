package core

import android.content.Context
import android.net.ConnectivityManager
import app.config.remote.RemoteConfigService
import app.config.remote.RemoteConfigSource
import app.network.NetworkManager
import app.network.NetworkManagerImpl
import app.settings3.CoreModule
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import debug.testdata.BenchmarkAppConfig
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
}
