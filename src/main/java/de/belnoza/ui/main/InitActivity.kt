/*
 * Routes each app start to the right screen. In onCreate it pulls its dependencies from the app
 * component, starts a launch trace if none is running, installs the splash screen and checks that
 * a bundled drawable loads; if that check fails, it opens the invalid-installation screen instead.
 * Otherwise a Default-dispatcher coroutine waits for the updater, then for an actionable account
 * status, and either launches account restore or forwards. Forwarding collects intents from widget
 * card extras, deep links and onboarding eligibility, in that order, falling back to the main
 * screen. The last intent sets the trace's side-effects attribute before all intents are started
 * and this activity finishes.
 */
package de.belnoza.ui.main

import account.AccountService
import accountstate.AccountInitState
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.core.content.res.ResourcesCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.auth2.VelveViaState
import app.cards.detail.CardDetailIntentBuilder
import app.init.AccountState
import app.init.AccountStateFilter
import app.init.DeepLinkDispatcher
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.migration2.UpdateGuard
import core.CoreComponentImpl
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.invalidinstallation.InvalidInstallationActivity
import de.belnoza.ui.main.onboarding.OnboardingActivity
import deeplink.DeepLinkAction
import deeplink.DeepLinkCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.awaitFirst
import logging.Logger
import navigation.SideEffectsNavigationReporter
import onboarding2.OnboardingService
import paths.SyncPath
import perf.PerfProvider
import app.account.restore.RestoreAccountContract
import wall.migration.RenviZaController

/**
 * Lightweight activity that handles the deeplinks and forwards to the [MainActivity] or to
 * the [OnboardingActivity]
 */
class InitActivity : AppCompatActivity() {

    /**
     * Awaited in runStartupFlow before any account state is read; assigned in onCreate before that
     * coroutine starts.
     */
    private lateinit var updater: UpdateGuard

    /**
     * These Lazy wrappers create their service on the first get(), which happens on the
     * Default-dispatcher coroutine rather than during onCreate.
     */
    private lateinit var accountService: Lazy<AccountService>

    private lateinit var deepLinkDispatcherHelper: Lazy<DeepLinkDispatcher>

    private lateinit var onboardingService: Lazy<OnboardingService>

    /**
     * Holds the launch trace shared across starts; onCreate creates it only when none exists, and
     * forwardToDestination tags it.
     */
    private lateinit var sideEffectsNavigationReporter: SideEffectsNavigationReporter

    internal lateinit var renviZaService: Lazy<RenviZaController>

    private lateinit var featureFlags: Lazy<VelveViaState>

    /**
     * Registered as a field initializer, so registration happens while the activity is
     * constructed, before it is started, as the activity result API requires.
     */
    private val restoreLauncher = registerForActivityResult(
        RestoreAccountContract()
    ) { success: Boolean ->
        if (!success) {
            // A failed or cancelled restore ends the launch without opening any destination.
            Logger.warn("InitActivity: account restore aborted -> finishing")
            finish()
        } else {
            Logger.debug("InitActivity: account restore successful")
            // A successful restore continues exactly like an account that was already available.
            lifecycleScope.launch(Dispatchers.Default) {
                forwardToDestination()
            }
        }
    }

    /**
     * core startup flow: waits for the updater, then either forwards the user or starts the account restore
     */
    private suspend fun runStartupFlow() {
        // Suspends until the update guard completes, so account state and forwarding never run
        // ahead of it.
        updater.await()
        when (resolveAccountState()) {
            AccountState.INITIALIZED -> forwardToDestination()
            AccountState.RESTORING -> restoreLauncher.launch(Unit)
        }
    }

    /**
     * waits for the first account status that passes the [AccountStateFilter] and maps it to an
     * [AccountState] (the account can be either available or has to be restored)
     */
    private suspend fun resolveAccountState(): AccountState {
        // Statuses rejected by AccountStateFilter are skipped; awaitFirst suspends until one
        // passes and throws NoSuchElementException if the stream completes first.
        val status: AccountInitState =
            accountService.get().observeAccountStatus().filter(AccountStateFilter)
                .awaitFirst()
        // Initializing raises IllegalStateException, so the filter is expected to drop it. Both
        // RestoreRequired and Restoring lead to the restore contract.
        return when (status) {
            is AccountInitState.Initializing -> error("initialization is not an actionable state")
            is AccountInitState.Available -> {
                Logger.debug("InitActivity: account available")
                AccountState.INITIALIZED
            }
            is AccountInitState.RestoreRequired, is AccountInitState.Restoring -> {
                Logger.debug("InitActivity: account must be restored first/is restoring")
                AccountState.RESTORING
            }
        }
    }

    /**
     * this forwards the user to the correct destination for the app
     */
    private suspend fun forwardToDestination() {
        Logger.debug("InitActivity: the app is ready to launch -> forwarding the user to the correct destination")

        val initialIntent = intent
        // The order of the appends below sets the stack order. For example, a widget tap with a
        // card path, no data URI and no onboarding yields [MainActivity, card detail].
        val targetIntents = coroutineScope {
            val resolveIntent = mutableListOf<Intent>()

            resolveIntent += resolveWidgetCardIntents(initialIntent) ?: emptyArray()
            resolveIntent += resolveDeepLinkIntents(initialIntent) ?: emptyArray()
            resolveIntent += resolveOnboardingIntents(initialIntent) ?: emptyArray()
            // The main screen is added only when all three resolvers return null or empty arrays.
            if (resolveIntent.isEmpty()) {
                resolveIntent += MainActivity.createIntent(this@InitActivity)
            }
            resolveIntent.toTypedArray()
        }

        // The last intent is the one shown on top. The trace gets NO only for MainActivity with no
        // page extra or the LOYALTY_CARDS page; every other case gets YES.
        val singleTraceAttributes = targetIntents.lastOrNull()?.resolveTraceAttributes()
            ?: mapOf(PerfProvider.AttributeKey.SIDE_EFFECTS to PerfProvider.AttributeValue.YES)

        // If no trace exists, tagging is skipped but navigation still proceeds.
        sideEffectsNavigationReporter.trace?.putAttributes(singleTraceAttributes)
        // startActivities builds a back stack with the last intent on top.
        startActivities(targetIntents)
        // Disables the transition animation so the splash hands off directly to the destination.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * maps given [intent] (if given) to potential deeplinkIntents
     * will return null if not supported or [intent] is null
     */
    private suspend fun resolveDeepLinkIntents(intent: Intent?) = intent?.data?.let {
        // An unsupported link yields null here, which falls through to the error log and a null
        // result.
        val deepLinkResult = deepLinkDispatcherHelper.get().dispatch(it)

        // Actions become the task stack in their given order; OpenCategory becomes the main screen
        // opened at that category. An empty action list gives an empty array, not null.
        deepLinkResult?.actions?.let { actions ->
            val taskStackBuilder = TaskStackBuilder.create(this)

            Logger.debug("stack of intents ->$actions")
            actions.forEach { action ->
                when (action) {
                    is DeepLinkAction.OpenCategory -> {
                        val mainPage = action.category
                        taskStackBuilder.addNextIntent(
                            MainActivity.createIntent(
                                this,
                                mainPage
                            )
                        )
                    }

                    is DeepLinkAction.StartActivity -> {
                        taskStackBuilder.addNextIntent(action.intent)
                    }
                }
            }
            return@let taskStackBuilder.intents
        } ?: run {
            Logger.error("No supported intents found")
            null
        }
    }

    /**
     * maps a widget item's tap (the card's path in "LOYALTY_CARD_PATH") to the card list with that
     * card's detail on top, marked as opened from the widget when "COMES_FROM_WIDGET" is set;
     * null when the [intent] carries no card path
     */
    private fun resolveWidgetCardIntents(intent: Intent?) = intent?.getStringExtra("LOYALTY_CARD_PATH")?.let {
        // The extra is parsed as a SyncPath and cast to ResourcePath; a path of any other kind
        // throws ClassCastException.
        val builder = CardDetailIntentBuilder.CardDetailIntentFactory.fromPath(this, SyncPath.parse(it) as ResourcePath)
        if (intent.getBooleanExtra("COMES_FROM_WIDGET", false)) {
            builder.setWidgetSource()
        }
        // The main screen goes below the card detail, so navigating back from the detail lands on
        // the card list.
        arrayOf(MainActivity.createIntent(this), builder.createIntent())
    }

    /**
     * forwards to onboarding activity if the user is eligible for onboarding
     */
    private suspend fun resolveOnboardingIntents(intent: Intent?): Array<Intent>? {
        // Eligibility is checked even when widget or deep-link intents were found, so onboarding
        // is then stacked on top of them.
        return if (onboardingService.get().isEligibleForOnboarding()) {
            return arrayOf(
                Intent(this, OnboardingActivity::class.java).apply {
                    // Copies the original extras and data URI so onboarding still receives the
                    // launch link.
                    intent?.extras?.let { putExtras(it) }
                    intent?.data?.let { data = it }
                }
            )
        } else {
            null
        }
    }

    /**
     * resolves the correct side effect attributes from the given intent
     */
    private fun Intent.resolveTraceAttributes() = when {
        // mainType is null both when the page extra is absent and when its name matches no
        // category.
        component?.className == MainActivity::class.java.name &&
            mainType.let { it == null || it == DeepLinkCategory.LOYALTY_CARDS } ->
            mapOf(PerfProvider.AttributeKey.SIDE_EFFECTS to PerfProvider.AttributeValue.NO)

        else -> mapOf(PerfProvider.AttributeKey.SIDE_EFFECTS to PerfProvider.AttributeValue.YES)
    }

    /**
     * gets the [DeepLinkCategory] stored in the "main_screen_page" extra
     */
    private val Intent.mainType: DeepLinkCategory?
        get() = getStringExtra("main_screen_page")?.let {
            // Requires an exact, case-sensitive enum name match; any other value gives null.
            enumValues<DeepLinkCategory>().firstOrNull { value -> value.name == it }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are pulled from the app component by hand before super.onCreate; this cast
        // fails for any other component type.
        val appComponent = AppComponent.Registry.instance as AppComponentImpl
        val providedUpdater = (appComponent.coreComponent as CoreComponentImpl).updaterProvider.get()
        // Rejects a null updater from the provider with an exception.
        Preconditions.checkNotNullFromProvides(providedUpdater)
        updater = providedUpdater
        // DoubleCheck.lazy caches the first instance, so every later get() returns the same
        // object.
        accountService = DoubleCheck.lazy(appComponent.accountServiceProvider)
        deepLinkDispatcherHelper = DoubleCheck.lazy(appComponent.deepLinkDispatcherProvider)
        onboardingService = DoubleCheck.lazy(appComponent.onboardingServiceProvider)
        sideEffectsNavigationReporter = appComponent.sideEffectsNavigationReporterProvider.get()
        renviZaService = DoubleCheck.lazy(appComponent.renviZaControllerProvider)
        featureFlags = DoubleCheck.lazy(appComponent.loginStateProvider)

        // start the app launch trace unless one is already running
        if (sideEffectsNavigationReporter.trace == null) {
            // An existing trace is kept, for example when this activity starts again while a
            // launch is still being measured.
            sideEffectsNavigationReporter.trace = sideEffectsNavigationReporter.perfProvider.createMetric(
                PerfProvider.TraceName.APP_LAUNCH_TILL_CARD_LIST_DRAW,
                emptyMap()
            )
        }

        Logger.debug("InitActivity: onCreate")
        // The splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        Logger.debug("InitActivity: data: ${intent.dataString}")

        // If the drawable is missing, the startup flow never runs and the invalid-installation
        // screen is opened instead.
        if (hasResources()) {
            lifecycleScope.launch(Dispatchers.Default) {
                runStartupFlow()
            }
        } else {
            startActivity(Intent(this, InvalidInstallationActivity::class.java))
            finish()
        }
    }

    /**
     * A missing resource makes getDrawable throw; the exception is caught and reported as false.
     */
    private fun hasResources(): Boolean = try {
        ResourcesCompat.getDrawable(resources, R.drawable.ic_s_finacademy, null) != null
    } catch (e: Exception) {
        Logger.error("No drawable resources detected inside app")
        false
    }
}
