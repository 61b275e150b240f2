/*
 * Represents a migration state by string value, with two fixed objects and OtherMigrationState for
 * any other string; instances are equal when their strings match.
 */
package app.model

sealed class MigrationState(val value: String) {
    object InitialMigrationState : MigrationState("INITIAL_MIGRATION_STATE")
    object MigrationSuccess : MigrationState("MIGRATION_SUCCESS")

    class OtherMigrationState(
            value: String
    ) : MigrationState(value)


    companion object {
        private val knownValues by lazy {
            listOf(
                    InitialMigrationState,
                    MigrationSuccess
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is MigrationState) {
            value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * Prints MigrationState('MIGRATION_SUCCESS') for MigrationSuccess, the same text an
     * OtherMigrationState with that string gives.
     */
    override fun toString(): String = "MigrationState('$value')"

}
