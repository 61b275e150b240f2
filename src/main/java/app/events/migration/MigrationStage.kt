/*
 * Stage of the migration flow; value is the string sent in events.
 */
package app.events.migration

enum class MigrationStage(val value: String) {
    SIGNUP("signup"),
    MIGRATION("migration")
}
