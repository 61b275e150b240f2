/*
 * Lists the optional information rows of a gift card: validity, then clickable rows for terms and
 * for redemption info. Each row is drawn only when its field in InformationItemState is non-null.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R
import textformat.formatText

@Composable
internal fun GiftCardInfoSection(content: GiftCardDetailState.InformationItemState) {
    Column(
        modifier = Modifier,
    ) {
        content.validity?.let {
            LabelledValueRow(
                label = stringResource(R.string.gift_cards_label_validity),
                value = it,
            )
        }
        // The click handler itself is passed as the row's content, so a null handler removes the
        // whole row rather than showing one that does nothing.
        content.onTermsClicked?.let {
            ClickableItemRow(
                label = formatText(stringResource(R.string.gift_card_terms_and_conditions_label)),
                content = it,
            )
        }
        content.onRedemptionInfoClicked?.let {
            ClickableItemRow(
                label = formatText(stringResource(R.string.gift_card_redemption_info_label)),
                content = it,
            )
        }
    }
}
