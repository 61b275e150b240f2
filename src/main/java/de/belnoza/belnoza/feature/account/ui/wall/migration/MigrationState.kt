/*
 * Models the migration status: None with an optional count of days until blocking, or Blocked.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

sealed class MigrationState {
    data class None(val remainingDaysToBlock: Long?) : MigrationState()
    data object Blocked : MigrationState()
}
