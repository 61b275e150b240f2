/*
 * Shows the provider logo for a gift card transaction's funding source. It draws nothing when
 * either the state or its funding source is null.
 */
package app.giftcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.payment.form.FundingSourceItemState
import app.payment.form.fundingSourceIcon
import app.payment.form.fundingSourceSubtitle
import app.payment.form.fundingSourceTitle

class GiftCardLogoSection(
    private val state: GiftCardTransactionDetailsState?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val fundingSource = state?.fundingSource
        if (fundingSource != null) {
            // The title, subtitle and icon are each derived from the same funding source and
            // packed into one item state for the logo.
            ProviderManagerLogo(
                fundingCard = FundingSourceItemState(
                    fundingSourceTitle(fundingSource),
                    fundingSourceSubtitle(fundingSource),
                    fundingSourceIcon(fundingSource),
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
