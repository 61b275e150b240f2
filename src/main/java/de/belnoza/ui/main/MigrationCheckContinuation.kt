/*
 * Suspending call that asks the activity's userMigrationService whether migration is needed.
 */
package de.belnoza.ui.main

class MigrationCheckContinuation(private val self: MainActivity) {
    suspend operator fun invoke() = self.userMigrationService.needsMigration()
}
