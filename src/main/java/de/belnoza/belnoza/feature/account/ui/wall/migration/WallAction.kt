/*
 * Defines the closed set of one-off commands a migration wall screen can emit, each subtype
 * carrying only what its handler needs, such as a target environment, a reminder time or an
 * optional token.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import app.base.Action
import java.time.LocalDateTime
import wall.migration.MigrationEnvironment as KlarnaTargetEnvironment

sealed class WallAction : Action() {
    data object ClearBackstackAndFinish : WallAction()
    data object Finish : WallAction()
    data class OpenKlarnaAppAndFinish(val klarnaTargetEnvironment: KlarnaTargetEnvironment) : WallAction()
    /**
     * finishActivity defaults to true, so a caller must pass false to keep the current screen; the
     * environment has no default.
     */
    data class OpenKlarnaOverMainActivity(
        val finishActivity: Boolean = true,
        val klarnaTargetEnvironment: KlarnaTargetEnvironment,
    ) : WallAction()

    data object OpenKlarnaSignup : WallAction()
    data object OpenFaqs : WallAction()
    data object ScheduleMigrationReminder : WallAction()
    data object RequestMfaToken : WallAction()
    data class NotifyReminderScheduled(
        val message: Int,
        val scheduleDateTime: LocalDateTime,
    ) : WallAction()
    /**
     * The token is nullable, so this action may be emitted without one.
     */
    data class OpenKlarnaChangeLoginMethod(val mfaToken: String?) : WallAction()
}
