package de.belnoza.ui.giftcards.productdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

class ScreenContent(private val activity: GiftCardProductDetailActivity) {
    @Composable
    operator fun invoke() {
        // collectAsState subscribes here, so every new viewState emission recomposes the whole
        // screen.
        val viewModel = activity.viewModel
        GiftCardProductDetailScreen(
            state = viewModel.viewState.collectAsState().value,
            onBack = OnBackPressedReference(activity),
            onOpenTerms = OpenTermsReference(activity),
            onOpenPrivacy = OpenPrivacyReference(activity)
        )
    }
}
