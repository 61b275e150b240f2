/*
 * Pairs a required state with unrecognized fields, which default to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class UserAlreLinState(
    public val state: AlreLinStateType,
    public val unknownFields: Map<String, UnknownValue> = mapOf()
)
