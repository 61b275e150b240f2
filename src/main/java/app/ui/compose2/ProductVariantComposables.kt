package app.ui.compose2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.funding2.FundingSourceItemState

/** Full-width item for a single funding source. */
public val itemContent: @Composable ((FundingSourceItemState) -> Unit) =
    { itemState ->
        val modifier = Modifier.fillMaxWidth(1f)
        FundingSourceItem(
            state = itemState,
            modifier = modifier,
        )
    }
