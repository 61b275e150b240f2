/*
 * Pairs a required brand name with its BrandVisual; unknownFields defaults to empty.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class Brand(
    val name: String,
    val visual: BrandVisual,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
