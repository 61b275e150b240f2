/*
 * Holds a summary of an item's usage: last use time, use count and recorded locations.
 */
package de.belnoza.services.usage_tracking

import de.belnoza.data.dtos.Location

data class UsageProfile(
    val lastUsed: Long,
    val usageCount: Int,
    val locations: List<Location>
)
