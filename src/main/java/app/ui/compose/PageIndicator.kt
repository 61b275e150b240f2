/*
 * Draws a row of pageCount dots, 4 dp apart and vertically centered. The dot at currentPage is
 * drawn in activeColor and all the others in inactiveColor. Each dot animates its own color with a
 * spring, so a page change fades between the two colors rather than switching at once.
 */
package app.ui.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

@Composable
fun PageIndicator(
    currentPage: Int,
    pageCount: Int,
    modifier: Modifier = Modifier,
    size: Dp = 8.dp,
    inactiveColor: Color = colorResource(id = R.color.black),
    activeColor: Color = colorResource(id = R.color.gray_light),
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A pageCount of zero or less draws no dots. A currentPage outside 0 until pageCount
        // leaves every dot inactive. For example, currentPage 2 with pageCount 4 lights the third
        // of four dots.
        repeat(pageCount) { page ->
            val color by animateColorAsState(
                targetValue = if (page == currentPage) activeColor else inactiveColor,
                animationSpec = spring(stiffness = 200f),
                label = "page indicator color",
            )

            // Clip comes before background, so the fill is drawn as a circle of size by size.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(color)
                    .size(size),
            )
        }
    }
}
