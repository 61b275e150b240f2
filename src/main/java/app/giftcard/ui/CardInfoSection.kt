/*
 * Renders a padded column of label and amount rows for a gift card transaction: the price paid,
 * the card's denomination and, only when a saved amount exists, the saving. Amounts are read from
 * the order's product variant and formatted with formatMoney; a missing order, variant or amount
 * blanks the amount text but keeps the row.
 */
package app.giftcard.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cardtype.CardTypeColors
import app.cardtype.applyCardTypeStyle
import app.giftcard.ui.GiftCardTransactionDetailsUiState

@Composable
internal fun CardInfoSection(
    detailsState: GiftCardTransactionDetailsUiState
) = Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Full width with SpaceBetween pins the label to the left edge and the amount to the right
    // edge.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            stringResource(R.string.gc_detail_paid_label),
            modifier = Modifier.applyCardTypeStyle(CardTypeColors.text()),
            style = MaterialTheme.typography.body2
        )
        // Any null along order, productVariant or price gives an empty string through orEmpty, so
        // the label still shows beside an empty amount.
        Text(
            text = detailsState.order?.productVariant?.price?.let { formatMoney(it) }.orEmpty(),
            style = MaterialTheme.typography.body1
        )
    }

    // Vertical padding of 8dp on an empty Spacer gives a 16dp gap between rows.
    Spacer(Modifier.padding(vertical = 8.dp))

    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(
            stringResource(R.string.gc_detail_value_label),
            modifier = Modifier.applyCardTypeStyle(CardTypeColors.text()),
            style = MaterialTheme.typography.body2
        )
        // Same null handling as the price row, applied to the denomination.
        Text(
            text = detailsState.order?.productVariant?.denomination?.let { formatMoney(it) }.orEmpty(),
            style = MaterialTheme.typography.body1
        )
    }

    // The spacer and the saved row are emitted only when savedAmount is non-null; a zero amount
    // still shows.
    detailsState.savedAmount?.let {
        Spacer(Modifier.padding(vertical = 8.dp))

        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                stringResource(R.string.gc_detail_saved_label),
                modifier = Modifier.applyCardTypeStyle(CardTypeColors.text()),
                style = MaterialTheme.typography.body2
            )
            Text(
                text = formatMoney(it),
                style = MaterialTheme.typography.body1
            )
        }
    }
}
