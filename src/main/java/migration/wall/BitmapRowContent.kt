/*
 * Lays out a horizontal strip inside a BoxWithConstraints: a centre placeholder with a 4dp gap on
 * each side. When the list holds more than four bitmaps, two cards also sit on each side. The
 * widths of the cards and the placeholder both come from the available max width plus
 * StepsColumnSpacing.
 */
package migration.wall

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class BitmapRowContent(
    private val bitmaps: List<Bitmap>
) {
    @Composable
    fun BoxWithConstraintsScope.renderBoxes() {
        val scope = this

        val total = scope.maxWidth + StepsColumnSpacing
        val spacing = 8.dp
        val ratioSmall = 2
        val ratioMedium = 4.dp
        // combined is 2 × 4dp + 8dp × 2 = 24dp; for example, with total 400dp, offsetSpacer is
        // 115.2dp and each card is (400 − 24 − 115.2) / 2.1 ≈ 124.2dp wide.
        val combined = ratioSmall * ratioMedium + spacing * ratioSmall
        val offsetSpacer = 0.288f * total
        // Four cards share what is left after the spacers and the centre placeholder.
        val finalCardWidth = (total - combined - offsetSpacer) / 2.1f

        // The unbounded wrapContentWidth lets the row grow wider than maxWidth instead of
        // squeezing the cards.
        Row(
            modifier = Modifier.wrapContentWidth(unbounded = true),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cards are picked through StepsColumnOrder rather than in list order, and positions 0
            // and 1 go left of the placeholder; with four or fewer bitmaps only the placeholder
            // and its gaps are drawn.
            if (bitmaps.size > 4) {
                val indexes = StepsColumnOrder
                CardVisualImage(
                    bitmap = bitmaps[indexes[0]],
                    modifier = cardAspectModifier(finalCardWidth)
                )
                Spacer(Modifier.width(spacing))
                CardVisualImage(
                    bitmap = bitmaps[indexes[1]],
                    modifier = cardAspectModifier(finalCardWidth)
                )
            }
            Spacer(Modifier.width(ratioMedium))
            // requiredWidth keeps the placeholder at offsetSpacer even if the row's constraints
            // are tighter.
            ShowCardRowsPlaceholder(Modifier.requiredWidth(offsetSpacer))
            Spacer(Modifier.width(ratioMedium))
            // Positions 2 and 3 of StepsColumnOrder go right of the placeholder, under the same
            // more-than-four check.
            if (bitmaps.size > 4) {
                val indexes = StepsColumnOrder
                CardVisualImage(
                    bitmap = bitmaps[indexes[2]],
                    modifier = cardAspectModifier(finalCardWidth)
                )
                Spacer(Modifier.width(spacing))
                CardVisualImage(
                    bitmap = bitmaps[indexes[3]],
                    modifier = cardAspectModifier(finalCardWidth)
                )
            }
        }
    }
}
