/*
 * Renders the card's brand image by passing its state to BrandImage.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composable

@Composable
fun BrandImageLambda(cardData: GiftCardTransactionDetailsUiState) {
    BrandImage(cardData)

}
