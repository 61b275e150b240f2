/*
 * Exposes a centred, padded, full-width text for animated content and a close icon tinted from
 * p1.v0_2.b, both as composable values.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

object TextButtonComposables {
    /**
     * Shows the AnimatedContent target state as-is, so each state change swaps the text.
     */
    val animatedTextLambda: @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
        Text(
            text = targetState,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * The ULong conversion feeds Color's packed-value constructor, which takes the number as the
     * complete encoded colour.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_klarna_close_20dp),
            contentDescription = null,
            tint = Color(p1.v0_2.b.toULong()),
        )
    }
}
