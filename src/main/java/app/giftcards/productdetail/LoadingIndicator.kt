/*
 * Shows the loading splash with the lottie_load_money animation and the gift card purchase loading
 * message.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.R
import app.ui.compose.LoadingSplash
import app.views.LoadingSplashModel

@Composable
fun LoadingIndicator() {
    LoadingSplash(
        model = LoadingSplashModel(
            animationRes = R.raw.lottie_load_money,
            messageRes = R.string.gift_card_purchase_loading,
        ),
    )
}
