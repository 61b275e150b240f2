/*
 * Shows a funding source row in Compose by hosting the classic FundingSourceItemView, built by
 * FundingSourceItemViewFactory and refreshed with the given state.
 */
package app.giftcards.productdetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.payment.form.FundingSourceItemState
import app.payment.form.FundingSourceItemView

@Composable
fun FundingSourceItem(
    fundingSourceItemState: FundingSourceItemState,
    modifier: Modifier = Modifier,
) {
    // The factory runs only when the view is first created, while update runs again on
    // recomposition, so a new state reaches the existing view.
    AndroidView(
        factory = FundingSourceItemViewFactory,
        modifier = modifier,
        update = { view: FundingSourceItemView ->
            view.setFundingSourceItemState(fundingSourceItemState)
        },
    )
}
