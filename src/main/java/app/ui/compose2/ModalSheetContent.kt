/*
 * Fills the sheet's column with item rows built from the migration model's sheet items, passing
 * the dismiss callback straight through to those rows.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailContract

/**
 * Composable for the content of the sheet.
 */
@Composable
public fun ColumnScope.ModalSheetContent(
    state: GiftCardProductDetailContract.UiState,
    onDismiss: () -> Unit,
) {
    ItemRows(
        items = state.migration.sheetItems,
        onDismiss = onDismiss,
    )
}
