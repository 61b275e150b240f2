/*
 * Creates the scanning-mode view model by passing three intent extras to the activity's own
 * viewModelFactory, then casts the result to the requested type.
 */
package de.belnoza.ui.giftcards.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ScanningModeViewModelFactory(
    private val activity: GiftCardScanningModeActivity,
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and any missing extra throws a NullPointerException through !!.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        activity.viewModelFactory.create(
            productName = activity.intent.getStringExtra("product_name")!!,
            barcodeContent = activity.intent.getStringExtra("barcode_content")!!,
            barcodeFormat = activity.intent.getStringExtra("barcode_format")!!,
        ) as T
}
