/*
 * Composable that shows only the notes section for the given details state.
 */
package app.giftcard.ui

import androidx.compose.runtime.Composable
import app.giftcard.ui.GiftCardTransactionDetailsUiState

@Composable
fun CardInfoSectionLambda(state: GiftCardTransactionDetailsUiState) {
    NotesSection(state)
}
