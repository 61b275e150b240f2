/*
 * Pairs a required parameter type with unknownFields, which is empty by default.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class AlreLinLoginParameter(
        val type: AlreLinLoginParameterType,
        val unknownFields: Map<String, UnknownValue> = emptyMap())
