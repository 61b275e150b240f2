/*
 * Fills the whole area with the background colour. If a page's bounding box has area, it also
 * draws a filled rounded rectangle around that box, enlarged by 4 dp on each side.
 */
package app.onboarding2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import de.belnoza.ui.main.MainUiState
import app.graphics.v0_2

internal class DrawProgressIndicator(
    private val backgroundColor: Color,
    private val boundingBox: MainUiState.OnboardingState.Page.BoundingBox
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRect(this.backgroundColor)
        val bb = this.boundingBox
        // A box with zero or negative height or width gets only the background.
        if (bb.height > 0) {
            if (bb.width > 0) {
                val strokeWidth = with(drawScope) { 4.dp.toPx() }
                // For example, a 50×30 box at (100,200) at a density where 4 dp is 8 px gives a
                // top-left of (92,192) and a size of 66×46.
                val topLeft = Offset(
                    x = bb.topLeftX - strokeWidth, y = bb.topLeftY - strokeWidth
                )
                val size = Size(
                    width = bb.width + 2 * strokeWidth, height = bb.height + 2 * strokeWidth
                )
                // The corner radius is 8 pixels and does not scale with density.
                val cornerRadius = CornerRadius(8.0f, 8.0f)
                drawScope.drawRoundRect(
                    color = v0_2.d,
                    topLeft = topLeft,
                    size = size,
                    cornerRadius = cornerRadius
                )
            }
        }
    }
}
