package de.belnoza.ui.giftcards.productdetail

import app.ui.util.UrlOpener

/**
 * Opens the fixed terms page from the screen's terms link.
 */
class OpenTermsReference(private val activity: GiftCardProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        UrlOpener.openUrlString(activity, "https://vendor.example/terms")
    }
}
