/*
 * Draws the scanning mode screen in Compose: a top bar with the product name and a close button,
 * and below it the barcode, rendered from its encoded bit matrix into a bitmap. Colours arrive as
 * ARGB ints and are wrapped in Compose Color. primaryColor fills both the bar and the background,
 * and contrastColor is used for the title and the icon. The bitmap survives recomposition and is
 * rebuilt only when the barcode changes.
 */
package app.scan.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * The scanning mode: the product's name and its barcode drawn large on white, on the card's
 * primary colour, with a close button. A null state (nothing emitted yet) shows only the bar.
 * [toolbarElevation] is the top bar's elevation in dp.
 */
@Composable
fun ScanScreen(
    viewState: ScanViewState?,
    closeScreen: () -> Unit,
    contrastColor: Int,
    primaryColor: Int,
    modifier: Modifier?,
    toolbarElevation: Float,
) {
    // A null modifier falls back to the empty Modifier.
    Scaffold(
        modifier = modifier ?: Modifier,
        backgroundColor = Color(primaryColor),
        topBar = {
            TopAppBar(
                title = { Text(viewState?.productName.orEmpty(), color = Color(contrastColor)) },
                navigationIcon = {
                    IconButton(onClick = closeScreen) {
                        Icon(Icons.Filled.Close, contentDescription = null, tint = Color(contrastColor))
                    }
                },
                backgroundColor = Color(primaryColor),
                elevation = toolbarElevation.dp,
            )
        },
    ) { padding ->
        if (viewState != null) {
            // remember is keyed on the barcode, so a new bitmap is built only when the barcode
            // differs from the last one by equality, not on every recomposition.
            val bitmap = remember(viewState.barcode) {
                val encoded = viewState.barcode.encoded
                // One pixel per module, filled in the row-major order that createBitmap reads:
                // index i is row i / width, column i % width. Example: a 3×2 matrix gives six
                // pixels, and bits[4] is row 1, column 1. bits must hold at least width × height
                // entries.
                val pixels = IntArray(encoded.width * encoded.height) { i ->
                    if (encoded.bits[i]) android.graphics.Color.BLACK else android.graphics.Color.WHITE
                }
                // The bitmap stays at module size, and the Image below scales it up.
                Bitmap.createBitmap(pixels, encoded.width, encoded.height, Bitmap.Config.ARGB_8888)
            }
            // The Scaffold padding keeps the content clear of the top bar, and the extra 16 dp is
            // an inner margin.
            Column(
                modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A white card sits behind the black modules, whatever the primary colour is.
                Card(modifier = Modifier.fillMaxWidth(), backgroundColor = Color.White) {
                    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        // FilterQuality.None scales without smoothing, so module edges stay sharp.
                        // The height is held between 120 and 320 dp.
                        Image(
                            bitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp, max = 320.dp),
                            // a linear barcode is one row of modules: stretched to the height, not fitted
                            contentScale = if (viewState.barcode.encoded.height > 1) ContentScale.Fit else ContentScale.FillBounds,
                            filterQuality = FilterQuality.None,
                        )
                        // The barcode's content is shown as text under the image.
                        Text(viewState.barcode.content, color = Color.Black, style = MaterialTheme.typography.body1)
                    }
                }
            }
        }
    }
}
