/*
 * Renders the gift card product detail screen as a scaffold with a back-navigation top bar and a
 * content area that draws one UI state. While the state is null the content area stays empty.
 * Otherwise the body is padded by the scaffold's insets and passed to ProductDetailBody, which
 * calls one composable for each ProductDetailUiState variant. Only the Loaded branch receives the
 * two terms callbacks.
 */
package de.belnoza.ui.giftcards.productdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import appbar.BackNavigationTopBar
import screens.BankLoadingAnimation
import app.giftcards.productdetail.LoadingIndicator
import app.giftcards.productdetail.MfaRequiredScreen
import app.giftcards.productdetail.NotAvailableScreen
import app.giftcards.productdetail.ThreeDSScreen
import screens.registerSection
import screens.showPurchaseError
import screens.showPurchaseSuccess
import screens.showStocardTermsSection

@Composable
fun ProductDetailScreen(
    uiState: ProductDetailUiState?,
    onBackPress: () -> Unit,
    onOpenBelnozaTerms: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier,
        topBar = { BackNavigationTopBar(onBackPress = onBackPress) },
        content = { paddingValues ->
            if (uiState != null) {
                // Applying the scaffold's paddingValues keeps the body from being drawn under the
                // top bar.
                Box(modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.TopStart) {
                    // Arguments go in the body's parameter order (privacy policy, then terms),
                    // which differs from ProductDetailScreen's order, so swapping them would wire
                    // the links to the wrong actions.
                    ProductDetailBody(uiState, onOpenPrivacyPolicy, onOpenBelnozaTerms)
                }
            }
        }
    )
}

@Composable
private fun ProductDetailBody(
    uiState: ProductDetailUiState?,
    onOpenPrivacyPolicy: () -> Unit,
    onOpenBelnozaTerms: () -> Unit
) {
    // From ProductDetailScreen this is reached only with a non-null state, so the null branch
    // exists only because the parameter type is nullable.
    when (uiState) {
        is ProductDetailUiState.Loading -> LoadingIndicator()
        is ProductDetailUiState.Loaded -> showStocardTermsSection(
            uiState,
            onOpenBelnozaTerms,
            onOpenPrivacyPolicy
        )

        is ProductDetailUiState.PurchaseSuccess -> showPurchaseSuccess(uiState)
        is ProductDetailUiState.PurchaseError -> showPurchaseError(uiState)
        is ProductDetailUiState.RegisterSection -> registerSection(
            uiState.title,
            uiState.description
        )

        is ProductDetailUiState.MfaRequired -> MfaRequiredScreen(uiState.authSource)
        is ProductDetailUiState.NotAvailable -> NotAvailableScreen()
        is ProductDetailUiState.BankLoading -> BankLoadingAnimation()
        is ProductDetailUiState.ThreeDSChallenge -> {
            // The result callback travels inside the state itself, so the challenge outcome goes
            // back to whatever produced this state.
            ThreeDSScreen(url = uiState.url, onResult = uiState.onResult)
        }
        null -> Unit // NO-OP
    }
}
