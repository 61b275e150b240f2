/*
 * Pairs a decoded barcode's format with its content as text.
 */
package de.belnoza.barcodescanner

import de.belnoza.data.dtos.BarcodeFormat

data class BarcodeScanResult(val format: BarcodeFormat, val content: String)
