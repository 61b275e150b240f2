/*
 * Draws the face of the virtual card, which ProductDetailInfoContent passes as a Card's content,
 * through an explicit composer and flags. A top row holds the barcode image when the state has
 * one, with a one-line watermark label beside it. Below the row, the card number is shown on one
 * line in bold h3. The column's SpaceBetween spreads any free height between the row and the
 * number.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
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
import de.belnoza.ui.giftcards.productdetail.ProductDetailState

import strings.formatLabel
import theme.secondaryEmphasis

internal class VirtualCardHeader(private val state: ProductDetailState.Info) : (Composer, Int) -> Unit {
    override fun invoke(
        composerLocal: Composer,
        forceUpdate: Int
    ) {
        // This is the same skip check as in ProductDetailInfoContent: masked flags equal to 0b0010
        // with a skipping composer leave the card face as last drawn.
        if (forceUpdate and 0b1011 == 0b0010 && composerLocal.skipping) {
            composerLocal.skipToGroupEnd()
        } else {
            Column(
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // A null bitmap drops the image together with its 16 dp padding. A non-null
                    // one is converted with asImageBitmap each time this content runs.
                    val barcodeBitmap = state.barcodeBitmap
                    if (barcodeBitmap != null) {
                        Image(
                            bitmap = barcodeBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = y2_2.t(Modifier.padding(16.dp)),
                            alignment = Alignment.TopStart,
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    Text(
                        text = formatLabel(stringResource(id = R.string.gift_card_watermark_on_virtual_card)),
                        modifier = y2_2.d(Modifier.padding(top = 16.dp, end = 16.dp), secondaryEmphasis()),
                        fontSize = 17.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.overline
                    )
                }
                Text(
                    text = y2_2.k(state.cardNumber),
                    modifier = Modifier.padding(16.dp),
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h3
                )
            }
        }
    }
}
