/*
 * Draws a transaction's logo bitmap, read from an observed optional state, over a rectangle filled
 * with the transaction's primary colour.
 */
package app.giftcards.transactions

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.giftcard.model.GiftCardTransactionItem
import app.graphics.BitmapPainter
import app.units.UsageWindow
import app.util.monad.Option

class TransactionLogo(private val logoState: UsageWindow<Option<Bitmap>>, private val transaction: GiftCardTransactionItem) : @Composable Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        // A missing window value and an empty Option both end as null, so either case leaves the
        // slot blank.
        val logo = logoState.value?.getOrNull()
        if (logo != null) {
            // Background comes before padding, so the colour fills the whole area while the bitmap
            // sits 4dp inside it, scaled to fit.
            Image(BitmapPainter(logo), contentDescription = null, modifier = Modifier.fillMaxSize().background(Color(transaction.colorPrimary), RectangleShape).padding(4.dp), contentScale = ContentScale.Fit)
        }
    }
}
