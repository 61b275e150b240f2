/*
 * Refers to an image through a SyncObjectReference, with optional decimal height and width that
 * default to null.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

import java.math.BigDecimal

data class InternalImageReference(
    val height: BigDecimal? = null, //height (optional)
    val reference: SyncObjectReference,
    val width: BigDecimal? = null, //width (optional)

    val unknownFields: Map<String, UnknownValue> = mapOf())
