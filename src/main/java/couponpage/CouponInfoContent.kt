/*
 * Composes a text button at least 180 dp wide, but only while visible is true.
 */
package couponpage

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.scaffold.TextButton

@Composable
fun CouponInfoContent(visible: Boolean, text: String, onClick: () -> Unit) {
    // When hidden, nothing is composed, so the button takes no space.
    if (visible) {
        TextButton(
            text = text,
            onClick = onClick,
            modifier = Modifier
                .widthIn(min = 180.dp),
        )
    }

}
