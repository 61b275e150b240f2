/*
 * Backs the migration wall screen by merging migration state, login and account presence, logo
 * suggestions, variant, a preparation flag and a migration config into one UI state exposed as
 * LiveData. Collecting migrationState also launches a region detection in viewModelScope, limited
 * to two seconds. prepareVelveVia is the shared preparation step behind sign-up, login and the
 * lazy Deferred placed in each content object. While it runs it raises velveViaInProgress, which
 * feeds the UI state. The content builders map a variant and flags to RenviZaContent, and user
 * actions such as back, reminder and login token become analytics events and RenviZaEvents passed
 * to sendEvent.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.AccountService
import analytics.Analytics
import auth.AuthOrigin
import auth.LoginMethod
import app.base.BaseViewModel
import priderel.LoyaltyCardService
import app.regions.MigrationConfigProvider
import app.country.CountryService
import country.countryFromCode
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import de.belnoza.belnoza.R
import events.BackPressedEvent
import events.LoginFinishedEvent
import events.LoginStartedEvent
import events.MigrationWallDismissedEvent
import events.ReminderRequestedEvent
import events.SignUpStartedEvent
import geo.Country
import klarna.VelveViaConfigState
import klarna.VelveViaConfigurationService
import logging.Logger
import logos.LogoService
import migration.MigrationType
import migration.RenviZaService
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaState
import migration.RenviZaVariant
import renviza.AppInstallationStatusChecker
import renviza.MigrationOption
import region.RegionService
import reminder.MigrationReminderService
import reminder.ReminderDay
import topproviders.TopProvidersService
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.await
import kotlin.time.Duration.Companion.seconds

@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
@HiltViewModel(assistedFactory = RenviZaViewModel.RenviZaViewModelFactory::class)
class RenviZaViewModel @AssistedInject constructor(
    private val appInstallationStatusChecker: AppInstallationStatusChecker,
    private val renviZaService: RenviZaService,
    private val accountService: AccountService,
    private val loyaltyCardService: LoyaltyCardService,
    private val logoService: LogoService,
    private val regionService: dagger.Lazy<RegionService>,
    private val countryService: dagger.Lazy<CountryService>,
    private val topProvidersService: TopProvidersService,
    val analytics: Analytics,
    private val velveViaConfigurationService: VelveViaConfigurationService,
    private val migrationReminderService: MigrationReminderService,
    private val migrationConfigProvider: MigrationConfigProvider,
) : BaseViewModel<RenviZaEvent, RenviZaUiState>() {

    @AssistedFactory
    interface RenviZaViewModelFactory {
        fun create(): RenviZaViewModel
    }

    /**
     * Set to true by startSignUp and never cleared within this class.
     */
    var signUpStarted = false

    /**
     * True only while prepareVelveVia runs; its finally block resets it, and uiState reads it as
     * the sixth combined source.
     */
    private val velveViaInProgress = MutableStateFlow(false)

    /**
     * Read once, on first access, so a later account or profile change is not reflected; null when
     * there is no current account or no completed profile.
     */
    val accountCountryCode by lazy {
        accountService.currentAccount()?.completedProfile?.countryCode
    }

    /**
     * With WhileSubscribed(5000), upstream collection stops five seconds after the last subscriber
     * leaves and restarts on the next one, so onStart can run region detection more than once. The
     * replay of one value is what onBackPressed reads through replayCache.
     */
    val migrationState: SharedFlow<RenviZaState> =
        renviZaService.observeState().onStart {
            // Detection runs in its own coroutine, so the state flow does not wait for it. The
            // timeout ends that flow with an exception if detectRegion has not emitted within two
            // seconds, and the filter limits the debug log to a successful detection.
            flow { emit(detectRegion()) }
                .timeout(2.seconds)
                .filter { it }
                .onEach { Logger.debug("RenviZaViewModel: region detected") }
                .launchIn(viewModelScope)
        }.shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)

    /**
     * The vararg combine passes an untyped array, so each slot is cast back by position. The order
     * of the flows must match the RenviZaUiState arguments. Nothing is emitted until every
     * source has emitted once.
     */
    override val uiState: LiveData<RenviZaUiState> = combine(
        migrationState,
        accountService.observeLoggedIn().asFlow(),
        accountService.observeAccount().asFlow().map { it.isPresent },
        renviZaService.observeVariant().mapLatest { loadLogoSuggestions() },
        renviZaService.observeVariant(),
        velveViaInProgress.asStateFlow(),
        migrationConfigProvider.observeConfig(),
    ) { args ->
        RenviZaUiState(
            args[0] as RenviZaState,
            args[1] as Boolean,
            args[2] as Boolean,
            args[3] as List<*>,
            args[4] as RenviZaVariant,
            args[5] as Boolean,
            args[6],
        )
    }
        .onEach { Logger.debug("RenviZaViewModel uiState = [$it]") }
        .asLiveData()

    /**
     * migrationDone takes precedence over hasAccount. For example, hasAccount true and
     * migrationDone false navigates to login with no token, and both false navigates to sign-up.
     * Tracking always comes before the navigation event.
     */
    private fun finishLogin(hasAccount: Boolean, velveVia: Boolean, migrationDone: Boolean) {
        analytics.track(LoginFinishedEvent(velveVia))
        if (migrationDone) {
            sendEvent(RenviZaEvent.Finish)
        } else if (hasAccount) {
            sendEvent(RenviZaEvent.NavigateToLogin(null))
        } else {
            sendEvent(RenviZaEvent.NavigateToSignUp)
        }
    }

    /**
     * Returns true at once if the current login config is already Available. Otherwise it
     * refreshes the config and returns whether the config is Available after the refresh. If the
     * refresh reports false, it logs an error and returns false.
     */
    private suspend fun prepareVelveVia(): Boolean {
        velveViaInProgress.update { true }
        try {
            if (velveViaConfigurationService.loginConfig().first() !is VelveViaConfigState.Available) {
                // The Rx result is awaited here, so an error from the refresh propagates out of
                // this method; the finally block still clears the progress flag.
                val refreshed = velveViaConfigurationService.refreshLoginConfig().await()
                if (refreshed) {
                    return velveViaConfigurationService.loginConfig().first() is VelveViaConfigState.Available
                }
                Logger.error(
                    IllegalStateException("Failed to fetch Klarna login config"),
                    "RenviZaViewModel: cannot proceed with signup"
                )
                return false
            }
            return true
        } finally {
            // Runs on return, on exception and on cancellation, so the UI never stays in the
            // in-progress state.
            velveViaInProgress.update { false }
        }
    }

    /**
     * Returns true only after the region service reports success and observeRegion has produced a
     * non-null region. If observeRegion never produces one, this suspends until the two-second
     * timeout in migrationState cancels it.
     */
    private suspend fun detectRegion(): Boolean {
        val detected = regionService.get().detectRegion().await()
        if (!detected) {
            Logger.warn("RenviZaViewModel: Region auto detection failed")
            return false
        }
        regionService.get().observeRegion().asFlow().first { it != null }
        return true
    }

    /**
     * Card logos come first, with cards that have no logo dropped, and top providers follow. The
     * variant flow calls this through mapLatest, so a new variant cancels an unfinished load; the
     * variant value itself is not used.
     */
    private suspend fun loadLogoSuggestions(): List<Any> {
        val cardLogos = coroutineScope {
            loyaltyCardService.getCards().first().mapNotNull { logoService.getLogo(it) }
        }
        // top providers fill the list up to eight logos
        val remaining = 8 - cardLogos.size
        val providerLogos = coroutineScope {
            // Example: 5 card logos take 3 providers. 10 card logos give a remaining count of -2,
            // which is coerced to 0, so all 10 card logos are kept and the list is not capped at
            // eight.
            topProvidersService.getTopProviders().first().take(remaining.coerceAtLeast(0))
        }
        return cardLogos + providerLogos
    }

    /**
     * Preparation is launched without being awaited and its result is ignored, so
     * SignUpStartedEvent is tracked before preparation finishes, even if it later fails.
     */
    private fun startSignUp(klarnaSignUp: Boolean) {
        signUpStarted = true
        viewModelScope.launch {
            prepareVelveVia()
        }
        analytics.track(SignUpStartedEvent(klarnaSignUp))
    }

    /**
     * LoginStartedEvent is tracked only when preparation succeeds; a failed preparation tracks
     * nothing.
     */
    private fun startLogin(origin: AuthOrigin, velveVia: Boolean, method: LoginMethod) {
        viewModelScope.launch {
            if (prepareVelveVia()) {
                analytics.track(LoginStartedEvent(origin, velveVia, method))
            }
        }
    }

    // string resource ids
    private fun titleRes(variant: RenviZaVariant, isLoggedIn: Boolean): Int {
        // The title depends only on variant and login state; DEFAULT and COMPACT share the same
        // pair of ids.
        return when (variant) {
            RenviZaVariant.DEFAULT, RenviZaVariant.COMPACT ->
                if (isLoggedIn) 2131886985 else 2131886997

            RenviZaVariant.OPTIONS ->
                if (isLoggedIn) 2131887012 else 2131887015
        }
    }

    // string resource ids
    private fun descriptionRes(variant: RenviZaVariant, isLoggedIn: Boolean, isSecondOptionEnabled: Boolean): Int {
        return when (variant) {
            RenviZaVariant.DEFAULT, RenviZaVariant.COMPACT ->
                if (isLoggedIn) 2131886979 else 2131886998

            // For OPTIONS a logged-out user decides the id before isSecondOptionEnabled is
            // checked; the other variants ignore isSecondOptionEnabled.
            RenviZaVariant.OPTIONS ->
                if (!isLoggedIn) 2131887016 else if (!isSecondOptionEnabled) 2131887014 else 2131887019
        }
    }

    /**
     * With LAZY start, preparation does not run until the Deferred is started or awaited. Each
     * call creates a new Deferred, so every content object owns its own, and all of them are
     * cancelled with viewModelScope.
     */
    fun prepareVelveViaAsync(): Deferred<Boolean> {
        return viewModelScope.async(start = CoroutineStart.LAZY) {
            prepareVelveVia()
        }
    }

    /**
     * Returns a header only when the current country resolves to Canada; a missing country code
     * returns null without any lookup.
     */
    fun headerTextRes(): Int? {
        val countryCode = countryService.get().currentCountryCode() ?: return null
        return if (countryFromCode(countryCode) in listOf(Country.Canada)) {
            R.string.migration_screen_header_canada
        } else {
            null
        }
    }

    /**
     * For DEFAULT and COMPACT the second argument is true only when the screen is neither loading
     * nor logged in. For example, isLoading false with isLoggedIn false gives true, and isLoggedIn
     * true gives false. For OPTIONS the first option is always enabled, while the second option's
     * label, its secondary id and its enabled flag all follow isSecondOptionEnabled.
     */
    fun createContent(
        variant: RenviZaVariant,
        isLoggedIn: Boolean,
        isSecondOptionEnabled: Boolean,
        isLoading: Boolean,
    ): RenviZaContent {
        return when (variant) {
            RenviZaVariant.DEFAULT ->
                RenviZaContent.Default(prepareVelveViaAsync(), !(isLoading || isLoggedIn), isLoggedIn)

            RenviZaVariant.COMPACT ->
                RenviZaContent.Compact(prepareVelveViaAsync(), !(isLoading || isLoggedIn), isLoggedIn)

            RenviZaVariant.OPTIONS ->
                RenviZaContent.Options(
                    prepareVelveViaAsync(),
                    isLoggedIn,
                    MigrationOption(2131886973, 2131886971, true),
                    MigrationOption(
                        if (isSecondOptionEnabled) 2131886977 else R.string.migration_action_keep_logo,
                        if (isSecondOptionEnabled) 2131886975 else 2131886976,
                        isSecondOptionEnabled
                    ),
                    !isLoggedIn,
                )
        }
    }

    /**
     * Reads the last replayed state without suspending. It returns false only when no state has
     * been cached yet; every other branch returns true. Migration and SignUp track a back press
     * only when their type is not Running, Finished tracks a dismissal, and Idle and Failed track
     * nothing.
     */
    fun onBackPressed(): Boolean {
        when (val action = migrationState.replayCache.firstOrNull()) {
            is RenviZaState.Migration -> if (action.type !is MigrationType.Running) {
                trackBackPressed(AuthOrigin.MIGRATION)
            }

            is RenviZaState.SignUp -> if (action.type !is MigrationType.Running) {
                trackBackPressed(AuthOrigin.SIGN_UP)
            }

            is RenviZaState.Finished -> analytics.track(MigrationWallDismissedEvent())
            RenviZaState.Idle, is RenviZaState.Failed -> Unit
            null -> return false
        }
        return true
    }

    /**
     * A null token is ignored; a non-null token navigates to login and carries the token.
     */
    fun onLoginToken(loginToken: String?) {
        if (loginToken != null) {
            sendEvent(RenviZaEvent.NavigateToLogin(loginToken))
        }
    }

    /**
     * Always reports origin MIGRATION with the flag set to true. Unlike startLogin, it tracks
     * without waiting for preparation.
     */
    fun trackLoginStarted(method: LoginMethod) {
        analytics.track(LoginStartedEvent(AuthOrigin.MIGRATION, true, method))
    }

    /**
     * Used before any UI state exists: it assumes the user is logged out and builds both options
     * disabled.
     */
    fun createInitialContent(variant: RenviZaVariant): RenviZaContent {
        return when (variant) {
            RenviZaVariant.DEFAULT -> {
                RenviZaContent.Default(prepareVelveViaAsync(), true, false)
            }

            RenviZaVariant.COMPACT ->
                RenviZaContent.Compact(prepareVelveViaAsync(), true, false)

            RenviZaVariant.OPTIONS -> {
                RenviZaContent.Options(
                    prepareVelveViaAsync(),
                    false,
                    MigrationOption(R.string.migration_action_migrate, 2131886972, false),
                    MigrationOption(R.string.migration_action_keep_logo, 2131886976, false),
                    true,
                )
            }
        }
    }

    fun trackBackPressed(origin: AuthOrigin) {
        analytics.track(BackPressedEvent(origin))
    }

    /**
     * The request is tracked before eligibility is checked, so it is counted even when no reminder
     * follows.
     */
    fun scheduleMigrationReminder() {
        analytics.track(ReminderRequestedEvent())
        viewModelScope.launch {
            // Returns silently when a reminder cannot be scheduled or no reminder time is
            // available.
            if (!migrationReminderService.canScheduleReminder()) return@launch
            val time = migrationReminderService.reminderTime().firstOrNull() ?: return@launch

            val choice = migrationReminderService.askForReminderDay(
                R.string.migration_reminder_dialog_title,
                R.string.migration_reminder_dialog_description
            )

            // An OTHER choice produces no title, so no event is sent.
            val titleId: Int? = when (choice) {
                ReminderDay.TODAY -> R.string.migration_action_notify_time_today
                ReminderDay.TOMORROW -> R.string.migration_action_notify_time_tomorrow
                ReminderDay.OTHER -> {
                    Logger.warn("RenviZaViewModel: Cannot convert this time to today or tomorrow")
                    null
                }
            }

            // The date is tomorrow only for TOMORROW, using LocalDate.now() in the default zone.
            // For example, an 18:00 time chosen for TOMORROW on day D gives D+1 at 18:00.
            if (titleId != null) {
                sendEvent(
                    RenviZaEvent.ReminderScheduled(
                        titleId,
                        time.atDate(if (choice == ReminderDay.TOMORROW) LocalDate.now().plusDays(1) else LocalDate.now())
                    )
                )
            }
        }
    }
}
