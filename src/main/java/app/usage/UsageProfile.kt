/*
 * Holds one item's usage summary: last use in epoch millis, the use count and the locations.
 */
package app.usage

import app.model.Location2

data class UsageProfile(
    val lastUsed: Long,
    val usageCount: Int,
    val locations: List<Location2>
)
