/*
 * Pairs a parameter type with extra string-keyed values, empty by default.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

public data class LorlaRaParameter(
    public val type: LorlaRaParameterType,
    public val unknownFields: Map<String, UnknownValue> = emptyMap()
)
