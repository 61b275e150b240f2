/*
 * Holds two composable lambdas as ready values: one shows a string full-width with 8dp padding and
 * centred text inside animated content, the other draws the close icon with no content
 * description.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

object AnimatedTextComposables {
    /**
     * The argument is the AnimatedContent target state, shown as-is.
     */
    val animatedTextLambda: @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
        Text(
            text = targetState,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Center,
        )
    }

    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_klarna_close_20dp),
            contentDescription = null,
        )
    }
}
