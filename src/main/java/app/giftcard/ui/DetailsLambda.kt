/*
 * Renders the card's details by handing its state to DetailContent.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composable

@Composable
fun DetailsLambda(cardData: GiftCardTransactionDetailsUiState) {
    DetailContent(cardData)
}
