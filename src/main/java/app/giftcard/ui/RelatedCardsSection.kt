/*
 * Shows how and where the product's card can be used, in a padded column of up to two rows, each
 * with a leading icon. One row lists the product's regions and the other lists its terms, and each
 * row appears only when its list is non-empty. Both lists are joined with joinToString's default
 * ", " separator and put into formatted string resources through context.getString. The terms are
 * turned into text by StatusTextMapper with id 0.
 */
package app.giftcard.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import android.content.Context
import app.cardtype.CardTypeColors
import app.cardtype.applyCardTypeStyle
import app.giftcard.ui.GiftCardTransactionDetailsUiState

@Composable
fun RelatedCardsSection(
    state: GiftCardTransactionDetailsUiState,
    context: Context
) = Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // Both rows below read from this one product object.
    val requiredInfo = state.product

    // The region row and the spacer under it are skipped together, so no empty gap sits above the
    // validity row.
    if (requiredInfo.regions.isNotEmpty()) {
        Row(Modifier.fillMaxWidth()) {
            Icon(
                painterResource(2131231363),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp).applyCardTypeStyle(CardTypeColors.text())
            )
            // Each region's display_name is a string resource id resolved here, so two regions
            // give "first, second" inside the formatted text.
            val regionsText = context.getString(
                R.string.gc_detail_region_honor,
                requiredInfo.regions.joinToString(transform = { context.getString(it.display_name) })
            )
            Text(
                text = regionsText,
                modifier = Modifier.applyCardTypeStyle(CardTypeColors.text()),
                style = MaterialTheme.typography.body2
            )
        }
        // The spacer is inside the region check, so there is a gap only when the region row is
        // shown.
        Spacer(Modifier.padding(vertical = 8.dp))
    }

    // Each entry goes through StatusTextMapper with id 0, which casts it to
    // GiftCardRedemptionPossibility and throws ClassCastException for any other type. The
    // unchecked cast only lets joinToString accept the mapper.
    if (requiredInfo.termsText.isNotEmpty()) {
        // The mapper returns plain strings for redemption possibilities
        @Suppress("UNCHECKED_CAST")
        val validityText = context.getString(
            R.string.gc_detail_validity_info,
            requiredInfo.termsText.joinToString(transform = StatusTextMapper(0, context) as (Any) -> CharSequence)
        )
        // As the last item this row has no spacer after it.
        Row(Modifier.fillMaxWidth()) {
            Icon(
                painterResource(2131231443),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp).applyCardTypeStyle(CardTypeColors.text())
            )
            Text(
                text = validityText,
                modifier = Modifier.applyCardTypeStyle(CardTypeColors.text()),
                style = MaterialTheme.typography.body2
            )
        }
    }
}
