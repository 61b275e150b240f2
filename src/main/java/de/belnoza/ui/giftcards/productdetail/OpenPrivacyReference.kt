/*
 * Wraps opening the fixed privacy URL on the activity as a no-argument callback for the screen.
 */
package de.belnoza.ui.giftcards.productdetail

import app.ui.util.openUrlString

class OpenPrivacyReference(private val activity: GiftCardProductDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.openUrlString("https://vendor.example/privacy")
    }
}
