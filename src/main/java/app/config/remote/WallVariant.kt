package app.config.remote

/**
 * Wall variant of the A/B test read from "active_migration_flow_ab_test_v3".
 */
enum class WallVariant(val value: String) {
    VARIANT_A("variant_a");

    companion object {
        /**
         * Null when the value names no known variant; callers fall back to VARIANT_A.
         */
        fun fromString(value: String?): WallVariant? =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
