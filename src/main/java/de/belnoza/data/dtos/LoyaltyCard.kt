/*
 * Describes a loyalty card: id, provider reference and input type are required, other fields are
 * optional.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class LoyaltyCard(
    val input_barcode_format: BarcodeFormat? = null,
    val input_id: String,
    val input_provider_reference: SyncObjectReference,
    val input_type: LoyaltyCardInputType,
    val label: String? = null,
    val show_leading_zero: Boolean? = null,
    val unknownFields: Map<String,UnknownValue> = emptyMap(),
)
