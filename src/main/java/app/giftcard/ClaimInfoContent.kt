/*
 * Composable content block that, whenever it is invoked, draws ShowCardHeader with the stored
 * transaction-details state and the optional contrast colors.
 */
package app.giftcard

import androidx.compose.runtime.Composable
import app.contrast.ContrastColors
import kotlin.jvm.internal.Lambda

class ClaimInfoContent(
    private val state: GiftCardTransactionDetailsUiState,
    private val uiState: ContrastColors?,
    private val changed: Int,
) : Lambda<Unit>(2) {
    @Composable
    operator fun invoke() {
        ShowCardHeader(state, uiState)
    }
}
