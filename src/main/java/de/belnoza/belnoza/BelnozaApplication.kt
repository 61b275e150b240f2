/*
 * Sets up the process at start: onCreate builds one core component, publishes it and the objects
 * built from it into static holders, then builds the app component and injects this class's
 * fields. The WorkManager configuration and initializeOtherStuff both read those injected fields,
 * so both need onCreate to have passed inject(this) first. Unless the process name ends in
 * ":phoenix", onCreate then starts attribution tracking, wires the fence dispatcher and a logger
 * into the fence manager, starts a flow driven by process lifecycle events, and sets remote config
 * defaults. A performance metric spans the whole of onCreate.
 */
package de.belnoza.belnoza

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.auth2.VelveViaState
import app.config.remote.RemoteConfigSource
import debug.testdata.BenchmarkAppConfig
import app.di2.InstanceHolder
import app.factory.ComponentFactory
import app.fence.FenceInteractionDispatcher
import dagger.Lazy
import app.injection.AppComponent
import app.lifecycle.LifecycleEventProducer
import app.lifecycle.LifecycleSubscriber
import app.logging.Logger2
import app.nav.Navigator
import app.nav.NavigatorImpl
import app.navigation.ActivityIntentProvider
import app.navigation.CardIntentProvider
import app.navigation.StoreAndTermsIntentProvider
import app.navigation.WidgetIntentProvider
import app.network.NetworkManager
import app.permissions.AppStatusProvider
import app.registry.ServiceRegistry
import app.registry.ServiceRegistryImpl
import app.settings3.AppComponentHolder
import core.CoreComponentImpl
import app.settings3.AppComponentImpl
import app.settings3.CoreModule
import app.startup.ModuleInstaller
import app.theme.ColorFactory
import app.tracking.EventSink
import app.klarna.config.AutoUpdateVelveViaConfigAction
import app.klarna.config.AutoUpdateVelveViaConfigFlow
import app.klarna.config.UncaughtRxErrorConsumer
import app.klarna.config.UncaughtRxErrorHandler
import app.util.Log2
import androidx.work.DelegatingWorkerFactory
import com.appsflyer.AppsFlyerLib
import de.belnoza.belnoza.library.services.workers.BelnozaWorkerFactory
import di.provider.DependencyProvider
import di.provider.SharedHolder
import geofence.FenceLogger
import geo.fence.FenceServiceFactory
import geo.fence.GeoFenceManager
import holder.HolderImpl
import holder.Singletons
import javax.inject.Inject
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.onEach
import perf.PerfMetric
import perf.PerfProvider
import perf.TraceFactory
import rx.hooks.LegacyRxHooks
import rx.hooks.RxHooks
import theme.providers.ThemeProviders
import theme.providers.ThemeProvidersImpl

@SuppressLint("Registered")
open class BelnozaApplication : Application(), Configuration.Provider {

    @Inject
    lateinit var tracker: AppStatusProvider

    @Inject
    lateinit var networkManager: Lazy<NetworkManager>

    @Inject
    lateinit var dataStore: Lazy<EventSink>

    @Inject
    lateinit var velveViaConfigurationService: Lazy<VelveViaState>

    @Inject
    lateinit var geoSabre: Lazy<GeoFenceManager>

    @Inject
    lateinit var belnozaFenceInteractionDispatcher: Lazy<FenceInteractionDispatcher>

    @Inject
    lateinit var remoteConfigService: RemoteConfigSource

    @Inject
    lateinit var belnozaWorkerFactory: BelnozaWorkerFactory


    /**
     * belnozaWorkerFactory is injected in onCreate, so WorkManager must not ask for this
     * configuration before appComponent.inject(this) has run, or the lateinit read throws.
     */
    override val workManagerConfiguration: Configuration get() {
        Logger2.debug("BelnozaApplication: Building WorkManager configuration")
        // DelegatingWorkerFactory asks each added factory in turn; with only belnozaWorkerFactory
        // added, any worker class it returns null for falls back to WorkManager's default
        // reflective construction.
        val workerFactory = DelegatingWorkerFactory()
        workerFactory.addFactory(belnozaWorkerFactory)
        val builder = Configuration.Builder()
        // Level 4 is android.util.Log.INFO, so WorkManager's own debug and verbose lines are
        // dropped.
        builder.setMinimumLoggingLevel(4)
        builder.setWorkerFactory(workerFactory)
        return builder.build()
    }

    /**
     * attachBaseContext runs before any content provider's onCreate, and onCreate below runs after
     * them, so ModuleInstaller.install is invoked at both points.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        ModuleInstaller.install(this, false)
    }

    /**
     * Called only from onCreate after inject(this), because it reads geoSabre,
     * belnozaFenceInteractionDispatcher and remoteConfigService, which stay uninitialised lateinit
     * fields until then.
     */
    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    fun initializeOtherStuff() {
        Logger2.debug("BelnozaApplication: initializeOtherStuff()")
        // Turns off HTTP keep-alive for the JDK's HttpURLConnection across this whole process.
        System.setProperty("http.keepAlive", "false")
        val instance = AppsFlyerLib.getInstance()
        instance.init(getString(R.string.appsflyer_key), null, applicationContext)
        // IMEI and Android ID collection are switched off before start(this) is called.
        instance.setCollectIMEI(false)
        instance.setCollectAndroidID(false)
        instance.start(this)
        // The cast throws ClassCastException if the injected dispatcher is not also a
        // FenceServiceFactory.
        geoSabre.get().fenceServiceFactory =
            belnozaFenceInteractionDispatcher.get() as FenceServiceFactory
        geoSabre.get()
        // GeoSabre writes its log lines to the shared logger list
        Log2.loggers = Log2.loggers + GeoSabreLogger()
        val lifecycle = ProcessLifecycleOwner.get().lifecycle

        // Each lifecycle event restarts AutoUpdateVelveViaConfigFlow and cancels the run for the
        // previous event; only values that differ from the last emitted one reach the action.
        // Upstream runs on the main thread, and GlobalScope keeps the collection alive for the
        // whole process with nothing to cancel it.
        callbackFlow(LifecycleEventProducer(lifecycle))
            .transformLatest(AutoUpdateVelveViaConfigFlow(this)::invoke)
            .distinctUntilChanged()
            .onEach(AutoUpdateVelveViaConfigAction(this)::invoke)
            .flowOn(Dispatchers.Main.immediate)
            .launchIn(GlobalScope)

        remoteConfigService.setDefaults()
    }

    override fun onCreate() {
        // The metric starts before any other work and is stopped in the finally block, so it also
        // ends on the early phoenix return or when an exception escapes.
        val perfMetric: PerfMetric = (PerfProvider.getInstance(this) as TraceFactory)
            .createMetric(PerfProvider.TraceName.APPLICATION_ON_CREATE, emptyMap())
        try {
            Logger2.debug("BelnozaApplication: BelnozaApplication onCreate")
            super.onCreate()
            ModuleInstaller.install(this, false)
            // BenchmarkAppConfig gets the benchmark flag first and its negation twice; a
            // non-benchmark build passes false, true, true.
            val coreComponent = CoreComponentImpl(
                CoreModule(),
                applicationContext,
                BenchmarkAppConfig(
                    isBenchmarkBuild(),
                    !isBenchmarkBuild(),
                    !isBenchmarkBuild()
                )
            )
            // All holders below share this one core component, and all are set before the app
            // component is built and injected.
            AppComponentHolder.instance = coreComponent
            ServiceRegistry.instance = ServiceRegistryImpl(
                coreComponent,
                WidgetIntentProvider(0)
            )
            ThemeProviders.ProviderHolder.instance = ThemeProvidersImpl(
                coreComponent,
                applicationContext,
                StoreAndTermsIntentProvider()
            )
            Navigator.instance = NavigatorImpl(
                coreComponent,
                applicationContext,
                ActivityIntentProvider()
            )
            InstanceHolder.Holder.instance = ComponentFactory(1).create(
                applicationContext,
                coreComponent
            )
            Singletons.Holder.instance = HolderImpl(
                coreComponent,
                CardIntentProvider()
            )
            SharedHolder.instance = DependencyProvider(
                coreComponent,
                ColorFactory(2)
            )
            val appComponent = AppComponentImpl(
                applicationContext,
                coreComponent
            )
            AppComponent.instance = appComponent
            // Fills every @Inject field above; before this line, reading one throws
            // UninitializedPropertyAccessException.
            appComponent.inject(this)
            Logger2.debug("BelnozaApplication: Dagger set up")

            // Both Rx hook entry points get an error handler here, the legacy one wrapped in
            // LifecycleSubscriber.
            LegacyRxHooks.errorHandler = LifecycleSubscriber(UncaughtRxErrorHandler)
            RxHooks.errorHandler = UncaughtRxErrorConsumer

            Logger2.debug("BelnozaApplication: strict mode disabled")
            // The restart helper process must not run the regular initialization
            val myPid = android.os.Process.myPid()
            val runningAppProcesses = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .runningAppProcesses
            // A null process list skips the check, so initialization continues; it also continues
            // when no entry matches this pid.
            if (runningAppProcesses != null) {
                for (info in runningAppProcesses) {
                    if (info.pid == myPid && info.processName.endsWith(":phoenix")) {
                        return
                    }
                }
            }
            initializeOtherStuff()
        } finally {
            perfMetric.stop()
        }
    }

    private class GeoSabreLogger : FenceLogger {
        /**
         * Uses the Throwable overload only when one is given, and prefixes every message so fence
         * lines can be picked out of the shared log.
         */
        override fun log(priority: Int, message: String, tr: Throwable?) {
            if (tr == null) {
                Logger2.forest.log(priority, "GeoFencing: GeoSabre: $message")
            } else {
                Logger2.forest.log(priority, tr, "GeoFencing: GeoSabre: $message")
            }
        }
    }

    companion object {

        /**
         * Compares the constant "release" with the two build-type names ignoring case, and logs
         * the result before returning it; onCreate calls it three times, so the line is logged
         * three times per start.
         */
        fun isBenchmarkBuild(): Boolean {
            return ("release".equals("nonMinified", ignoreCase = true)
                    || "release".equals("benchmark", ignoreCase = true))
                .also {
                    Logger2.debug(
                        "BelnozaApplication: Is this a benchmark build? $it"
                    )
                }
        }
    }
}
