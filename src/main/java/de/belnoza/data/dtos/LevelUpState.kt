/*
 * Wraps one required LevelUpStateCode; unknownFields is an empty map unless given.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class LevelUpState(
    val code: LevelUpStateCode,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
