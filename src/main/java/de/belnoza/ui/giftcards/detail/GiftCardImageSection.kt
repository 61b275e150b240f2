/*
 * Draws the header of a gift card detail screen from a HeaderState. At the top is a row with an
 * optional logo bitmap and a one-line watermark label, and below it the card's value in bold. The
 * column uses SpaceBetween, so any extra height it is given goes between the row and the value.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.belnoza.belnoza.R
import textformat.formatText
import textmarker.rememberTextMarker

@Composable
internal fun GiftCardHeaderSection(content: GiftCardDetailState.HeaderState) {
    Column(verticalArrangement = Arrangement.SpaceBetween) {
        // Logo on the left, watermark label on the right
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {

            // With no logo, only the label is left in the row, and SpaceBetween then places it at
            // the start. ContentScale.Crop with TopStart keeps the top-left part of a bitmap whose
            // shape differs from its bounds.
            content.logo?.let { logo ->
                Image(
                    bitmap = logo.asImageBitmap(),
                    contentDescription = null,
                    modifier = y2_2.t(Modifier.padding(16.dp)),
                    contentScale = ContentScale.Crop,
                    alignment = Alignment.TopStart,
                )
            }
            // The resource string goes through formatText before display. The explicit 17.sp
            // overrides the overline style's size, and a long translation is cut with an ellipsis
            // instead of wrapping.
            Text(
                text = formatText(stringResource(R.string.gift_card_watermark_on_virtual_card)),
                modifier = y2_2.d(Modifier.padding(top = 16.dp, end = 16.dp), rememberTextMarker()),
                fontSize = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.overline,
            )
        }
        // content.value is shown as given. A value too wide for one line ends in an ellipsis.
        Text(
            text = content.value,
            modifier = Modifier.padding(16.dp),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.h3,
        )
    }
}
