/*
 * Holds one points account statement: a required last_update, optional balances and member levels,
 * and an unknownFields map.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * A missing list is null, not empty, so callers must check for null before iterating.
 */
data class PointsAccountStatement(
    val balances: List<de.belnoza.data.dtos.PointsBalance>? = null,
    val last_update: de.belnoza.data.dtos.DateTime,
    val member_levels: List<de.belnoza.data.dtos.PointsMemberLevel>? = null,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
