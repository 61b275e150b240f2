/*
 * Shared composable lambda that draws one untinted drawable-resource icon with no content
 * description.
 */
package onboarding3

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

object IconContentLambda {
  val INSTANCE: @Composable () -> Unit = {
    Icon(
      painter = painterResource(2131231283),
      contentDescription = null
  )
  }
}
