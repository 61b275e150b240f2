/*
 * Holds the composables for the product detail screen. GiftCardProductDetailScreen builds a
 * Scaffold whose top bar gets the back callback and whose content lambda gets the state plus the
 * terms and privacy callbacks. GiftCardProductDetailBody picks exactly one composable for each
 * state of GiftCardProductDetailContract.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose2.ErrorState
import app.ui.compose2.GiftCardRecipientSectionPreview
import app.ui.compose2.LoadingSection
import app.ui.compose2.ProductDetailComposables
import app.ui.compose2.ProductDetailError
import app.ui.compose2.ProductVariantMessage
import app.ui.compose2.RegisterPrompt
import app.ui.compose2.ThreeDSecureWebView
import app.ui.compose2.ErrorMessage
import app.ui.detail.ComposableSlotLambda
import giftcard.detail.mapping.ProductDetailContentLambda

@Composable
fun GiftCardProductDetailScreen(
    state: GiftCardProductDetailContract,
    onBack: OnBackPressedReference,
    onOpenTerms: OpenTermsReference,
    onOpenPrivacy: OpenPrivacyReference,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier,
        topBar = ComposableSlotLambda(
            onBack = onBack
        ),
        content = ProductDetailContentLambda(
            state = state,
            onOpenTerms = onOpenTerms,
            onOpenPrivacy = onOpenPrivacy
        )
    )
}

@Composable
fun GiftCardProductDetailBody(
    state: GiftCardProductDetailContract,
    onOpenPrivacy: OpenPrivacyReference,
    onOpenTerms: OpenTermsReference
) {
    // ThreeDSecure and Failure are handled before the when, so those two states never reach it.
    if (state is GiftCardProductDetailContract.ThreeDSecure) {
        ThreeDSecureWebView(
            url = state.url,
            onBack = state.onBack
        )
    } else if (state is GiftCardProductDetailContract.Failure) {
        ProductDetailError(
            state = state
        )
    } else {
        // Singleton states are compared by equality, while state classes are matched with is so
        // their fields can be read. Any state without a branch falls to else and draws nothing.
        when (state) {
            GiftCardProductDetailContract.ErrorState -> {
                ErrorState()
            }
            GiftCardProductDetailContract.Loading -> {
                LoadingSection()
            }
            GiftCardProductDetailContract.RecipientSectionPreview -> {
                GiftCardRecipientSectionPreview.preview()
            }
            is GiftCardProductDetailContract.RegisterPrompt -> {
                RegisterPrompt(
                    onRegister = state.onRegister,
                    onLogin = state.onLogin
                )
            }
            is GiftCardProductDetailContract.ErrorMessage -> {
                ErrorMessage(
                    message = state.message
                )
            }
            is GiftCardProductDetailContract.UiState -> {
                // Only the full UiState gets the terms and privacy callbacks, and the other states
                // render without them.
                ProductDetailComposables.Content(
                    onOpenTerms = onOpenTerms,
                    onOpenPrivacy = onOpenPrivacy,
                    viewState = state
                )
            }
            is GiftCardProductDetailContract.ProductVariant -> {
                ProductVariantMessage(
                    state = state
                )
            }
            else -> {}
        }
    }
}
