/*
 * Creates the gift card view model for whatever class is requested by passing three string intent
 * extras to the injected assisted factory. Each extra must be present or the !! throws, and the
 * unchecked cast assumes the caller asks for GiftCardScanningModeViewModel.
 */
package de.belnoza.ui.giftcards.scan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class ViewModelProviderFactory(
    private val activity: GiftCardScanningModeActivity
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The argument order must match the factory's create signature: product name, barcode
        // content, then barcode format.
        return activity.viewModelFactory
            .create(
                activity.intent.getStringExtra(EXTRA_PRODUCT_NAME)!!,
                activity.intent.getStringExtra(EXTRA_BARCODE_CONTENT)!!,
                activity.intent.getStringExtra(EXTRA_BARCODE_FORMAT)!!
            ) as T
    }

    companion object {
        private const val EXTRA_PRODUCT_NAME = "product_name"
        private const val EXTRA_BARCODE_CONTENT = "barcode_content"
        private const val EXTRA_BARCODE_FORMAT = "barcode_format"
    }
}
