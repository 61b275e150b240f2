/*
 * Supplies one shared composable block for AnimatedContent that draws the target string
 * full-width, centered and padded by 8dp.
 */
package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object AnimatedTextLambda {
    /**
     * The receiver scope goes unused, and maxLines = 1 keeps long strings to a single line.
     */
    val INSTANCE: @Composable AnimatedContentScope.(String) -> Unit = {
        Text(
            text = it,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
