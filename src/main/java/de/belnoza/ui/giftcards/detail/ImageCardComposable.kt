/*
 * Draws the header card as a top row, with the optional logo at the start and a single-line label
 * at the end, and the card's value below it in large bold text. Both texts are held to one line
 * and end in an ellipsis, so long content never makes the header wrap. The state holds the logo as
 * a bitmap, which is converted for Compose on each composition.
 */
package de.belnoza.ui.giftcards.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ImageCardComposable(val image: GiftCardDetailState.HeaderState) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.SpaceBetween) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // With no logo the row holds only the label, and SpaceBetween then places that
                // single child at the start.
                image.logo?.let {
                    Image(
                        it.asImageBitmap(),
                        null,
                        Modifier.padding(16.dp).giftCardLogo(),
                        alignment = Alignment.TopStart,
                        contentScale = ContentScale.FillWidth
                    )
                }
                Text(
                    formatLabel(stringResource(2131886826)),
                    Modifier.padding(top = 16.dp, end = 16.dp).alpha(ContentAlpha.medium),
                    fontSize = 17.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.overline
                )
            }
            Text(
                image.value,
                Modifier.padding(16.dp),
                fontWeight = FontWeight.W700,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.h3
            )
        }
    }
}
