/*
 * Draws a TextButton labelled with title that calls onTermsClick on each click; CouponCardContent
 * hosts it inside AppTheme.
 */
package app.coupon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.component.TextButton

@Composable
fun CouponTermsContent(
    title: String,
    onTermsClick: () -> Unit,
) {
    TextButton(
        text = title,
        onClick = { onTermsClick() },
        modifier = androidx.compose.foundation.layout.g_2.b(Modifier, 180f, 0f, 2)
    )
}
