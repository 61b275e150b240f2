/*
 * Wraps one required LevelUpState; unknownFields is an empty map unless given.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class LevelUp(
    val state: LevelUpState,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
