package de.belnoza.ui.giftcards.productdetail

import app.ui.util.UrlOpener

/**
 * Opens the fixed privacy page from the screen's privacy link.
 */
class OpenPrivacyReference(private val activity: GiftCardProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        UrlOpener.openUrlString(activity, "https://vendor.example/privacy")
    }
}
