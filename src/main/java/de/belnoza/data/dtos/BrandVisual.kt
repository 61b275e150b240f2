/*
 * Groups four optional RGBColor values, null by default, with a required logo reference and an
 * empty-by-default unknownFields map.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class BrandVisual(
    val brand_color: RGBColor? = null,
    val brand_color_on_black: RGBColor? = null,
    val brand_color_on_white: RGBColor? = null,
    val contrast_color: RGBColor? = null,
    val logo_reference: ExternalImageReference,
    val unknownFields: Map<String, UnknownValue> = mapOf()
)
