/*
 * Combines the controller's wall-variant flow and environment flow into LiveData of WallState for
 * RenviZaActivity. Mapping each emission also records the wall in currentWall and may send
 * one-shot WallActions, such as finishing or opening another app. The signUpStarted flag links the
 * CTA and sign-up callbacks to the next None or PostMigration emission, which consumes it. Back
 * presses read currentWall, while reminder scheduling and MFA results arrive as separate calls
 * from the activity.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import account.AccountService
import analytics.migration.RenviZaSource
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import de.belnoza.belnoza.R
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.Logger
import migrationreminder.MigrationReminderService
import migrationreminder.ReminderDay
import wall.migration.BlockingState
import wall.migration.MigrationEnvironment
import wall.migration.RenviZaController
import wall.migration.MigrationState as WallVariant

/**
 * The view model of [RenviZaActivity]: turns the wall the [RenviZaController] decides on into a
 * [WallState] and the user's choices into [WallAction]s.
 * (RenviZaViewModel.kt in this folder holds another generation of this class and stays out of the build.)
 */
class RenviZaViewModel(
    private val context: Context,
    private val renviZaController: RenviZaController,
    private val accountService: AccountService,
    private val migrationReminderService: MigrationReminderService,
) : BaseViewModel<WallAction, WallState>() {

    /**
     * Takes no arguments, so the implementation must supply all four constructor dependencies.
     */
    interface Factory {
        fun create(): RenviZaViewModel
    }

    /**
     * Set when a Klarna sign-up starts; the next None or PostMigration wall then opens the Klarna app.
     */
    var signUpStarted = false

    /**
     * The last variant seen by the combine. It stays null until the first emission, and
     * handleMigrationStatus treats null as not blocking.
     */
    private var currentWall: WallVariant? = null

    /**
     * combine emits only after both flows have emitted once, and then again whenever either one
     * emits. asLiveData collects only while the LiveData has active observers, so mapping and its
     * side effects stop while nothing observes.
     */
    override val uiStates: LiveData<WallState> = combine(
        renviZaController.wallVariantFlow,
        renviZaController.getEnvironment(),
    ) { wall, environment ->
        currentWall = wall
        // The mapping has side effects: each repeated None emission sends Finish again.
        toWallState(wall, environment)
    }.asLiveData()

    private fun toWallState(wall: WallVariant, environment: MigrationEnvironment): WallState = when (wall) {
        WallVariant.None -> {
            // The flag is cleared before the action is sent, so a later None or PostMigration
            // emission does not open the app a second time.
            if (signUpStarted) {
                signUpStarted = false
                sendAction(WallAction.OpenKlarnaAppAndFinish(environment))
            } else {
                sendAction(WallAction.Finish)
            }
            WallState.NoRenviZa
        }

        is WallVariant.Farewell -> WallState.FarewellWall(
            shutdownDate = wall.shutdownDate,
            onLaunch = { markViewed() },
            onDismiss = { sendAction(WallAction.Finish) },
        )

        // Here the flag triggers one open-over-main action, and the post-migration state is still
        // shown below it.
        WallVariant.PostMigration -> {
            if (signUpStarted) {
                signUpStarted = false
                sendAction(WallAction.OpenKlarnaOverMainActivity(klarnaTargetEnvironment = environment))
            }
            WallState.PostRenviZa(
                isKlarnaAppInstalled = isInstalled(environment),
                accountId = accountService.getAccount()?.id?.value,
                email = null,
                onOpenKlarnaApp = { sendAction(WallAction.OpenKlarnaOverMainActivity(klarnaTargetEnvironment = environment)) },
                onOpenFaq = { sendAction(WallAction.OpenFaqs) },
                onLaunch = { markViewed() },
            )
        }

        is WallVariant.Migration -> WallState.RenviZa(
            title = R.string.migration_title_logged_in,
            description = R.string.migration_description_logged_in,
            ctaButtonTitle = R.string.migration_option_migrate_title,
            legalTextTitle = null,
            statusAlert = null,
            blockingState = wall.blockingState.toUi(),
            showProgress = wall.isMigrationRunning,
            style = wall.wallVariant,
            accountId = accountService.getAccount()?.id?.value,
            onOpenFaq = { sendAction(WallAction.OpenFaqs) },
            onCtaClick = {
                // Data moves only to a Klarna login; without one the login method is changed first.
                if (wall.hasSignedUpWithKlarna) {
                    // A signed-up user whose migration cannot start yet gets no response to the
                    // click.
                    if (wall.canStartMigration) viewModelScope.launch { renviZaController.migrate() }
                } else {
                    // The token comes back through onResultReceived, which sends the login-method
                    // change. onSignUpSuccess then sets signUpStarted for the next wall.
                    sendAction(WallAction.RequestMfaToken)
                }
            },
            onDismiss = { sendAction(WallAction.Finish) },
            onLaunch = { markViewed() },
            onRemindMeLater = if (wall.blockingState is BlockingState.Dismissible) {
                { sendAction(WallAction.ScheduleMigrationReminder) }
            } else null,
        )

        is WallVariant.Registration -> WallState.RenviZa(
            title = R.string.migration_title_logged_out,
            description = R.string.migration_description_logged_out,
            ctaButtonTitle = R.string.sign_up_wall_sign_up_with_klarna,
            legalTextTitle = null,
            statusAlert = null,
            blockingState = wall.blockingState.toUi(),
            showProgress = false,
            style = wall.wallVariant,
            accountId = null,
            onOpenFaq = { sendAction(WallAction.OpenFaqs) },
            onCtaClick = {
                signUpStarted = true
                sendAction(WallAction.OpenKlarnaSignup)
            },
            onDismiss = { sendAction(WallAction.Finish) },
            onLaunch = { markViewed() },
            onRemindMeLater = null,
        )
    }

    /**
     * Blocking maps to Blocked. Dismissible maps to None and carries its remainingDays along.
     */
    private fun BlockingState.toUi(): MigrationState = when (this) {
        BlockingState.Blocking -> MigrationState.Blocked
        is BlockingState.Dismissible -> MigrationState.None(remainingDays)
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that case maps
     * to false. It runs on every PostMigration mapping.
     */
    private fun isInstalled(environment: MigrationEnvironment): Boolean = try {
        context.packageManager.getPackageInfo(environment.packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Runs in viewModelScope without waiting for the result, so it is cancelled if the view model
     * is cleared first.
     */
    private fun markViewed() {
        viewModelScope.launch { renviZaController.markViewed() }
    }

    /**
     * Back press: a blocking wall is not left for the app below it, the whole task is closed instead.
     */
    fun handleMigrationStatus(): Boolean {
        // Copied to a local value because a smart cast cannot be applied to the mutable property.
        val wall = currentWall
        // Only Migration and Registration walls carry a blocking state, so every other variant
        // counts as non-blocking.
        val blocking = (wall is WallVariant.Migration && wall.blockingState is BlockingState.Blocking) ||
                (wall is WallVariant.Registration && wall.blockingState is BlockingState.Blocking)
        if (blocking) {
            sendAction(WallAction.ClearBackstackAndFinish)
        }
        // Returns false after sending ClearBackstackAndFinish, and true when the wall does not
        // block.
        return !blocking
    }

    fun scheduleMigrationReminder() {
        viewModelScope.launch {
            // Takes the first stored reminder time and falls back to 20:30 when none is set.
            val time = migrationReminderService.observeReminderTime().first() ?: LocalTime.of(20, 30)
            val message = when (migrationReminderService.scheduleReminder(
                R.string.migration_reminder_notification_title,
                R.string.migration_reminder_notification_content
            )) {
                ReminderDay.TODAY -> R.string.migration_action_notify_time_today
                ReminderDay.TOMORROW -> R.string.migration_action_notify_time_tomorrow
                // A reminder that is neither today nor tomorrow is only logged, and the user gets
                // no notice.
                ReminderDay.OTHER -> {
                    Logger.warn("RenviZaViewModel: Cannot convert this time to today or tomorrow")
                    return@launch
                }
            }
            // The day comes from the chosen message. For example, no stored time plus TOMORROW
            // gives 20:30 on the day after LocalDate.now().
            val day = if (message == R.string.migration_action_notify_time_today) LocalDate.now() else LocalDate.now().plusDays(1)
            sendAction(WallAction.NotifyReminderScheduled(message, time.atDate(day)))
        }
    }

    /**
     * A Klarna sign-up (or the switch of the login method to Klarna) went through.
     */
    fun onSignUpSuccess(displaySource: RenviZaSource) {
        // The flag is set before the controller is told, so the wall change that follows finds it
        // already set.
        Logger.log("RenviZaViewModel: Klarna sign-up done, source: ${displaySource.value}")
        signUpStarted = true
        viewModelScope.launch { renviZaController.userSignedUpWithKlarna() }
    }

    /**
     * The MFA token for changing the login method to Klarna; null when the verification was cancelled.
     */
    fun onResultReceived(mfaToken: String?) {
        // A null token means the verification was cancelled, so nothing is sent and the wall stays
        // as it is.
        if (mfaToken != null) {
            sendAction(WallAction.OpenKlarnaChangeLoginMethod(mfaToken))
        }
    }
}
