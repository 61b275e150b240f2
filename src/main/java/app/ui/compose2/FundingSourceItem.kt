/*
 * Hosts the View-based FundingSourceItemView inside Compose: the factory builds the view once from
 * the context, and update pushes the current FundingSourceItemState into it whenever the
 * composable recomposes with new state.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.funding2.FundingSourceItemState
import app.funding2.FundingSourceItemView

@Composable
fun FundingSourceItem(
    fundingSourceItemState: FundingSourceItemState,
    modifier: Modifier,
) {
    AndroidView(
        factory = { context -> FundingSourceItemView(context, null, 0, 0) },
        modifier = modifier,
        update = { view -> view.setFundingSourceItemState(fundingSourceItemState) },
    )
}
