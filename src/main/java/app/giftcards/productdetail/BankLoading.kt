/*
 * Shows the loading splash with an animated caption, pairing a raw animation resource with the
 * talking-to-your-bank string during a gift card purchase.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composable
import app.ui.compose.LoadingSplash
import de.belnoza.belnoza.R
import splash.animatedCaption

@Composable
fun BankLoadingAnimation() {
    LoadingSplash(
        animatedCaption(
            animationRes = R.raw.lottie_bank_loading,
            captionRes = R.string.gift_card_purchase_talking_to_your_bank,
        )
    )
}
