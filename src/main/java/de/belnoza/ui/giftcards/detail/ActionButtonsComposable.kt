/*
 * Renders the information item as a column in which each row appears only when its matching field
 * of the state is non-null.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ActionButtonsComposable(val buttons: GiftCardDetailState.InformationItemState) {
    @Composable
    operator fun invoke() {
        Column {
            buttons.validity?.let { InfoRow(stringResource(2131886832), it) }
            // A null callback leaves out its link row; otherwise the callback becomes the link's
            // click action unchanged.
            buttons.onTermsClicked?.let { ActionLink(formatLabel(stringResource(2131886825)), it) }
            buttons.onRedemptionInfoClicked?.let { ActionLink(formatLabel(stringResource(2131886798)), it) }
        }
    }
}
