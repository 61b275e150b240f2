/*
 * Draws the product info through an explicit composer and flags rather than as a @Composable
 * function. When the flags allow, it skips the whole group. Otherwise it lays out a column with 8
 * dp between children and passes the same Info state to VirtualCardHeader, which draws the card's
 * content.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.y2_2
import androidx.compose.ui.unit.dp

import de.belnoza.ui.giftcards.productdetail.ProductDetailState

import theme.secondaryEmphasis

/**
 * A card showing the virtual card header, followed by the title and the optional description.
 */
internal class ProductDetailInfoContent(private val state: ProductDetailState.Info) : (Composer, Int) -> Unit {
    override fun invoke(
        composerLocal: Composer,
        forceUpdate: Int
    ) {
        // Masking with 0b1011 keeps bits 0, 1 and 3. Flags 0b0110 give 0b0010, so the group is
        // skipped if the composer is skipping. Flags 0b0011 give 0b0011, so the content is drawn
        // again.
        if (forceUpdate and 0b1011 == 0b0010 && composerLocal.skipping) {
            composerLocal.skipToGroupEnd()
        } else {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Card(
                    modifier = Modifier.aspectRatio(1.6f),
                    backgroundColor = MaterialTheme.colors.surface,
                    contentColor = MaterialTheme.colors.onSurface,
                    elevation = 8.dp,
                    content = VirtualCardHeader(state)
                )

                Text(
                    text = state.title,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.h5
                )

                // Copying the value to a local lets the null check smart-cast it to a non-null
                // String for the Text call.
                val description = state.description
                if (description != null) {
                    Text(
                        text = description,
                        modifier = y2_2.d(Modifier.fillMaxWidth(), secondaryEmphasis()),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
