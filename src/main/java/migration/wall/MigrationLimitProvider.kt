/*
 * Supplies a fixed page count of 500,000 through a lambda-shaped object.
 */
package migration.wall

internal object MigrationLimitProvider : () -> Int {
    override fun invoke(): Int = 500_000
}
