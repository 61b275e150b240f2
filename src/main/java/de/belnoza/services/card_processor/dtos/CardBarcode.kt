/*
 * Pairs a barcode's content string and format with a Barcode value.
 */
package de.belnoza.services.card_processor.dtos

import de.belnoza.common.barcode.Barcode
import de.belnoza.data.dtos.BarcodeFormat

data class CardBarcode(
    val barcodeContent: String,
    val barcodeFormat: BarcodeFormat,
    val barcode: Barcode
)
