/*
 * Wraps a single Region value together with unknown fields, defaulting to none.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class EnabledRegion(
    val value: Region,

    val unknownFields: Map<String, UnknownValue> = mapOf())
