/*
 * Holds one rewrite outcome as cached by RewriteCache. The engine's failure fallback fills only
 * barcodeContent and barcodeId, both with inputId.
 */
package de.belnoza.services.rewrites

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
