package app.config.remote

/**
 * Which wall a user group gets, as named by the remote config keys
 * "active_migration_user_flow_monetized" and "active_migration_user_flow_nonmonetized".
 */
enum class WallConfigType(val value: String) {
    NONE("none"),
    MIGRATION("migration"),
    BLOCKING_MIGRATION("blocking_migration"),
    SIGN_UP("sign_up"),
    REGISTRATION("registration");

    companion object {
        /**
         * An unknown or missing value gives NONE, the default of both remote keys.
         */
        fun fromString(value: String?): WallConfigType =
            values().firstOrNull { it.value == value } ?: NONE
    }
}
