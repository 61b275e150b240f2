/*
 * Shared animated-content body that shows the target string as full-width, centered text with 8 dp
 * padding.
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

object TintedAnimatedTextLambda {
  /**
   * Receives the AnimatedContentScope but uses only the String argument, so every target value is
   * drawn the same way.
   */
  val INSTANCE: @Composable AnimatedContentScope.(String) -> Unit = {
    Text(text = it, modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp), textAlign = TextAlign.Center
    )
  }
}
