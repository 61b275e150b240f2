package app.scaffold

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Button sizes: each gives the minimum height, the shape and the horizontal content padding.
 */
enum class ButtonSize(val minHeight: Dp, val shape: Shape, val horizontalPadding: Dp) {
    SMALL(32.dp, RoundedCornerShape(percent = 50), 12.dp),
    REGULAR(44.dp, RoundedCornerShape(percent = 50), 16.dp),
    LARGE(52.dp, RoundedCornerShape(percent = 50), 24.dp),
}
