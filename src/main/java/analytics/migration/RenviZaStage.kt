/*
 * Migration wall stages; value is sent as the event's stage property.
 */
package analytics.migration

enum class RenviZaStage(val value: String) {
    SIGNUP("signup"),
    MIGRATION("migration"),
    MIGRATION_COMPLETE("migrationComplete")
}
