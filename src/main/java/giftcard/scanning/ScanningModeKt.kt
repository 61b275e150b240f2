/*
 * Builds the gift card scanning screen: a top bar with the product name and a back arrow, and,
 * only when state is present, an info panel above two renderings of the same barcode, one rotated
 * by -90 degrees and one upright. Each barcode is turned into a bitmap and shown in a platform
 * ImageView through AndroidView. Tints arrive as ARGB Ints and are wrapped with Color(Int). The
 * back action passes from ScanningModeScreen into ProductNameButton's IconButton.
 */
package giftcard.scanning

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.compose.BorderedSurface
import app.ui.theme.infoTextColor
import barcode2.Barcode
import de.belnoza.belnoza.R

@Composable
fun ScanningModeScreen(
    productName: GiftCardScanningModeUiState?,
    onBackPress: () -> Unit,
    infoIconTint: Int,
    productNameTint: Int,
    modifier: Modifier = Modifier,
    elevation: Float = 1.26f,
) {
    // With null state the text is null, so the top bar still renders with an empty title while the
    // body stays blank.
    val text = productName?.productName
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { ProductNameButton(text, onBackPress, productNameTint) },
    ) { padding ->
        if (productName != null) {
            // The background comes before the Scaffold padding, so the white also covers the
            // padded strip under the top bar.
            Column(
                modifier = Modifier.background(Color.White).padding(padding),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // The info panel has no weight, so it is measured first and the two weighted
                // barcode columns share the height left over.
                infoIcon(infoIconTint)
                // Same barcode once more, turned on its side
                Column(
                    modifier =
                        Modifier.graphicsLayer(rotationZ = -90f).weight(0.45f).padding(8.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                )
                {
                    // The rotation is applied in graphicsLayer at draw time, so layout still
                    // measures this slot unrotated and the turned barcode may draw past it.
                    ScanningModeCard(
                        barcode = productName.barcode,
                        elevation = elevation,
                    )
                }
                // Weights 0.45 and 0.3 split the leftover height 60% to 40%, so this upright copy
                // gets the smaller share.
                Column(
                    modifier = Modifier.weight(0.3f).padding(8.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                )
                {
                    ScanningModeCard(
                        barcode = productName.barcode,
                        elevation = elevation,
                    )
                }
            }
        }
    }
}

@Composable
fun ScanningModeCard(
    barcode: Barcode,
    elevation: Float,
    modifier: Modifier = Modifier,
) {
    // The factory creates the ImageView once, and update sets a fresh bitmap from barcode and
    // elevation whenever it runs.
    AndroidView(
        factory = { context -> ImageView(context) },
        modifier = modifier,
        update = { imageView -> imageView.setImageBitmap(barcode.toBitmap(elevation)) },
    )
}

@Composable
fun infoIcon(tint: Int) {
    BorderedSurface(
        modifier = Modifier.fillMaxWidth(1f).padding(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(1f).padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_klarna_information_20dp),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
                tint = Color(tint),
            )
            // Text is given no color, so it falls back to the LocalContentColor provided here.
            CompositionLocalProvider(LocalContentColor provides infoTextColor()) {
                Text(text = stringResource(R.string.klarna_no_use_barcode))
            }
        }
    }
}

@Composable
fun ProductNameButton(
    text: String?,
    onClick: () -> Unit,
    tint: Int,
) {
    // The bar is flat at 0.dp, and its title and arrow take the onPrimary color over the tinted
    // background.
    TopAppBar(
        title = { Text(text = text ?: "") },
        navigationIcon = {
            IconButton(
                onClick = {
                    onClick()
                },
            ) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        backgroundColor = Color(tint),
        contentColor = MaterialTheme.colors.onPrimary,
        elevation = 0.dp,
    )
}
