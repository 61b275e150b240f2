/*
 * Returns the screen content for a barcode card as a lambda that takes scaffold padding, drawing
 * nothing while the card state is null. Inside a background column it shows the scan label, then
 * the same barcode twice. One copy is rotated by -90 degrees in a weighted slot, and one stays
 * upright below it. Both copies get the same size and the third argument set to null.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

fun BarcodeCardLayout(
    cardState: MigrationViewState?,
    flags: Int,
    cardSize: Float
): @Composable (PaddingValues) -> Unit = { padding ->
    if (cardState != null) {
        // The padding passed in by the caller is applied inside the background, so the background
        // also fills the padded area.
        Column(
            modifier = Modifier
                .background(Color.d, RectangleShape)
                .padding(padding)
        ) {
            // The label takes its natural height; the two weighted slots split the remaining space
            // 0.45 to 0.3, about 60% and 40%.
            ScanLabel(flags)
            // Barcode turned by 90 degrees
            Column(
                modifier = Modifier
                    .rotate(-90f)
                    .weight(0.45f)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // rotate only changes drawing, not measurement, so the turned barcode still lays
                // out within this slot's unrotated bounds.
                BarcodeContent(cardState.barcode, cardSize, null)
            }
            // Upright barcode
            Column(
                modifier = Modifier
                    .weight(0.3f)
                    .padding(8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Same barcode and size as the rotated copy, so both show the same code.
                BarcodeContent(cardState.barcode, cardSize, null)
            }
        }
    }
}
