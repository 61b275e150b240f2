/*
 * Draws one full-width, padded row for in-store use. It holds a fixed PIN label from resources at
 * the start and the state's barcode text at the end, with SpaceBetween placing the free space
 * between them.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import textmarker.rememberTextMarker

@Composable
internal fun PinTextSection(content: GiftCardDetailState.InStoreItemState) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.gift_card_in_store_pin_text),
            modifier = y2_2.d(Modifier, rememberTextMarker()),
            style = MaterialTheme.typography.body2,
        )
        // The barcode string is printed as plain text with no maxLines or overflow setting, so a
        // long value can wrap onto more lines.
        Text(
            text = content.barcode,
            style = MaterialTheme.typography.body1,
        )
    }
}
