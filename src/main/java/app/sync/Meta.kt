/*
 * Pairs a synced resource's path with its revision string.
 */
package app.sync

data class Meta(
    val path: Path2.Resource,
    val revision: String
)
