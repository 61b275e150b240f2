/*
 * Records one migration's country, state, and start and completion times, each optional, plus a
 * map of extra JSON values.
 */
package app.model

import offers.json.JsonValue

/**
 * No field has a default, and only unknownFields is non-null, so it must always be passed, even as
 * an empty map.
 */
data class UserMigration(
    val country: CountryCode?,
    val migrationCompletedDate: DateTime?,
    val migrationStartedDate: DateTime?,
    val migrationState: MigrationState?,
    val unknownFields: Map<String, JsonValue>
) {
    // Lists the fields under their snake_case names.
    override fun toString(): String =
        "UserMigration(country=$country, migration_completed_date=$migrationCompletedDate" +
            ", migration_started_date=$migrationStartedDate, migration_state=$migrationState" +
            ", unknownFields=$unknownFields)"
}
