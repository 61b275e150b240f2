/*
 * Lambda that always returns the fixed value 500000.
 */
package migration.wall

private val TimeoutProvider: () -> Int = {
    500000
}
