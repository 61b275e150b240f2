/*
 * Shows the in-store item's PIN as one full-width row, with a dimmed label at the start and the
 * PIN value at the end.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class ContentTextComposable(val text: GiftCardDetailState.InStoreItemState) {
    @Composable
    operator fun invoke() {
        // SpaceBetween pushes the two texts to opposite edges, and the 16dp padding applies on
        // every side of the row.
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                stringResource(2131886737),
                modifier = Modifier.alpha(ContentAlpha.medium),
                style = MaterialTheme.typography.body2
            )
            Text(text.pin, style = MaterialTheme.typography.body1)
        }
    }
}
