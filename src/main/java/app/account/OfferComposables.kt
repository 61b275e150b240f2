/*
 * Holds a row-scoped composable lambda that shows the offer-cancel button label, passed through
 * toButtonLabel and centred. The RowScope argument is ignored.
 */
package app.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.region.toButtonLabel

object OfferComposables {
    val offerButtonContent: @Composable (RowScope) -> Unit = { _ ->
        Text(
            text = stringResource(R.string.account_widget_offers_section_offer_button_cancel).toButtonLabel(),
            textAlign = TextAlign.Center
        )
    }
}
