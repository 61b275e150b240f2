/*
 * Lays out the gift card detail as a lazy column with 16 dp horizontal padding, 8 dp vertical
 * padding and 8 dp gaps between items. The items come from GiftCardDetailLazyColumnContent built
 * from the held state.
 */
package app.ui.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import de.belnoza.ui.giftcards.detail.GiftCardDetailLazyColumnContent
import de.belnoza.ui.giftcards.detail.GiftCardDetailState

class SectionComposable(
    val state: GiftCardDetailState,
) {
    @Composable
    operator fun invoke() {
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = GiftCardDetailLazyColumnContent(state),
        )
    }
}
