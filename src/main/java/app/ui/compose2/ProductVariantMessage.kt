/*
 * Shows a loading splash for a product variant: the animation resource is fixed, while the looping
 * flag and title text come from the variant state.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import app.account.clicks.LoadingSplashModel
import app.ui.compose.LoadingSplashContent
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract

/** Composable that can display a loading message. */
@Composable
public fun ProductVariantMessage(state: GiftCardProductDetailContract.ProductVariantState) {
    LoadingSplashContent(
        LoadingSplashModel(
            R.raw.splash_animation_gcp,
            state.looping,
            title = state.message,
        )
    )
}
