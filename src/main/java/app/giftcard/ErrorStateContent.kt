/*
 * Composable content block that, whenever it is invoked, draws ShowPaymentSection for the stored
 * transaction-details state.
 */
package app.giftcard

import androidx.compose.runtime.Composable
import kotlin.jvm.internal.Lambda

class ErrorStateContent(
    private val state: GiftCardTransactionDetailsUiState,
    private val changed: Int,
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        ShowPaymentSection(state)
    }
}
