/*
 * Lays out a label section as a colored column followed by a full-size box. The column holds a
 * one-line caption aligned to the end, then the section text in bold. The box holds the loaded
 * bitmap in its top-start corner. Both texts use the section's text color and fall back to the
 * theme's text color when that is null. Column and Box are emitted as siblings, so the calling
 * layout decides how they are placed relative to each other.
 */
package giftcard.components

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resource.Resource
import text.displayText
import theme.ThemeConfig

@Composable
fun ThumbnailLabel(
    item: GiftCardStoreUi.Section.Label,
    theme: ThemeConfig,
    bitmapState: State<Resource<Bitmap>?>,
) {
    Column(
        modifier = Modifier.background(Color(item.backgroundColor)),
    ) {
        // The caption is drawn at medium content alpha with end alignment and top and end padding,
        // which puts it in the upper end corner, opposite the start-aligned thumbnail.
        Text(
            text = displayText(stringResource(2131886826)),
            modifier = Modifier
                .padding(top = 8.dp, end = 8.dp)
                .fillMaxWidth()
                .alpha(ContentAlpha.medium),
            color = Color(item.textColor ?: theme.text.color),
            textAlign = TextAlign.End,
            maxLines = 1,
            style = MaterialTheme.typography.overline,
        )
        // Text longer than two lines is cut off with an ellipsis. Only start and bottom padding
        // apply, so the caption above supplies the top spacing.
        Text(
            text = item.text,
            modifier = Modifier
                .padding(start = 8.dp, bottom = 8.dp)
                .fillMaxWidth(),
            color = Color(item.textColor ?: theme.text.color),
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body2,
        )
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Without loaded data the box stays empty, while the label column above still shows.
        val bitmap = bitmapState.value?.data
        if (bitmap != null) {
            // The thumbnail is inset 8 dp from the start and top edges, and its content is scaled
            // to fill the width.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .size(50.dp, 70.dp)
                    .aspectRatio(0.8f, matchHeightConstraintsFirst = true),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
