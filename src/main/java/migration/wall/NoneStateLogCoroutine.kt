/*
 * Logs an error, with an IllegalStateException attached, when a None migration state arrives
 * shortly after launch.
 */
package migration.wall

import wall.migration.MigrationState

suspend fun logNoneState(state: MigrationState.None) = Logger2.e(
    exception = IllegalStateException("None state received too early"),
    message = "Received migration wall state NONE shortly after launch!"
)
