/*
 * One rewrite outcome: barcodeContent and barcodeId are required, and the engine's failure
 * fallback fills both with the raw input.
 */
package de.belnoza.belnoza.library.services.rewrites

import app.model.BarcodeFormat

data class RewriteResult(
    val error: RewriteError?,
    val errorHintImage: String?,
    val barcodeContent: String,
    val barcodeId: String,
    val customerId: String?,
    val formattedBarcodeId: String?,
    val formattedCustomerId: String?,
    val barcodeFormat: BarcodeFormat?,
    val storeId: String?
)
