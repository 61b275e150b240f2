/*
 * Connects the activity to the composable screen by reading the view model's LiveData state and
 * passing it on with three callbacks bound to the activity.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

class ScreenContent(private val activity: GiftCardProductDetailActivity) {
    @Composable
    operator fun invoke() {
        // observeAsState subscribes here, so every new viewState emission recomposes the whole
        // screen.
        val viewModel = activity.viewModel
        GiftCardProductDetailStateScreen(
            state = viewModel.viewState.observeAsState().value,
            onBack = OnBackPressedReference(activity),
            onOpenTerms = OpenTermsReference(activity),
            onOpenPrivacy = OpenPrivacyReference(activity)
        )
    }
}
