/*
 * Contract for getting a flow of nullable migration states.
 */
package app.migration

interface MigrationStateSource {

    fun getMigrationState(): MigrationStateFlow

}
