/*
 * Draws an image section's bitmap so it fills its parent, over the section's background color, and
 * scales the bitmap to fill the width.
 */
package giftcard.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import resource.Resource

@Composable
fun ThumbnailImage(
    item: GiftCardStoreUi.Section.Image,
    bitmapState: State<Resource<Bitmap>?>,
) {
    // A null resource or one with no data gives null, so nothing is drawn, not even the
    // background, until a bitmap arrives.
    val bitmap = bitmapState.value?.data
    if (bitmap != null) {
        // Background comes before padding in the modifier chain, so the color fills the whole area
        // while the bitmap sits 8 dp inside it.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(Color(item.backgroundColor))
                .padding(8.dp),
            contentScale = ContentScale.FillWidth,
        )
    }
}
