/*
 * Shared composable lambda that draws the same drawable-resource icon as IconContentLambda, tinted
 * black and with no content description.
 */
package onboarding3

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

object TintedIconLambda {
  val INSTANCE: @Composable () -> Unit = {
    Icon(
      painter = painterResource(2131231283),
      contentDescription = null,
        tint = Color.Black
  )
  }
}
